package dormerix.screens;

import dormerix.gameplay.Hints;
import dormerix.gameplay.Level;
import dormerix.system.Game;
import dormerix.ui.SceneManager;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HintTest {
	// The first stage's hint suspends the run a second in, until a key dismisses it; it does not come back
	@Test
	public void hintSuspendsTheRunUntilDismissedAndDoesNotComeBack() {
		Game.play(0, 0, 0);
		// play() clears every hint, so the flag is set after it, for this run only.
		Hints.firstStageHint = true;
		Game.until(100, () -> SceneManager.getOverlay() instanceof Stage1HintScreen);
		float distance = Level.runner.distance;
		Game.frames(50);
		// The comparison is exact: while suspended, the runner does not move at all.
		assertTrue(distance == Level.runner.distance);
		Game.key(53);
		Game.frames(50);
		assertNull(SceneManager.getOverlay());
		assertTrue(Level.runner.distance > distance + 500);
		assertFalse(Hints.firstStageHint);
		// Clearing the first stage's flag must keep a new run of stage 0 from showing the hint
		// again. The other hints set here must not show on stage 0 either.
		Game.play(0, 0, 0);
		Hints.thirdStageHint = Hints.fifthStageHint = Hints.endlessHint = true;
		Game.frames(100);
		assertNull(SceneManager.getOverlay());
	}
}
