/*
 * Boots the game, waits up to 20 seconds for a run past 2100 units, then checks that the
 * descriptor's mode, level and stage 0 run on and that no error was logged.
 */
package dormerix;

import dormerix.gameplay.Level;
import dormerix.system.Game;
import dormerix.system.GameCanvas;
import dormerix.ui.GameScreen;
import dormerix.ui.SceneManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest {
	// The MIDlet starts the descriptor's stage and its loop loads and runs it
	@Test
	public void startsTheDescriptorsStageAndRunsIt() throws Exception {
		GameCanvas canvas = Game.boot();
		long end = System.currentTimeMillis() + 20000;
		// The instanceof check comes first, so Level.runner is read only once the game screen
		// shows.
		while (!(SceneManager.getCurrent() instanceof GameScreen && Level.runner.distance > 2100) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		float distance = Level.runner.distance;
		// 300 ms more of frames lets the runner move past the distance just recorded.
		Thread.sleep(300);
		canvas.stop();
		assertEquals(0, Level.mode);
		assertEquals(0, Level.levelIndex);
		assertEquals(0, Level.stage);
		assertTrue(Level.active);
		assertTrue(SceneManager.getCurrent() instanceof GameScreen);
		assertTrue(Level.runner.distance > distance);
		// Log.write marks errors with [16]; the log is the failure message.
		assertFalse(Game.log.toString(), Game.log.toString().indexOf("[16]") >= 0);
	}
}
