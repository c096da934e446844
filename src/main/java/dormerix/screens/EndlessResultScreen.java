package dormerix.screens;

// The end of an endless run: its score, distance and 10 points a coin
public class EndlessResultScreen extends TextScreen {
	public final int score;

	public EndlessResultScreen(int score) {
		this(score, false);
	}

	protected EndlessResultScreen(int score, boolean turned) {
		super(new String[] { "CAUGHT!", new StringBuffer().append("Score: ").append(score).toString(), "Press a key to play again" }, turned);
		this.score = score;
	}
}
