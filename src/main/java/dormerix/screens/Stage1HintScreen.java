package dormerix.screens;

import dormerix.gameplay.Hints;

// The hint for the controls, shown once over the suspended run
public class Stage1HintScreen extends TextScreen {
	public Stage1HintScreen() {
		this(false);
	}

	protected Stage1HintScreen(boolean turned) {
		super(new String[] { "Run from the Egyptians!", "2 or tap the right half: jump", "8 or tap the left half: slide", "Press a key" }, turned);
	}

	// dismiss: the hint is not shown again
	protected void dismiss() {
		Hints.firstStageHint = false;
		super.dismiss();
	}
}
