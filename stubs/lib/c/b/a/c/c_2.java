/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.c.c_2: the registry of packet providers, by element name and
 * namespace.
 */
package c.b.a.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {

	private static final c_2 instance = new c_2();

	private final Map<String, b> providers = new ConcurrentHashMap<String, b>();

	public static c_2 a() {
		return instance;
	}

	/** Registers the provider for packets with this element name and namespace. */
	public void a(String elementName, String namespace, b provider) {
		providers.put(elementName + " " + namespace, provider);
	}

	/** The provider for this element name and namespace, or null. */
	public b b(String elementName, String namespace) {
		return providers.get(elementName + " " + namespace);
	}
}
