package dormerix.gameplay;

import dormerix.core.Viewport;
import dormerix.graphics.Assets;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.screens.EndlessHintScreen;
import dormerix.screens.EndlessHintScreenLandscape;
import dormerix.screens.EndlessResultScreen;
import dormerix.screens.EndlessResultScreenLandscape;
import dormerix.screens.LevelResultScreen;
import dormerix.screens.LevelResultScreenLandscape;
import dormerix.screens.Stage1HintScreen;
import dormerix.screens.Stage1HintScreenLandscape;
import dormerix.screens.Stage3HintScreen;
import dormerix.screens.Stage3HintScreenLandscape;
import dormerix.screens.Stage5HintScreen;
import dormerix.screens.Stage5HintScreenLandscape;
import dormerix.ui.SceneManager;

/**
 * Holds the static state of the single running level: entities, camera, timing, finish flow and
 * star rating. Everything is reset by startLevel.
 */
public final class Level {

	// Configuration flags
	public static boolean forward     = true;   // Gravity direction for enemies (true = towards positive y)
	public static boolean landscape   = true;   // True when the screen is taller than wide and the scene is drawn rotated

	// Star rating thresholds for levels (2-star and 3-star limits)
	private static int[] twoStarThresholds   = {700,1100,1400, 2300,2300,2100, 2100,2100,2100, 1700,1800,1900, 1400,2000,1400, 1600,1800,1400};
	/**
	 * Both tables are indexed by levelIndex * 6 + stage. The 18 entries cover levelIndex 0 to 2
	 * with stage 0 to 5, and each three-star limit is at least its two-star limit.
	 */
	static int[] threeStarThresholds = {780,1220,1540, 2500,2700,2500, 2500,2500,2500, 2100,2200,2300, 1800,2400,1800, 2000,2200,1800};

	// Camera / view parameters
	public static float offsetX = 0.0f;
	public static float offsetY = 0.0f;
	public static float scale   = 1.0f;
	public static boolean paused = false;

	// Timing values
	private static int   lastDelta = 0;      // Time since last frame
	protected static int elapsed   = 0;      // Total elapsed time (ms)
	private static int   frameCount = 0;     // Frame counter

	// Game entities
	public static Track       track    = null; // Terrain track system
	public static MummyRunner runner   = null; // Player object
	private static EnemyRow   enemies  = null; // Enemy group

	// Camera movement
	public static float viewX, viewY;       // Camera target position
	public  static float targetX;            // Current camera X
	public  static float targetY;            // Current camera Y (follows viewY smoothly)

	// Value that follows the runner speed
	private static float hudOffset;          // Current value
	private static float hudTarget;          // Target value
	private static float hudSpeed;           // Rate of change

	// Level state flags
	public static boolean active   = false;
	private static boolean finished = false;
	private static int timer   = 0;          // End-of-level delay timer
	private static int outcome = 0;          // Result (-1 fail, 0 active, 1 success)

	// Level/mode selection
	public static int levelIndex = 0;        // Current level index
	public static int mode       = 2;        // Game mode selector
	public static int stage      = -1;       // Stage index

	// Upper and lower background images
	private static Texture[] backgrounds = null;

	// Time scale (slow-motion effect)
	private static float timeScale       = 1.0f;
	private static float targetTimeScale = 1.0f;

	// Update internal viewport scaling and camera offsets
	public static void updateViewport() {

		landscape = Viewport.height > Viewport.width;

		// LANDSCAPE MODE
		if (!landscape) {

			float scaleX = Viewport.width / 800.0f;
			float scaleY = Viewport.height / 480.0f;

			if (scaleX < scaleY)
				scale = scaleX;
			else
				scale = scaleY;

			scale = 0.30f;

			// Calculate offsets to center the level horizontally
			offsetX = (Viewport.width - (scale * 800.0f)) / 2.0f;

			// Center vertically
			offsetY = (Viewport.height - (scale * 480.0f)) / 2.0f;

		// PORTRAIT MODE
		} else {

			float scaleX = Viewport.height / 800.0f;
			float scaleY = Viewport.width / 480.0f;

			if (scaleX < scaleY)
				scale = scaleX;
			else
				scale = scaleY;

			scale = 0.30f;

			// In the rotated layout the 800-unit scene length runs along the screen height. For
			// example, a height of 800 at scale 0.30 gives offsetY = (800 - 240) / 2 = 280.
			offsetY = (Viewport.height - (scale * 800.0f)) / 2.0f;
			offsetX = (Viewport.width - (scale * 480.0f)) / 2.0f;
		}
	}

	// startLevel: Initializes entities, track, runner, camera and simulation settings
	public static void startLevel() {

		// Select level profile configuration
		LevelData.load(levelIndex);

		// Background images
		backgrounds = new Texture[2];
		// Background file numbers start at 1, so levelIndex 0 loads lvl1.
		backgrounds[0] = Assets.loadTexture("/gameplay/lvl" + (levelIndex + 1) + "_bg_up.png");
		backgrounds[1] = Assets.loadTexture("/gameplay/lvl" + (levelIndex + 1) + "_bg_down.png");


		// Modes 0 and 1: runner and enemies
		if (mode != 2) {

			// Create the runner
			runner = new MummyRunner();
			runner.loadFrames();

			// Enemy group
			enemies = new EnemyRow();
			enemies.load();

			// Position camera
			viewX = 0;
			viewY = 0;
			targetX = viewX;
			targetY = viewY;
			elapsed = 0;
			// This must run after the runner and enemies are created, because it writes their
			// start positions.
			startChaseLevel();

		// Mode 2: track only
		} else {
			track = new Track();
			// Number of track sections
			for (int i = 0; i < 5; i++) {
				track.addPart(0);
			}

			// Extend the track
			track.extend();

			// Initial camera X
			viewX = 1000;

			// Placement under the camera
			int placementIndex = track.indexAt(viewX);
			// The camera's starting height is the surface of the placement under x = 1000.
			Placement pl = track.getPlacement(placementIndex);

			// Camera baseline height
			viewY = pl.getSurfaceY();
			targetX = viewX;
			targetY = viewY;

			hudOffset = 250;
			hudTarget = 250;
			hudSpeed  = 40;

			// Reset simulation parameters
			paused = false;
			frameCount = 0;

			Viewport.onEndlessStart();
			Viewport.onLevelStart();
		}

		// Reset time scaling for slow-motion events
		timeScale = 1.0f;
		targetTimeScale = 1.0f;
	}

	// startChaseLevel: Setup logic for the modes with runner and enemies
	private static void startChaseLevel() {

		// Build track
		track = new Track();
		for (int k = 0; k < 8; k++) {
			track.addPart(0);
		}
		track.extend();

		// Mode 0: mark the end of the track, then add the finish sections
		if (mode == 0) {
			// endX marks the right edge of the last generated section. The finish parts are
			// appended past it, so the track continues for the 600 units the runner must cover
			// after endX.
			int count = track.placements.size();
			Placement placement = (Placement) track.placements.elementAt(count - 1);
			track.endX = placement.x + LevelData.partSizes[placement.type].width;
			track.addPart(5);

			for (int i = 0; i < 10; i++) {
				track.addPart(6);
			}
		}

		// Spawn player in the chase scene
		runner.restart(2000);

		// Place three enemies
		enemies.xPositions[0] = 1500;
		enemies.yPositions[0] = track.groundAt(enemies.xPositions[0]);
		enemies.xPositions[1] = 1424;
		enemies.yPositions[1] = track.groundAt(enemies.xPositions[1]);
		enemies.xPositions[2] = 1348;
		enemies.yPositions[2] = track.groundAt(enemies.xPositions[2]);
		// Resetting to 0 lets the first stone fire as soon as the leader is within 600 units.
		enemies.lastSpawnTime = 0;

		// Camera setup
		viewX = 500;
		viewY = runner.height;
		targetX = viewX;
		targetY = viewY;

		hudOffset = 350;
		hudTarget = 350;
		hudSpeed  = 40;

		// Reset flags
		paused    = false;
		frameCount = 0;

		Viewport.onChaseStart();
		Viewport.onLevelStart();

		// Reset input score tracking
		Input.distanceScore = 0;
		Input.bonus     = 0;
		Input.flawless = true;

		// Reset flow states
		finished = false;
		timer    = 0;
		outcome  = 0;
		timeScale = 1.0f;
		targetTimeScale = 1.0f;
	}

	// Updates the entire game logic including runner movement, enemy movement,
	// camera adjustment, and level completion triggers
	public static void update(int deltaMs) {
		int i;

		// Inactive or paused levels skip everything, including the elapsed time used by the hint
		// checks.
		if (!active) return;

		// Stop updating if the game is paused
		if (paused) return;

		lastDelta = deltaMs;
		elapsed += lastDelta;

		// Shows a one-time hint screen after the first second of certain levels
		if (mode == 1 && Hints.endlessHint && elapsed >= 1000) {
			// A hint needs its Hints flag set and at least 1000 ms of play. The current scene is
			// suspended and stays drawn below the overlay.
			SceneManager.getCurrent().suspended = true;
			if (!landscape) {
				SceneManager.setOverlay(new EndlessHintScreen());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			} else {
				SceneManager.setOverlay(new EndlessHintScreenLandscape());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			}

		} else if (mode == 0 && levelIndex == 0 && stage == 0 && Hints.firstStageHint && elapsed >= 1000) {
			SceneManager.getCurrent().suspended = true;
			if (!landscape) {
				SceneManager.setOverlay(new Stage1HintScreen());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			} else {
				SceneManager.setOverlay(new Stage1HintScreenLandscape());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			}

		} else if (mode == 0 && levelIndex == 0 && stage == 2 && Hints.thirdStageHint && elapsed >= 1000) {
			SceneManager.getCurrent().suspended = true;
			if (!landscape) {
				SceneManager.setOverlay(new Stage3HintScreen());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			} else {
				SceneManager.setOverlay(new Stage3HintScreenLandscape());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			}

		} else if (mode == 0 && levelIndex == 0 && stage == 4 && Hints.fifthStageHint && elapsed >= 1000) {
			SceneManager.getCurrent().suspended = true;
			if (!landscape) {
				SceneManager.setOverlay(new Stage5HintScreen());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			} else {
				SceneManager.setOverlay(new Stage5HintScreenLandscape());
				SceneManager.getOverlay().setBelow(SceneManager.getCurrent());
			}
		}

		// Slow-motion system: adjust time scale during approaching end of track
		int scaledDelta = deltaMs;
		if (track != null && runner != null) {
			// Within 1000 units of endX the time scale moves toward 2 (half speed) and returns to
			// 1 for the last 350 units. It changes by 1 per second, and deltaMs is divided by it
			// with truncation; for example, 16 ms at 1.5 becomes 10 ms.
			if (mode == 0 && runner.distance + 1000 > track.endX) {

				// Normal speed right at the track end, slow motion before it
				if (runner.distance + 350 > track.endX) {
					targetTimeScale = 1.0f;
				} else {
					targetTimeScale = 2.0f;
				}

				// Gradually transition time scale
				if (targetTimeScale > timeScale) {
					timeScale += deltaMs / 1000.0f;
					if (timeScale > targetTimeScale) timeScale = targetTimeScale;
				} else if (targetTimeScale < timeScale) {
					timeScale -= deltaMs / 1000.0f;
					if (timeScale < targetTimeScale) timeScale = targetTimeScale;
				}

				// Scale delta time
				scaledDelta = (int) (deltaMs / timeScale);
			}

			frameCount++;

			// Update runner movement
			if (mode == 0 && active) {

				// End of chase level triggers success
				if (runner.distance > track.endX + 600) {
					// Success is latched once with a 1000 ms delay. After that the runner is no
					// longer updated.
					if (!finished) {
						finished = true;
						timer    = 1000;
						outcome  = 1;
					}
				} else {
					runner.update(scaledDelta);
				}
			} else {
				runner.update(scaledDelta);
			}

			// Update current score based on runner position
			i = (int) runner.distance / 100;
			// The score is whole hundreds of distance; for example, 2345 gives 23.
			Input.distanceScore = i;

			// Update enemies
			if (mode == 0 && active) {
				// In mode 0 the enemies freeze once the leader passes endX + 400. In other modes
				// they get the unscaled delta.
				if (enemies.xPositions[0] > track.endX + 400) {
					// Enemies stop if already at finish line area
				} else {
					enemies.update(scaledDelta);
				}
			} else {
				enemies.update(deltaMs);
			}

			// Update camera horizontal position
			viewX = runner.distance - 200;
			// The camera trails the runner by 200 units.
			i = track.indexAt(viewX);

			// Generate additional track if approaching the end
			if (mode == 1 && active && i + 10 > track.placements.size()) {
				// The endless track is extended whenever fewer than 10 placements remain ahead of
				// the camera.
				track.extend();
			}

			// Drop passed track parts
			if (i > 20) {
				// Removing parts shifts every placement index, so the index must be recomputed
				// before it is used below.
				track.removeFirst(10);
				i = track.indexAt(viewX);
			}

			// Update the track around the camera
			track.scrollTo(viewX);
			track.update(scaledDelta);

			Placement pl = track.getPlacement(i);
			viewY = pl.getSurfaceY() - 50;

			// Smooth camera movement toward target
			targetX = viewX;

			// The camera's vertical position follows the target at 200 units per second, which is
			// 3.2 units on a 16 ms frame.
			if (targetY < viewY) {
				targetY += 200 * deltaMs / 1000.0f;
				if (targetY > viewY) targetY = viewY;
			} else if (targetY > viewY) {
				targetY -= 200 * deltaMs / 1000.0f;
				if (targetY < viewY) targetY = viewY;
			}

			// Follow runner speed
			hudTarget = 350 + (runner.speed / MummyRunner.speedCap) * 100;

			// Fixed value while approaching the track end
			if (mode == 0 && runner.distance + 1000 > track.endX) {
				hudTarget = 350;
			}

			// The target runs from 350 to 450 at speedCap; half the cap gives 400. It falls five
			// times faster than it rises, 200 versus 40 per second.
			if (hudOffset < hudTarget) {
				hudOffset += hudSpeed * deltaMs / 1000.0f;
				if (hudOffset > hudTarget) hudOffset = hudTarget;
			} else if (hudOffset > hudTarget) {
				hudOffset -= 5.0f * (hudSpeed * deltaMs / 1000.0f);
				if (hudOffset < hudTarget) hudOffset = hudTarget;
			}

			// Handle post-finish timer and transitions
			if (active && finished) {
				if (timer > 0) {
					// The finish delay uses the unscaled delta, so slow motion does not stretch
					// it.
					timer -= deltaMs;

					if (timer <= 0) {
						timer = 0;
						active = false;

						// Failed run
						if (outcome < 0) {
							if (mode == 0) {
								Score.flawlessStreak = 0;
								if (!landscape)
									SceneManager.setCurrent(new LevelResultScreen(0));
								else
									SceneManager.setCurrent(new LevelResultScreenLandscape(0));
							} else if (mode == 1) {
								// Endless failure clears the current scene and the overlay before
								// the result screen is shown, so no hint overlay remains on top.
								SceneManager.setCurrent(null);
								SceneManager.setOverlay(null);
								i = Input.distanceScore + Input.bonus * 10;
								if (!landscape)
									SceneManager.setCurrent(new EndlessResultScreen(i));
								else
									SceneManager.setCurrent(new EndlessResultScreenLandscape(i));
							}
						} else {

							// Success: count flawless runs
							if (Input.flawless) {
								// Every flawless success from the third in a row onward awards 5.
								// In this class the streak is reset only by a failed mode 0 run.
								if (++Score.flawlessStreak >= 3) {
									Score.award(5);
								}
							}

							// Star rating logic
							i = levelIndex * 6 + stage;

							// For example, a distance score of 1500 plus 25 bonus gives 1750
							// points.
							int points = Input.distanceScore + 10 * Input.bonus;
							int stars  = 1;

							if (points >= threeStarThresholds[i])
								stars = 3;
							else if (points >= twoStarThresholds[i])
								stars = 2;

							if (!landscape)
								SceneManager.setCurrent(new LevelResultScreen(stars));
							else
								SceneManager.setCurrent(new LevelResultScreenLandscape(stars));
						}
					}
				}
			}
		}
	}

	// render: Clears the screen and draws track parts, obstacles, runner, enemies and stones
	public static void render() {

		if (!active) return;

		// Clear the screen background
		Draw.fillRectColor(0, 0, 0, Viewport.width, Viewport.height);

		if (track == null) return;

		int i;
		Placement pl;
		int startIdx, endIdx;

		// Handle camera behavior for chase mode near track end
		if (mode == 0 && active && viewX + 750 > track.endX) {
			// The camera is held at 750 units before endX, so the view never scrolls past the
			// finish area.
			viewX = track.endX - 750;
			targetX = viewX;
		}

		// Draw track parts around the camera
		int count = track.placements.size();

		i = track.indexAt(targetX);

		// Only the 11 placements around the camera are drawn, clamped to the list bounds.
		startIdx = i - 5;
		if (startIdx < 0) startIdx = 0;

		endIdx = i + 5;
		if (endIdx >= count) endIdx = count - 1;

		// Draw each placement within view range
		for (i = startIdx; i <= endIdx; i++) {
			pl = (Placement) track.placements.elementAt(i);

			float x = pl.x - targetX;
			// Parts are drawn from their top edge, the base y minus the part height. The 200
			// shifts the camera line down the view.
			float y = pl.y - LevelData.partSizes[pl.type].height - targetY + 200;
			float y2 = pl.y - targetY + 200;

			if (!landscape) {
				Draw.drawSprite(LevelData.partTextures[pl.type][0], offsetX + scale * x, offsetY + scale * y, 0, 0, 1, 1);
			} else {
				// In the rotated layout, screen x comes from 480 minus the base y and screen y
				// comes from the world x.
				Draw.drawSprite(LevelData.partTextures[pl.type][0], offsetX + scale * (480 - y2), offsetY + scale * x, 0, 0, 1, 1);
			}
		}

		// Render dynamic obstacles
		count = track.obstacles.size();

		for (i = 0; i < count; i++) {
			Obstacle obs = (Obstacle) track.obstacles.elementAt(i);

			// Obstacles are drawn only within 1000 units of the camera on either side.
			if (obs.x > targetX - 1000 && obs.x < targetX + 1000)
				obs.draw();
		}

		// Draw player unit
		if (runner != null) {
			runner.draw();
		}

		// Draw enemies and projectiles
		if (enemies != null) {

			EnemyRow row = enemies;

			for (i = 0; i < 3; i++) {
				float x = row.xPositions[i] - 64 - targetX;
				// Enemy sprites are drawn 64 units left and 128 units above their position, so the
				// position marks the bottom of the sprite.
				float y = row.yPositions[i] - 128 - targetY + 200;
				float y2 = row.yPositions[i] - targetY + 200;

				if (!landscape) {
					// Adding i offsets each enemy's frame, so the three never show the same frame
					// at once.
					Draw.drawSprite(row.frames[(row.frameOffset + i) % 4], offsetX + scale * x, offsetY + scale * y, 0, 0, 1, 1);
				} else {
					Draw.drawSprite(row.frames[(row.frameOffset + i) % 4], offsetX + scale * (480 - y2), offsetY + scale * x, 0, 0, 1, 1);
				}
			}

			// Stones
			int stoneCount = row.activeItems.size();
			for (i = stoneCount - 1; i >= 0; i--) {
				Stone stone = (Stone) row.activeItems.elementAt(i);
				stone.draw();
			}
		}

		// Near the end of a level, draw part decorations on top
		if (mode == 0 && active && targetX + 1000 > track.endX) {
			// Decorations are drawn last so they appear over the runner, enemies and stones, and
			// only near the end of the track.
			count = track.placements.size();

			i = track.indexAt(targetX);

			startIdx = i - 5;
			if (startIdx < 0) startIdx = 0;

			endIdx = i + 5;
			if (endIdx >= count) endIdx = count - 1;

			for (i = startIdx; i <= endIdx; i++) {
				pl = (Placement) track.placements.elementAt(i);

				// A negative decoration index means the part has none.
				if (pl.decoration < 0) continue;

				float x = pl.x - LevelData.partSizes[pl.type].width / 2.0f - targetX;
				float y = pl.y - LevelData.partSizes[pl.type].height - targetY + 200;
				float y2 = pl.y - targetY + 200;

				if (!landscape) {
					Draw.drawSprite(LevelData.decorationTextures[pl.decoration], offsetX + scale * x, offsetY + scale * y, 0, 0, 1, 1);
				} else {
					Draw.drawSprite(LevelData.decorationTextures[pl.decoration], offsetX + scale * (480 - y2), offsetY + scale * x, 0, 0, 1, 1);
				}
			}
		}
	}

	// triggerFail: Called when the player fails the level
	public static void triggerFail(boolean lose) {
		// The first outcome wins, so a failure after success has been latched does not override
		// it. A failure waits 2000 ms before the result screen.
		if (!finished) {
			finished = true;
			timer    = 2000;
			outcome  = -1;
		}
	}
}
