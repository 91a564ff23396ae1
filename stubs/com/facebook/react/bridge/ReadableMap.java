// Stand-in for React Native's ReadableMap, printed like its native map: "{ NativeMap: <json> }".
package com.facebook.react.bridge;

import org.json.JSONObject;

public class ReadableMap {
    private final JSONObject json;

    public ReadableMap(JSONObject json) {
        this.json = json;
    }

    public ReadableMap getMap(String name) {
        return new ReadableMap(json.optJSONObject(name));
    }

    /**
     * Missing keys give null here (false from getBoolean); React Native throws NoSuchKeyException.
     */
    public String getString(String name) {
        return json.optString(name, null);
    }

    public boolean getBoolean(String name) {
        return json.optBoolean(name);
    }

    @Override
    public String toString() {
        return "{ NativeMap: " + json + " }";
    }
}
