package dormerix.gameplay;

// The part of a frame that the runner's body fills, as fractions of the frame
public final class SpriteFrame {
	public float left;
	public float top;
	public float right;
	public float bottom;

	// set: sets the four edges
	public void set(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
