package dormerix.system;

import java.io.InputStream;

public final class ResourceLoader {
	// openStream: the named resource's stream, or null where there is none
	public static InputStream openStream(String name) {
		return ResourceLoader.class.getResourceAsStream(name);
	}
}
