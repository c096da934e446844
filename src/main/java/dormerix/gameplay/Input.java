package dormerix.gameplay;

// The run's score and state
public final class Input {
	public static int distanceScore = 0;      // distance run, in points
	public static int bonus = 0;              // coins taken in this run
	public static boolean flawless = true;    // counts the run towards a streak of won stages
	public static boolean enabled = true;     // false once the runner has fallen
	public static boolean shieldBonus = false; // true while a shield has run unharmed
}
