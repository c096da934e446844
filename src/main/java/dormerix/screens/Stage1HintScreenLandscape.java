package dormerix.screens;

// The hint turned with the scene on a tall screen
public final class Stage1HintScreenLandscape extends Stage1HintScreen {
	public Stage1HintScreenLandscape() {
		super(true);
	}
}
