package dormerix.gameplay;

// One part of the track
public final class Placement {
	public float x;              // left edge
	public float y;              // bottom of the part's sprite
	public int type;             // index into LevelData
	public int decoration = -1;  // index into LevelData.decorationTextures, -1 for none

	// getSurfaceY: the running surface, the top of the part
	public float getSurfaceY() {
		return y - LevelData.partSizes[type].height;
	}
}
