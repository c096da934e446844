package dormerix.ui;

import dormerix.scene.SceneNode;

// The base of every screen, and the holder of the screen on show and of the overlay shown over it
public class SceneManager extends SceneNode {
	private static SceneManager current = null;
	private static SceneManager overlay = null;

	// While true, the screen draws but does not run
	public boolean suspended = false;

	// The screen an overlay was shown over
	protected SceneManager below = null;

	// getCurrent: the screen on show
	public static SceneManager getCurrent() {
		return current;
	}

	// setCurrent: shows a screen
	public static void setCurrent(SceneManager screen) {
		current = screen;
	}

	// getOverlay: the screen shown over the current one, or null
	public static SceneManager getOverlay() {
		return overlay;
	}

	// setOverlay: shows a screen over the current one; null takes it away
	public static void setOverlay(SceneManager screen) {
		overlay = screen;
	}

	// setBelow: sets the screen this overlay was shown over
	public void setBelow(SceneManager screen) {
		below = screen;
	}
}
