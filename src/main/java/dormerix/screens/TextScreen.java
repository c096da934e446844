package dormerix.screens;

import dormerix.core.Effect;
import dormerix.core.Listener;
import dormerix.core.Viewport;
import dormerix.graphics.Assets;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.system.Application;
import dormerix.system.GameCanvas;
import dormerix.ui.SceneManager;

import javax.microedition.lcdui.Graphics;

// A screen of a few lines of text, turned with the scene on a tall screen, that a key or a tap dismisses
public class TextScreen extends SceneManager {
	private final Texture text;

	public TextScreen(String[] lines, boolean turned) {
		text = Assets.text(lines, turned);
	}

	// render: draws the text in the middle, over the game when shown over it, else on black
	public void render() {
		// Only a screen of its own clears to black; as an overlay it draws over the frozen run
		// that the screen below has just drawn.
		if (below == null) Draw.fillRectColor(0, 0, 0, Viewport.width, Viewport.height);
		Draw.drawImage(text, Viewport.width / 2, Viewport.height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	// onKey: a pressed key dismisses the screen
	public void onKey(Effect key) {
		if (key.pressed) dismiss();
	}

	// onTouch: a tap dismisses the screen
	public void onTouch(Listener touch) {
		// Action 1 is what GameCanvas queues for a pointer press, so the tap dismisses on touch
		// down, not on release.
		if (touch.action == 1) dismiss();
	}

	// dismiss: an overlay resumes the screen below and goes; a screen of its own plays the same run again
	protected void dismiss() {
		// play() sets the load step back to 0, so the next seven frames reload the run before
		// anything is drawn.
		if (below == null) {
			((GameCanvas) Application.canvas).play();
			return;
		}
		// The screen below runs again from the next frame, and input goes back to it once the
		// overlay is cleared.
		below.suspended = false;
		SceneManager.setOverlay(null);
	}
}
