/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.g: the security mode of a connection. The stand-in's connection
 * is a plain TCP line connection, so only the mode the app asks for exists.
 */
package c.b.a;

public enum g {
	disabled
}
