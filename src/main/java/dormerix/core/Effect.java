package dormerix.core;

// A key event: pressed or released, and the key's code
public final class Effect {
	public boolean pressed;
	public int keyCode;

	public Effect(boolean pressed, int keyCode) {
		this.pressed = pressed;
		this.keyCode = keyCode;
	}
}
