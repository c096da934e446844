package dormerix.screens;

// The hint turned with the scene on a tall screen
public final class Stage3HintScreenLandscape extends Stage3HintScreen {
	public Stage3HintScreenLandscape() {
		super(true);
	}
}
