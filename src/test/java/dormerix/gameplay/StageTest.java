package dormerix.gameplay;

import dormerix.core.Viewport;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.screens.EndlessResultScreen;
import dormerix.screens.LevelResultScreen;
import dormerix.system.Game;
import dormerix.ui.GameScreen;
import dormerix.ui.SceneManager;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StageTest {
	// A stage run to its finish shows the stars its points earn: 700 points give 2, 780 give 3
	@Test
	public void finishedStageShowsTheStarsItsPointsEarn() throws Exception {
		Game.play(0, 0, 0);
		// The shield keeps obstacles from stopping the run, so it reaches its finish.
		Game.shield();
		Game.until(5000, () -> SceneManager.getCurrent() instanceof LevelResultScreen);
		// Each bonus is worth 10 points: a distance score of 690 with one bonus makes 700, which
		// is 2 stars.
		int points = Input.distanceScore + 10 * Input.bonus;
		assertTrue(Level.runner.distance > Level.track.endX);
		assertTrue(Input.bonus > 0);
		assertEquals(points >= 780 ? 3 : points >= 700 ? 2 : 1, ((LevelResultScreen) SceneManager.getCurrent()).stars);
	}

	// Past the finish the winning runner falls off a drop in the track, and does not die on it
	@Test
	public void winningRunnerFallsOffADrop() throws Exception {
		Game.play(0, 0, 0);
		Game.shield();
		Game.until(5000, () -> Level.runner.state == 6);
		// This makes the drop just ahead by moving the next placement's y by 100.
		Level.track.getPlacement(Level.track.indexAt(Level.runner.distance) + 1).y += 100;
		Game.until(100, () -> Level.runner.state != 6);
		assertEquals(4, Level.runner.state);
	}

	// The runner stumbles on a ground block it doesn't jump; the Egyptians catch it: 0 stars, and a key plays again
	@Test
	public void stumbledRunnerIsCaughtWithNoStarsAndPlaysAgain() {
		Game.play(0, 0, 0);
		// The block is 300 ahead with no jump, so the runner hits it.
		Game.place(0, 300);
		Game.until(100, () -> Level.runner.state == 7);
		Game.until(1000, () -> SceneManager.getCurrent() instanceof LevelResultScreen);
		assertEquals(0, ((LevelResultScreen) SceneManager.getCurrent()).stars);
		Game.key(50);
		// The key is handed on at the start of the first frame. A restart then loads over that
		// frame and six more, and the eighth frame draws.
		Game.frames(8);
		assertTrue(SceneManager.getCurrent() instanceof GameScreen);
		assertTrue(Level.active);
		// A new run starts the runner about 2000 in, so this shows the run started over.
		assertEquals(2000, Level.runner.distance, 50);
	}

	// A jump clears the ground block
	@Test
	public void jumpClearsAGroundBlock() {
		Game.play(0, 0, 0);
		final float block = Level.runner.distance + 400;
		Game.place(0, 400);
		// The jump starts 110 before the block.
		Game.until(100, () -> Level.runner.distance >= block - 110);
		Game.key(50);
		Game.until(100, () -> Level.runner.distance > block + 300);
		assertEquals(0, Level.runner.state);
	}

	// Power-up 18, taken with a jump, takes the runner through a ground block
	@Test
	public void powerUpLetsTheRunnerThroughAnObstacle() {
		Game.play(0, 0, 0);
		final float powerUp = Level.runner.distance + 300;
		Game.place(18, 300);
		// The block is 600 past the power-up, so the runner reaches it while the power-up is still
		// in effect.
		Game.place(0, 900);
		Game.until(100, () -> Level.runner.distance >= powerUp - 100);
		Game.key(50);
		Game.until(200, () -> Level.runner.distance > powerUp + 1000);
		// The flash is still on after the block, so the power-up was taken.
		assertFalse(Level.runner.isFlashOff());
		assertEquals(0, Level.runner.state);
	}

	// A coin adds 10 points to an endless run's score; its result screen plays again on a key
	@Test
	public void coinAddsTenPointsToTheEndlessScore() {
		Game.play(1, 0, 0);
		Game.place(5, 200);
		Game.place(0, 600);
		Game.until(1000, () -> SceneManager.getCurrent() instanceof EndlessResultScreen);
		assertEquals(1, Input.bonus);
		assertEquals(Input.distanceScore + 10, ((EndlessResultScreen) SceneManager.getCurrent()).score);
		Game.key(56);
		Game.frames(8);
		assertTrue(SceneManager.getCurrent() instanceof GameScreen);
	}

	// An achievement is awarded once: the 1000th coin of the stages
	@Test
	public void achievementIsAwardedOnce() {
		Game.play(0, 0, 0);
		// Points are set back to 999 before each coin, so both coins bring the count to 1000. Only
		// the first may log the achievement.
		Score.points = 999;
		Game.place(5, 200);
		Game.frames(30);
		Score.points = 999;
		Game.place(5, 200);
		Game.frames(30);
		String log = Game.log.toString();
		assertEquals(1000, Score.points);
		assertTrue(log.indexOf("Achievement 2 unlocked") >= 0);
		assertEquals(log.indexOf("Achievement 2 unlocked"), log.lastIndexOf("Achievement 2 unlocked"));
	}

	// The endless track keeps growing ahead of the runner and drops the parts it passed
	@Test
	public void endlessTrackGrowsAndDropsPassedParts() throws Exception {
		Game.play(1, 0, 0);
		Game.shield();
		Game.until(5000, () -> Level.runner.distance > 30000);
		Track track = Level.track;
		// After 30000, the oldest placement still kept is past 20000, so the parts already passed
		// were dropped.
		assertTrue(track.getPlacement(0).x > 20000);
		assertTrue(track.getPlacement(track.placements.size() - 1).x > Level.runner.distance + 3000);
		assertTrue(track.placements.size() < 40);
		// Obstacles on dropped parts go with them: the first one left is not before the first
		// placement.
		assertTrue(((Obstacle) track.obstacles.elementAt(0)).x >= track.getPlacement(0).x);
	}

	// Mode 2 shows its track with no runner or Egyptians, and runs frames and input
	@Test
	public void trackOnlyModeRunsFrames() {
		Game.play(2, 0, 0);
		Game.key(50);
		Game.frames(100);
		assertTrue(Level.active);
		assertTrue(SceneManager.getCurrent() instanceof GameScreen);
		assertEquals(15, Level.track.placements.size());
		assertEquals(0, Level.track.obstacles.size());
	}

	// An obstacle on a level that runs the reverse way is drawn, as it is hit
	@Test
	public void obstacleIsDrawnOnAReverseLevel() {
		Game.play(0, 0, 0);
		// The image matches the 400 by 240 device that boot starts.
		Image screen = Image.createImage(400, 240);
		int[] pixels = new int[400 * 240];
		Draw.setGraphics(screen.getGraphics());
		Level.forward = false;
		try {
			Obstacle block = new Obstacle();
			block.spawn(0, Level.viewX + 300);
			block.draw();
		} finally {
			// Level state is static and shared by all tests, so the direction is restored even if
			// drawing throws.
			Level.forward = true;
		}
		screen.getRGB(pixels, 0, 400, 0, 0, 400, 240);
		boolean drawn = false;
		for (int i = 0; i < pixels.length; i++) {
			// Alpha is masked off, so only the RGB value is compared.
			drawn |= (pixels[i] & 0xFFFFFF) == 0xC08040;
		}
		assertTrue(drawn);
	}

	// The Egyptians' frames are scaled with bilinear filtering: between a black and a white pixel comes grey
	@Test
	public void scaledImageBlendsNeighbouringPixels() {
		Game.boot();
		int[] row = new int[4];
		Image image = Image.createRGBImage(new int[] {0xFF000000, 0xFFFFFFFF}, 2, 1, true);
		Draw.scaleImage(image, 4, 1).getRGB(row, 0, 4, 0, 0, 4, 1);
		// Halfway between 0x00 and 0xFF each channel comes to 0x7F, with the alpha kept at 0xFF.
		assertEquals(0xFF7F7F7F, row[1]);
	}

	// The level's images are loaded as they are on a wide screen, and turned with the scene on a tall one
	@Test
	public void tallScreenLoadsTheLevelsImagesTurned() {
		Game.play(0, 0, 0);
		Texture wide = LevelData.partTextures[1][0];
		Viewport.width = 240;
		Viewport.height = 400;
		LevelData.load(0);
		Texture tall = LevelData.partTextures[1][0];
		assertTrue(wide.getWidth() > wide.getHeight());
		assertTrue(tall.getHeight() > tall.getWidth());
	}
}
