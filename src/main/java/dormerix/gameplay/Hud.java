package dormerix.gameplay;

import dormerix.core.Viewport;
import dormerix.graphics.Assets;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;

import javax.microedition.lcdui.Graphics;

// The HUD: the run's coins and score in the top corner of the scene
public final class Hud {
	private static Texture coin = null;
	private static Texture text = null;
	private static String shownText = null;
	private static boolean shownTurned = false;

	// load: loads the coin image that the HUD shows, turned with the scene on a tall screen
	public static void load() {
		coin = Assets.loadImage("/gameplay/money.png");
	}

	// draw: shows the coins and the score, turned with the scene on a tall screen
	public static void draw() {
		String line = new StringBuffer().append(Input.bonus).append("   SCORE ").append(Input.distanceScore).toString();
		if (!line.equals(shownText) || shownTurned != Level.landscape) {
			text = Assets.text(new String[] { line }, Level.landscape);
			shownText = line;
			shownTurned = Level.landscape;
		}
		int size = Level.landscape ? text.getWidth() : text.getHeight();
		int coinWidth = Level.landscape ? coin.getHeight() : coin.getWidth();
		int coinHeight = Level.landscape ? coin.getWidth() : coin.getHeight();
		place(coin, 2, 2 + (size - coinHeight) / 2);
		place(text, 4 + coinWidth, 2);
	}

	// place: draws a texture at x, y of the upright HUD, or where that falls when it is turned
	private static void place(Texture texture, int x, int y) {
		if (Level.landscape) {
			Draw.drawImage(texture, Viewport.width - y, x, Graphics.TOP | Graphics.RIGHT);
		} else {
			Draw.drawImage(texture, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
