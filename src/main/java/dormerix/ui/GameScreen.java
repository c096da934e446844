package dormerix.ui;

import dormerix.core.Effect;
import dormerix.core.Listener;
import dormerix.gameplay.GameEngine;
import dormerix.gameplay.Hud;
import dormerix.gameplay.Level;
import dormerix.system.Application;
import dormerix.system.GameCanvas;

// The screen of a run: runs and draws the canvas' engine, then the HUD
public final class GameScreen extends SceneManager {
	/**
	 * This is read once, when the screen is built. A later play() makes a new engine that this
	 * screen does not see.
	 */
	private final GameEngine engine = ((GameCanvas) Application.canvas).engine;

	// update: runs the engine unless the screen is suspended
	public void update(long elapsed) {
		// Rendering goes on while suspended, so the run stays drawn, frozen, under an overlay.
		if (!suspended) engine.update(elapsed);
	}

	// render: draws the run and the HUD over it
	public void render() {
		engine.render();
		Hud.draw();
	}

	// onTouch: hands a touch to the engine; the track alone (mode 2) has no runner to steer
	public void onTouch(Listener touch) {
		if (Level.runner != null) engine.onTouch(touch);
	}

	// onKey: hands a key to the engine; the track alone (mode 2) has no runner to steer
	public void onKey(Effect key) {
		if (Level.runner != null) engine.onKey(key);
	}
}
