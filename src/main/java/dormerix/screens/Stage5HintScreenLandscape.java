package dormerix.screens;

// The hint turned with the scene on a tall screen
public final class Stage5HintScreenLandscape extends Stage5HintScreen {
	public Stage5HintScreenLandscape() {
		super(true);
	}
}
