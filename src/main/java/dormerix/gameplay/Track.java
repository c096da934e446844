package dormerix.gameplay;

import java.util.Vector;

// The track: its parts, the obstacles on them, and the end of a stage
public final class Track {
	// The bottom of every part: the track is flat, its surface at 0
	private static final float BOTTOM = 128.0f;

	public Vector placements = new Vector();
	public Vector obstacles  = new Vector();
	public float endX = 0;
	private float viewX = 0;

	// addPart: puts a part of the given type right after the last one; the finish part carries the finish decoration
	public void addPart(int type) {
		Placement part = new Placement();
		part.x = nextX();
		part.y = BOTTOM;
		part.type = type;
		if (type == 5) part.decoration = 0;
		placements.addElement(part);
	}

	// nextX: where the next part starts
	private float nextX() {
		if (placements.isEmpty()) return 0;
		Placement last = getPlacement(placements.size() - 1);
		return last.x + LevelData.partSizes[last.type].width;
	}

	// extend: appends the section that LevelGenerator built, its parts and then their obstacles
	public void extend() {
		float start = nextX();
		for (int i = 0; i < LevelGenerator.partCount; i++) {
			addPart(LevelGenerator.partTypes[i]);
		}
		for (int i = 0; i < LevelGenerator.obstacleCount; i++) {
			Obstacle obstacle = new Obstacle();
			obstacle.spawn(LevelGenerator.obstacleTypes[i], start + LevelGenerator.obstacleX[i]);
			obstacles.addElement(obstacle);
		}
		// An endless run gets a new section each time
		if (Level.mode == 1) LevelGenerator.buildForMode1();
	}

	// indexAt: the index of the part under x, held inside the list
	public int indexAt(float x) {
		int index = (int) ((x - getPlacement(0).x) / LevelData.partSizes[0].width);
		return Math.max(0, Math.min(index, placements.size() - 1));
	}

	// getPlacement: the part at index i
	public Placement getPlacement(int i) {
		return (Placement) placements.elementAt(i);
	}

	// heightAt: the running surface under x
	public float heightAt(float x) {
		return getPlacement(indexAt(x)).getSurfaceY();
	}

	// groundAt: the running surface under x
	public float groundAt(float x) {
		return heightAt(x);
	}

	// removeFirst: drops the first n parts and the obstacles behind them
	public void removeFirst(int n) {
		for (int i = 0; i < n; i++) {
			placements.removeElementAt(0);
		}
		float start = getPlacement(0).x;
		for (int i = obstacles.size() - 1; i >= 0; i--) {
			if (((Obstacle) obstacles.elementAt(i)).x < start) obstacles.removeElementAt(i);
		}
	}

	// scrollTo: sets where the camera is
	public void scrollTo(float x) {
		viewX = x;
	}

	// update: moves the obstacles within 1000 units of the camera and checks each for a hit on the runner
	public void update(int dt) {
		for (int i = 0; i < obstacles.size(); i++) {
			Obstacle obstacle = (Obstacle) obstacles.elementAt(i);
			if (obstacle.x > viewX - 1000 && obstacle.x < viewX + 1000) {
				obstacle.update(dt);
				obstacle.checkHit();
			}
		}
	}
}
