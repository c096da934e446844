package dormerix.gameplay;

import dormerix.core.RandomSource;
import dormerix.core.Viewport;
import dormerix.graphics.Assets;
import dormerix.graphics.Texture;

import java.util.Vector;

// EnemyRow class: Manages a group of 3 enemies, shooting stones at the player,
// and changing speed based on player progress.
public final class EnemyRow {

	// Array of enemy moving textures
	public  Texture[] frames = null;

	// Lists for spawned and pooled stones
	public  Vector activeItems, pool;

	// Frame offset used when drawing the enemies
	public  int frameOffset;

	// Positions and vertical velocity of each enemy
	public float[] xPositions;
	public float[] yPositions;
	private float[] yVelocities;

	// Speed variables
	private float targetSpeed, speed;

	// Last time a stone was spawned (ms)
	public  long lastSpawnTime = 0;

	// load: Loads enemies animation sprites and prepares stone pool
	public final void load() {

		// Create animation array with 4 frames
		frames = new Texture[4];

		// Load all enemy frames
		for (int i = 0; i < 4; ++i)
			frames[i] = Assets.loadTexture("/gameplay/ENEMYS/egyptians_" + (i + 1) + ".png");

		// Initialize enemy lists
		activeItems = new Vector();
		pool    = new Vector();

		// Create reusable stone pool
		for (int i = 0; i < 20; ++i)
			pool.addElement(new Stone());

		// Allocate 3 enemies' positions and velocity arrays
		xPositions = new float[3];
		yPositions = new float[3];
		yVelocities = new float[3];
	}

	// update(deltaMs): Updates enemy movement, shooting logic, and stone simulation
	public final void update(int deltaMs) {
		int i;
		Stone stone;
		EnemyRow row = this;

		// Adjust enemies speed based on player's speed
		row.targetSpeed = 0.99f * Level.runner.speed;

		if (row.targetSpeed > row.speed) {
			row.speed = row.targetSpeed;  // Snap upward
		} else {
			row.speed -= (float) (20 * deltaMs / 1000.0f);  // Slowly decrease
			if (row.speed < row.targetSpeed) row.speed = row.targetSpeed;
		}

		// Clamp speed to safe limits
		if (row.speed < 450) row.speed = 450;
		else if (row.speed > 1000) row.speed = 1000;

		// Movement delta
		float f = (float) (row.speed * deltaMs / 1000.0f);

		// Move leading enemy forward
		row.xPositions[0] = row.xPositions[0] + f;

		// Keep enemies within view distance
		if (row.xPositions[0] + 800 < Level.runner.distance) {
			row.xPositions[0] = Level.runner.distance - 800;
		}

		// Position the two following enemies
		row.xPositions[1] = row.xPositions[0] - 76;
		row.xPositions[2] = row.xPositions[0] - 152;

		// Gravity and physics for the enemies
		float dt = (float) deltaMs / 1000.0f;

		for (i = 0; i < 3; ++i) {

			// Get ground target height
			float targetY = Level.track.groundAt(row.xPositions[i]);

			if (Level.forward) {

				// Enemies fall unless they are on ground
				if (targetY > row.yPositions[i]) {
					// Build up falling acceleration
					row.yVelocities[i] += (float) (2000 * dt);

					// Move downward
					row.yPositions[i] = row.yPositions[i] + row.yVelocities[i] * dt;
				} else {
					// No falling, lock velocity
					row.yVelocities[i] = 0;
				}

				// Prevent sinking below ground
				if (row.yPositions[i] > targetY) row.yPositions[i] = targetY;

			} else {

				// Reverse: fall upward
				if (targetY < row.yPositions[i]) {
					row.yVelocities[i] += (float) (2000 * dt);
					row.yPositions[i] = row.yPositions[i] - row.yVelocities[i] * dt;
				} else {
					row.yVelocities[i] = 0;
				}

				// Prevent floating above ground
				if (row.yPositions[i] < targetY) row.yPositions[i] = targetY;
			}
		}

		// Reset the frame offset
		row.frameOffset = 0;

		// The runner dies when the leading enemy reaches it
		if (row.xPositions[0] + 128 >= Level.runner.drawLeft) {
			Level.runner.die(true);
		}

		// Stone shooting logic - spawn stones periodically
		if (Viewport.getTime() - row.lastSpawnTime > 330 &&
			Level.runner.distance - row.xPositions[0] < 600) {

			// Reuse stone object from pool if available
			if (row.pool.size() > 0) {
				stone = (Stone) row.pool.elementAt(0);
				row.pool.removeElementAt(0);
			} else {
				stone = new Stone();
			}

			// Fire stone toward the runner
			stone.launch(row.xPositions[0] + 64,
						 1.0f + RandomSource.nextInt(10) / 20.0f);

			// Track active stones
			row.activeItems.addElement(stone);
			row.lastSpawnTime = Viewport.getTime();
		}

		// Update stone logic
		int count = row.activeItems.size();

		// Loop backwards to safely remove
		for (i = count - 1; i >= 0; --i) {
			stone = (Stone) row.activeItems.elementAt(i);
			stone.update(deltaMs);

			// Destroy stone if time too high (despawn)
			if (stone.age > 2000) {
				row.pool.addElement(stone);
				row.activeItems.removeElementAt(i);
			}
		}
	}
}
