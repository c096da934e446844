package dormerix.gameplay;

import dormerix.core.Log;

// Counts kept across runs, and the achievements they unlock
public final class Score {
	public static int points = 0;          // coins taken in stages, all runs
	public static int slideDistance = 0;   // units slid in stages
	public static int flawlessStreak = 0;  // stages won in a row

	// 0 slid 50000 units, 1 a shield ran out unharmed, 2-4 took 1000, 5000, 10000 coins,
	// 5 three stages won in a row, 7 and 8 ran 40000 and 100000 units in one endless run
	private static boolean[] unlocked = new boolean[9];

	// award: unlocks achievement n once and says so
	public static void award(int n) {
		if (unlocked[n]) return;
		unlocked[n] = true;
		Log.write(1, new StringBuffer().append("Achievement ").append(n).append(" unlocked").toString());
	}
}
