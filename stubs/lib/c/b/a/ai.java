/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.ai: the checked exception of a failed connect.
 */
package c.b.a;

public class ai extends Exception {

	private static final long serialVersionUID = 1L;

	public ai(String message, Throwable cause) {
		super(message, cause);
	}
}
