package dormerix.scene;

import dormerix.core.Effect;
import dormerix.core.Listener;

public class SceneNode {
	public void setListener(Listener listener) {
	}
	
	public void setSettings(Effect effect) {
	}
	
	public int getPriority() {
		return 0;
	}
	
	public int getWeight() {
		return 0;
	}
	
	public int lookupIndex(String str) {
		return 0;
	}
	
	public int getDepth() {
		return 0;
	}
	
	public void setTime(long l) {
	}
	
	public void reset() {
	}
}
