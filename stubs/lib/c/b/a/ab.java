/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.ab: connection listener, told when the server side drops the
 * connection (not when the app closes it itself).
 */
package c.b.a;

public interface ab {

	void a(Exception e);
}
