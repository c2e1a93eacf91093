/*
 * Stand-in for the push client's connection library (obfuscated names kept as the app calls them),
 * which no registry serves. c.b.a.c.b: a packet provider, making a packet from one received packet
 * (a JSON object, one per line on the wire).
 */
package c.b.a.c;

import org.json.JSONObject;

import c.b.a.ad;

public interface b {

	ad a(JSONObject packet);
}
