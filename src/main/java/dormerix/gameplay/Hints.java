package dormerix.gameplay;

// The hints still to show: each is true until its screen is dismissed
public final class Hints {
	public static boolean endlessHint    = true;
	public static boolean firstStageHint = true;
	public static boolean thirdStageHint = true;
	public static boolean fifthStageHint = true;
}
