/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.f_2: the configuration of a connection (host and port).
 */
package c.b.a;

public class f_2 {

	final String host;

	final int port;

	public f_2(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Security mode. The stand-in's connection has no security layer to switch. */
	public void a(g mode) {
	}

	/** A connection switch the app turns off; the stand-in's connection has nothing to turn. */
	public void b(boolean enabled) {
	}

	/** A connection switch the app turns off; the stand-in's connection has nothing to turn. */
	public void c(boolean enabled) {
	}
}
