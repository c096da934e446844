package dormerix.screens;

// The stage's result turned with the scene on a tall screen
public final class LevelResultScreenLandscape extends LevelResultScreen {
	public LevelResultScreenLandscape(int stars) {
		super(stars, true);
	}
}
