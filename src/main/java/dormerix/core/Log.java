package dormerix.core;

public final class Log {
	// write: prints a message with its level (8 warning, 16 error)
	public static void write(int level, String message) {
		System.out.println(new StringBuffer().append('[').append(level).append("] ").append(message).toString());
	}
}
