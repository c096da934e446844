package dormerix.core;

import dormerix.system.Application;

public final class Viewport {
	public static int width  = 0;
	public static int height = 0;
	private static long levelStart = 0;

	// refresh: reads the screen size from the canvas
	public static void refresh() {
		width = Application.canvas.getWidth();
		height = Application.canvas.getHeight();
	}

	// getTime: the ms since the level started
	public static long getTime() {
		return System.currentTimeMillis() - levelStart;
	}

	// onLevelStart: restarts the level clock
	public static void onLevelStart() {
		levelStart = System.currentTimeMillis();
	}

	// onChaseStart: logs that a run with the chasing Egyptians began
	public static void onChaseStart() {
		Log.write(1, "Chase run started");
	}

	// onEndlessStart: logs that a run on the endless track began
	public static void onEndlessStart() {
		Log.write(1, "Endless run started");
	}
}
