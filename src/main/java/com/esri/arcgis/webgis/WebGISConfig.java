package com.esri.arcgis.webgis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A site's configuration: its components as JSON, keyed by each component type's JSON name.
 */
public class WebGISConfig {

    private final JSONObject json;

    private WebGISConfig(JSONObject json) {
        // The parsed object is kept, and toString serializes it again, so the input's key order
        // and spacing are not kept.
        this.json = json;
    }

    public static WebGISConfig fromJSONString(String jsonString) {
        try {
            return new WebGISConfig(new JSONObject(jsonString));
        } catch (JSONException e) {
            throw new WebGISException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
