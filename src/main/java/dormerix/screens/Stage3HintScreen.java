package dormerix.screens;

import dormerix.gameplay.Hints;

// The hint for the double jump, shown once over the suspended run
public class Stage3HintScreen extends TextScreen {
	public Stage3HintScreen() {
		this(false);
	}

	protected Stage3HintScreen(boolean turned) {
		super(new String[] { "Jump again in the air", "for a double jump", "over the tall blocks", "Press a key" }, turned);
	}

	// dismiss: the hint is not shown again
	protected void dismiss() {
		Hints.thirdStageHint = false;
		super.dismiss();
	}
}
