/*
 * Splits a JSON response string into a header value under "Head" and a content value under "Body",
 * exposing both only as untyped Objects.
 */
package com.cybelor.repairhelpertechnician.model;

import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    public static final String PROPERTY_KEY_HEADER = "Head";
    public static final String PROPERTY_KEY_CONTENT = "Body";

    private Object mHeader;
    private Object mContent;

    public void loadFromString(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            mHeader = JsonFields.getValue(jsonObj, PROPERTY_KEY_HEADER);

            mContent = JsonFields.getValue(jsonObj, PROPERTY_KEY_CONTENT);
            // A null from getValue triggers a second read of "Body" through getArrayValue.
            if (mContent == null) {
                mContent = JsonFields.getArrayValue(jsonObj, PROPERTY_KEY_CONTENT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object getHeader() {
        return mHeader;
    }

    public Object getContent() {
        return mContent;
    }
}
