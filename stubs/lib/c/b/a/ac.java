/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.ac: packet listener, given every packet a registered provider
 * made from a line the server sent.
 */
package c.b.a;

public interface ac {

	void a(ad packet);
}
