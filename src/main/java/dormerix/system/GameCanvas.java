package dormerix.system;

import dormerix.core.Effect;
import dormerix.core.Listener;
import dormerix.core.Viewport;
import dormerix.gameplay.GameEngine;
import dormerix.graphics.Draw;
import dormerix.ui.SceneManager;

import java.util.Vector;

// The game's canvas: loads the engine a step a frame, then draws the screens each frame and hands them the input
public final class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable {
	// The engine's data; none is shipped, and the engine allows that
	private static final String ENGINE_DATA = "/engine.dat";

	public GameEngine engine = null;
	private int loadStep = 0;
	private boolean running = false;
	private Thread thread = null;
	private final Vector events = new Vector();

	public GameCanvas() {
		// False keeps key events coming to keyPressed and keyReleased, which is where input is
		// queued.
		super(false);
		setFullScreenMode(true);
	}

	// play: starts a new engine on the canvas, which loads over the next frames
	public void play() {
		// The loop keeps running: from the next frame it loads this engine step by step. A
		// GameScreen built earlier keeps the engine it took.
		engine = new GameEngine();
		loadStep = 0;
	}

	// start: runs the frames on the loop's own thread
	public void start() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	// stop: ends the loop and waits for its last frame
	public void stop() {
		running = false;
		try {
			if (thread != null) thread.join();
		} catch (InterruptedException e) {
		}
	}

	// run: the loop, a frame about every 20 ms
	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			// The time passed is measured, not assumed, so it covers the sleep and the frame's own
			// work and is usually over 20 ms.
			frame(now - last);
			last = now;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

	// frame: hands on the input that came since the last one, then makes one loading step or draws the screens
	public void frame(long elapsed) {
		Viewport.refresh();
		// Vector's methods are synchronized, so the key and pointer callbacks can add while the
		// loop takes from the front.
		while (!events.isEmpty()) {
			Object event = events.firstElement();
			events.removeElementAt(0);
			// The overlay takes all input while it is shown. With no screen at all, the event is
			// dropped.
			SceneManager screen = SceneManager.getOverlay() != null ? SceneManager.getOverlay() : SceneManager.getCurrent();
			if (screen == null) continue;
			if (event instanceof Effect) {
				screen.onKey((Effect) event);
			} else {
				screen.onTouch((Listener) event);
			}
		}
		// Steps 0 to 6 each take a frame: resources, the level, four data loads, then start. The
		// eighth frame is the first that draws, and input is still handed on while loading.
		if (loadStep < 7) {
			if (loadStep == 0) {
				engine.loadResources();
			} else if (loadStep == 1) {
				engine.loadLevel();
			} else if (loadStep < 6) {
				engine.loadNext(ENGINE_DATA);
			} else {
				engine.start();
			}
			loadStep++;
			return;
		}
		Draw.setGraphics(getGraphics());
		SceneManager screen = SceneManager.getCurrent();
		// Once loading is done, a current screen must have been set.
		screen.update(elapsed);
		screen.render();
		// The overlay is updated and drawn after the screen, so it comes out on top.
		SceneManager overlay = SceneManager.getOverlay();
		if (overlay != null) {
			overlay.update(elapsed);
			overlay.render();
		}
		Draw.flush();
	}

	// flushScreen: shows the frame drawn off screen
	public void flushScreen() {
		flushGraphics();
	}

	// keyPressed: queues a pressed key for the next frame
	protected void keyPressed(int keyCode) {
		events.addElement(new Effect(true, keyCode));
	}

	// keyReleased: queues a released key for the next frame
	protected void keyReleased(int keyCode) {
		events.addElement(new Effect(false, keyCode));
	}

	// pointerPressed: queues a touch for the next frame
	protected void pointerPressed(int x, int y) {
		events.addElement(new Listener(1, x, y));
	}

	// pointerReleased: queues the end of a touch for the next frame
	protected void pointerReleased(int x, int y) {
		events.addElement(new Listener(0, x, y));
	}
}
