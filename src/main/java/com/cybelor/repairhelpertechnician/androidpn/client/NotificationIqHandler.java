/*
 * Turns a JSON packet into a fresh instance that carries the packet's id, apiKey, title, message
 * and uri strings. The instance that a is called on only acts as a factory, and its own fields
 * stay unset.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import org.json.JSONObject;

import c.b.a.ad;
import c.b.a.c.b;

/**
 * The provider of notification packets (element "notification", namespace
 * "androidpn:iq:notification"); each packet it makes is a NotificationIqHandler holding the
 * notification's id, apiKey, title, message and uri.
 */
class NotificationIqHandler extends ad implements b {

	String id;

	String apiKey;

	String title;

	String message;

	String uri;

	@Override
	public ad a(JSONObject packet) {
		NotificationIqHandler notification = new NotificationIqHandler();
		// optString yields an empty string, not null, for a missing key, so every field holds a
		// string after parsing.
		notification.id = packet.optString("id");
		notification.apiKey = packet.optString("apiKey");
		notification.title = packet.optString("title");
		notification.message = packet.optString("message");
		notification.uri = packet.optString("uri");
		return notification;
	}

}
