package dormerix.gameplay;

import dormerix.core.RandomSource;

// Builds the sections that Track.extend() appends: a part a slot, each slot a pattern of 5 coins, most with an obstacle
public final class LevelGenerator {
	// The section built last: its part types, and its obstacles as type and x from the section's start
	static int[] partTypes = new int[0];
	static int partCount = 0;
	static int[] obstacleTypes = new int[0];
	static int[] obstacleX = new int[0];
	static int obstacleCount = 0;

	// Pattern kinds: 0 a row of coins, 1 an arc of coins, then an obstacle from TYPES[kind - 2] behind a row of 4 coins
	private static final int[][] TYPES = {
		{0, 8},          // 2: ground block, one jump
		{1, 9, 2, 3, 4}, // 3: hanging block, a slide
		{12, 13},        // 4: blinking block on the ground or hanging
		{10, 11},        // 5: tall block, a double jump
		{14},            // 6: moving block, one jump
		{15, 16, 17},    // 7: floating block, a slide or a jump under the high ones
		{18, 19, 20}     // 8: power-up, one jump
	};

	// How many kinds each stage brings, in step with the hints at stages 1, 3 and 5
	private static final int[] KINDS = {4, 5, 6, 8, 9, 9};

	// The fifth coin of each obstacle type: 6 over a jump, 7 over a double jump, 5 under a slide, 0 at the row's end
	private static final int[] COIN = {6, 5, 5, 5, 5, 0, 0, 0, 6, 5, 7, 7, 6, 5, 0, 5, 5, 5, 0, 0, 0};

	// A row, or an arc that follows one jump: x in the slot and coin type
	private static final int[] ROW_X = {100, 180, 250, 320, 400};
	private static final int[] ARC_TYPES = {5, 6, 6, 6, 5};

	// buildDefault: a stage as long as Level's three-star points ask, so that most of its coins earn 3 stars
	public static void buildDefault() {
		int slots = (Level.threeStarThresholds[Level.levelIndex * 6 + Level.stage] - 57) / 47;
		start(slots + 2);
		for (int i = 0; i < slots; i++) {
			slot(RandomSource.nextInt(KINDS[Level.stage]));
		}
		// Room before the finish, where the runner no longer jumps
		partTypes[partCount++] = 1;
		partTypes[partCount++] = 2;
	}

	// buildForMode1: an endless run's next section, of all kinds
	public static void buildForMode1() {
		start(8);
		for (int i = 0; i < 8; i++) {
			slot(RandomSource.nextInt(9));
		}
	}

	// buildForMode2: parts with no obstacles
	public static void buildForMode2() {
		start(10);
		for (int i = 0; i < 10; i++) {
			partTypes[partCount++] = 1 + i % 4;
		}
	}

	// start: empties the section, with room for the given number of parts
	private static void start(int parts) {
		partTypes = new int[parts];
		partCount = 0;
		obstacleTypes = new int[parts * 6];
		obstacleX = new int[parts * 6];
		obstacleCount = 0;
	}

	// slot: adds a part with a pattern of the given kind on it
	private static void slot(int kind) {
		int x = partCount * 512;
		partTypes[partCount++] = 1 + RandomSource.nextInt(4);
		if (kind < 2) {
			for (int i = 0; i < 5; i++) {
				add(kind == 0 ? 5 : ARC_TYPES[i], x + ROW_X[i]);
			}
			return;
		}
		int[] types = TYPES[kind - 2];
		int type = types[RandomSource.nextInt(types.length)];
		// A moving block comes towards the runner: it starts at the slot's end
		int at = x + (type == 14 ? 480 : 300);
		for (int i = 0; i < 4; i++) {
			add(5, x + 40 + 40 * i);
		}
		add(type, at);
		if (COIN[type] == 0) {
			add(5, x + 200);
		} else {
			add(COIN[type], at + 48);
		}
	}

	// add: adds an obstacle of the given type at x
	private static void add(int type, int x) {
		obstacleTypes[obstacleCount] = type;
		obstacleX[obstacleCount++] = x;
	}
}
