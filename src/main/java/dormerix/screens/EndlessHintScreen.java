package dormerix.screens;

import dormerix.gameplay.Hints;

// The hint for the endless run, shown once over the suspended run
public class EndlessHintScreen extends TextScreen {
	public EndlessHintScreen() {
		this(false);
	}

	protected EndlessHintScreen(boolean turned) {
		super(new String[] { "Run as far as you can!", "Each coin counts 10 points", "Press a key" }, turned);
	}

	// dismiss: the hint is not shown again
	protected void dismiss() {
		Hints.endlessHint = false;
		super.dismiss();
	}
}
