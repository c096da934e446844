package dormerix.system;

import dormerix.gameplay.Level;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet: starts the game on its canvas, pauses and resumes it
public final class Application extends MIDlet {
	public static Canvas canvas = null;

	// startApp: the first time, reads the stage settings and starts the game; later, resumes it
	protected void startApp() {
		if (canvas != null) {
			Level.paused = false;
			return;
		}
		Level.mode = setting("Mode", Level.mode);
		Level.levelIndex = setting("Level", Level.levelIndex);
		Level.stage = setting("Stage", Level.stage);
		GameCanvas game = new GameCanvas();
		canvas = game;
		Display.getDisplay(this).setCurrent(game);
		game.play();
		game.start();
	}

	// setting: the descriptor's number for name, or the value it keeps where there is none
	private int setting(String name, int value) {
		String text = getAppProperty(name);
		return text == null ? value : Integer.parseInt(text.trim());
	}

	// pauseApp: holds the level while the phone has the MIDlet paused
	protected void pauseApp() {
		Level.paused = true;
	}

	// destroyApp: stops the game's loop
	protected void destroyApp(boolean unconditional) {
		if (canvas != null) ((GameCanvas) canvas).stop();
	}
}
