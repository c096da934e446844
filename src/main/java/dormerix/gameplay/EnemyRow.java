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

		// Adjust enemies speed based on player's speed
		targetSpeed = 0.99f * Level.runner.speed;

		// Speed jumps straight up to 99% of the runner's speed but sinks at only 20 per second.
		// For example, if the target drops from 792 to 594, the row needs about 9.9 s to slow
		// down, so it gains ground after the runner slows.
		if (targetSpeed > speed) {
			speed = targetSpeed;  // Snap upward
		} else {
			speed -= 20 * deltaMs / 1000.0f;  // Slowly decrease
			if (speed < targetSpeed) speed = targetSpeed;
		}

		// Clamp speed to safe limits
		if (speed < 450) speed = 450;
		else if (speed > 1000) speed = 1000;

		// Movement delta
		float move = speed * deltaMs / 1000.0f;

		// Move leading enemy forward
		xPositions[0] = xPositions[0] + move;

		// Keep enemies within view distance
		if (xPositions[0] + 800 < Level.runner.distance) {
			// The leader is never allowed to fall more than 800 units behind the runner, so the
			// chase always resumes from that distance.
			xPositions[0] = Level.runner.distance - 800;
		}

		// Position the two following enemies
		xPositions[1] = xPositions[0] - 76;
		// The followers keep a fixed 76-unit spacing, matching the start positions 1500, 1424 and
		// 1348 set in Level.startChaseLevel.
		xPositions[2] = xPositions[0] - 152;

		// Gravity and physics for the enemies
		float dt = deltaMs / 1000.0f;

		for (i = 0; i < 3; ++i) {

			// Get ground target height
			float targetY = Level.track.groundAt(xPositions[i]);

			// With forward gravity, y grows toward the ground. Velocity builds only while airborne
			// and resets on landing, and the clamp removes any overshoot from the last step.
			if (Level.forward) {

				// Enemies fall unless they are on ground
				if (targetY > yPositions[i]) {
					// Build up falling acceleration
					yVelocities[i] += 2000 * dt;

					// Move downward
					yPositions[i] = yPositions[i] + yVelocities[i] * dt;
				} else {
					// No falling, lock velocity
					yVelocities[i] = 0;
				}

				// Prevent sinking below ground
				if (yPositions[i] > targetY) yPositions[i] = targetY;

			} else {

				// Reverse: fall upward
				if (targetY < yPositions[i]) {
					yVelocities[i] += 2000 * dt;
					// Velocity is still accumulated as a positive value and subtracted here, so
					// the fall runs toward smaller y.
					yPositions[i] = yPositions[i] - yVelocities[i] * dt;
				} else {
					yVelocities[i] = 0;
				}

				// Prevent floating above ground
				if (yPositions[i] < targetY) yPositions[i] = targetY;
			}
		}

		// Reset the frame offset
		frameOffset = 0;

		// The runner dies when the leading enemy reaches it
		if (xPositions[0] + 128 >= Level.runner.drawLeft) {
			// This is checked on every update, so die(true) is called again on each frame while
			// the leader stays within 128 units of drawLeft.
			Level.runner.die(true);
		}

		// Stone shooting logic - spawn stones periodically
		if (Viewport.getTime() - lastSpawnTime > 330 &&
			Level.runner.distance - xPositions[0] < 600) {

			// Reuse stone object from pool if available
			if (pool.size() > 0) {
				// The first pooled stone is reused. When the pool is empty a new stone is
				// allocated, and it joins the pool on despawn, so the pool can grow beyond 20.
				stone = (Stone) pool.elementAt(0);
				pool.removeElementAt(0);
			} else {
				stone = new Stone();
			}

			// Fire stone toward the runner
			stone.launch(xPositions[0] + 64,
						 1.0f + RandomSource.nextInt(10) / 20.0f);

			// Track active stones
			activeItems.addElement(stone);
			// The timestamp is taken after launch. With the 330 ms gate, at most about three
			// stones are fired per second, and only while the leader is within 600 units of the
			// runner.
			lastSpawnTime = Viewport.getTime();
		}

		// Update stone logic
		int count = activeItems.size();

		// Loop backwards to safely remove
		for (i = count - 1; i >= 0; --i) {
			// Walking backwards means removeElementAt(i) only shifts stones that were already
			// visited.
			stone = (Stone) activeItems.elementAt(i);
			stone.update(deltaMs);

			// Destroy stone if time too high (despawn)
			if (stone.age > 2000) {
				// A stone whose age passes 2000 goes back to the pool so it can be relaunched
				// instead of reallocated.
				pool.addElement(stone);
				activeItems.removeElementAt(i);
			}
		}
	}
}
