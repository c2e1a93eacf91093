/*
 * Builds the request envelope, an object with the head's JSON under Head and the body under Body.
 * A null body makes org.json leave the Body key out, while a null head throws
 * NullPointerException, which is not caught here.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.PackageHead;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketBuilder {
    public static JSONObject buildPacket(final PackageHead head,
            final JSONObject body) {
        final JSONObject json = new JSONObject();
        try {
            json.put("Head", head.getJsonObject());
            json.put("Body", body);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
