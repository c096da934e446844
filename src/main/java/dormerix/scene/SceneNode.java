/*
 * Base scene with empty input, update and render hooks; its load and start steps return 0 unless a
 * subclass overrides them.
 */
package dormerix.scene;

import dormerix.core.Effect;
import dormerix.core.Listener;

public class SceneNode {
	public void onTouch(Listener touch) {
	}
	
	public void onKey(Effect key) {
	}
	
	public int loadResources() {
		return 0;
	}
	
	public int loadLevel() {
		return 0;
	}
	
	public int loadNext(String name) {
		return 0;
	}
	
	public int start() {
		return 0;
	}
	
	public void update(long elapsed) {
	}
	
	public void render() {
	}
}
