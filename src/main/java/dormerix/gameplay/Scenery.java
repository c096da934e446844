package dormerix.gameplay;

import dormerix.graphics.Assets;
import dormerix.graphics.Texture;

// The scenery drawn over the track near the end of a stage
public final class Scenery {
	// load: loads the finish decoration, LevelData.decorationTextures[0]
	public static void load() {
		LevelData.decorationTextures = new Texture[] { Assets.loadImage("/gameplay/finish.png") };
	}
}
