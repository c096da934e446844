package dormerix.screens;

import dormerix.gameplay.Hints;

// The hint for the power-ups, shown once over the suspended run
public class Stage5HintScreen extends TextScreen {
	public Stage5HintScreen() {
		this(false);
	}

	protected Stage5HintScreen(boolean turned) {
		super(new String[] { "Jump to take power-ups:", "one lets you run through obstacles,", "one turns a jump into a flight:", "hold jump to stay up", "Press a key" }, turned);
	}

	// dismiss: the hint is not shown again
	protected void dismiss() {
		Hints.fifthStageHint = false;
		super.dismiss();
	}
}
