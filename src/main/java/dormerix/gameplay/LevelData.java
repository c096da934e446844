package dormerix.gameplay;

import dormerix.graphics.Assets;
import dormerix.graphics.Texture;

// The track parts' sizes and images: 0 the start part, 1-4 the sections' parts, 5 the finish, 6 after the finish
public final class LevelData {
	public static ObstacleType[] partSizes = null;
	public static Texture[][] partTextures = null;
	public static Texture[] decorationTextures = null;

	// load: sets the parts' sizes and loads the level's part images
	public static void load(int level) {
		partSizes = new ObstacleType[7];
		partTextures = new Texture[7][1];
		for (int type = 0; type < 7; type++) {
			partSizes[type] = new ObstacleType();
			partSizes[type].width = 512.0f;
			partSizes[type].height = 128.0f;
			partTextures[type][0] = Assets.loadImage(new StringBuffer().append("/gameplay/lvl").append(level + 1).append("_part_").append(type + 1).append(".png").toString());
		}
	}
}
