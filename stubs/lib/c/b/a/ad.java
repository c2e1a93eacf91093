/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.ad: a packet received from the server, as a provider makes it.
 */
package c.b.a;

public abstract class ad {
}
