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
	private final GameEngine engine = ((GameCanvas) Application.canvas).engine;

	// setTime: runs the engine unless the screen is suspended
	public void setTime(long elapsed) {
		if (!suspended) engine.setTime(elapsed);
	}

	// reset: draws the run and the HUD over it
	public void reset() {
		engine.reset();
		Hud.draw();
	}

	// setListener: hands a touch to the engine; the track alone (mode 2) has no runner to steer
	public void setListener(Listener touch) {
		if (Level.runner != null) engine.setListener(touch);
	}

	// setSettings: hands a key to the engine; the track alone (mode 2) has no runner to steer
	public void setSettings(Effect key) {
		if (Level.runner != null) engine.setSettings(key);
	}
}
