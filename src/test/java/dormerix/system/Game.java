package dormerix.system;

import dormerix.gameplay.Hints;
import dormerix.gameplay.Level;
import dormerix.gameplay.MummyRunner;
import dormerix.gameplay.Obstacle;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

// Runs the game in MicroEmulator's headless device for the tests, and keeps what it logs
public final class Game {
	public static final StringBuffer log = new StringBuffer();

	// boot: starts Application with the descriptor, once for all the tests
	public static GameCanvas boot() {
		// Application.canvas is null until the first boot, so the emulator starts only once and
		// every test shares it.
		if (Application.canvas == null) {
			final PrintStream out = System.out;
			// Each byte is appended as one char, so only ASCII text reads back in the log as it
			// was written.
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					log.append((char) b);
					out.write(b);
				}
			}, true));
			// The device is 400 by 240, a wide screen.
			Headless.main(new String[] {"--usesystemclassloader", "--quiet", "--propertiesjad", "dormerix.jad",
				"--resizableDevice", "400", "240", "dormerix.system.Application"});
		}
		return (GameCanvas) Application.canvas;
	}

	// play: stops the game's own loop and loads a run of the given mode, level and stage, with no hints
	public static void play(int mode, int level, int stage) {
		// The game's own loop is stopped so that only the test calls frame(). After the first
		// stop, join returns at once.
		boot().stop();
		Level.mode = mode;
		Level.levelIndex = level;
		Level.stage = stage;
		// The hints are cleared before the run loads, so no hint overlay suspends it.
		Hints.endlessHint = Hints.firstStageHint = Hints.thirdStageHint = Hints.fifthStageHint = false;
		boot().play();
		// These are the seven loading frames, so the next frame draws the run.
		frames(7);
	}

	// frames: makes n frames of 20 ms
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			boot().frame(20);
		}
	}

	// until: makes frames until the condition holds, failing after max of them
	public static void until(int max, BooleanSupplier condition) {
		// The condition is checked before each frame, so one that already holds makes no frame.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("no frame met the condition", i < max);
			frames(1);
		}
	}

	// key: presses and releases a key, handed on by the next frame
	public static void key(int keyCode) {
		// Both events are queued before any frame, so the next frame hands on the press and then
		// the release.
		boot().keyPressed(keyCode);
		boot().keyReleased(keyCode);
	}

	// shield: gives the runner power-up 18's dim flash for the rest of the run, so that no obstacle stops it
	public static void shield() throws Exception {
		Level.runner.startDimFlash(10000);
		// The field is private, so reflection is used. A timer of 1000000 keeps the flash on for
		// any test's length.
		Field timer = MummyRunner.class.getDeclaredField("flashTimer");
		timer.setAccessible(true);
		timer.setInt(Level.runner, 1000000);
	}

	// place: puts an obstacle of the given type ahead of the runner
	public static void place(int type, float ahead) {
		Obstacle obstacle = new Obstacle();
		obstacle.spawn(type, Level.runner.distance + ahead);
		Level.track.obstacles.addElement(obstacle);
	}
}
