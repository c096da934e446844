package dormerix.screens;

// The end of a stage: the stars it earned, 0 when the Egyptians caught the runner
public class LevelResultScreen extends TextScreen {
	public final int stars;

	public LevelResultScreen(int stars) {
		this(stars, false);
	}

	protected LevelResultScreen(int stars, boolean turned) {
		super(new String[] { stars > 0 ? "STAGE CLEAR" : "CAUGHT!", new StringBuffer().append("Stars: ").append(stars).toString(), "Press a key to play again" }, turned);
		this.stars = stars;
	}
}
