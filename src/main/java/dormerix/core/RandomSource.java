package dormerix.core;

import java.util.Random;

public final class RandomSource {
	private static Random random = null;

	// init: makes the generator
	public static void init() {
		random = new Random();
	}

	// setSeed: restarts the generator's sequence from a seed
	public static void setSeed(int seed) {
		random.setSeed(seed);
	}

	// nextInt: a number from 0 to n - 1
	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
