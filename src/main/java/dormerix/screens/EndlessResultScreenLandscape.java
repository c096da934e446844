package dormerix.screens;

// The endless run's result turned with the scene on a tall screen
public final class EndlessResultScreenLandscape extends EndlessResultScreen {
	public EndlessResultScreenLandscape(int score) {
		super(score, true);
	}
}
