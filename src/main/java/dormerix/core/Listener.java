package dormerix.core;

// A touch event: action 1 press, 0 release, at screen position x, y
public final class Listener {
	public int action;
	public int x;
	public int y;

	public Listener(int action, int x, int y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
