package dormerix.screens;

// The hint turned with the scene on a tall screen
public final class EndlessHintScreenLandscape extends EndlessHintScreen {
	public EndlessHintScreenLandscape() {
		super(true);
	}
}
