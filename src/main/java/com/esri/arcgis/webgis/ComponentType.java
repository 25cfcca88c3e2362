package com.esri.arcgis.webgis;

/**
 * The parts of a site, each with its display name and the key that lists it in a site's JSON.
 */
public enum ComponentType {
    PORTAL("Portal", WebGISConstants.WEBGIS_PORTAL_JSON_NAME),
    SERVER("Server", WebGISConstants.WEBGIS_SERVER_JSON_NAME),
    DATASTORE("Data Store", WebGISConstants.WEBGIS_DATASTORE_JSON_NAME);

    /**
     * Display name, shown in messages as the product name and written as the type in each
     * component's JSON.
     */
    private final String name;
    private final String jsonName;

    ComponentType(String name, String jsonName) {
        this.name = name;
        this.jsonName = jsonName;
    }

    public String getName() {
        return name;
    }

    public String getJSONName() {
        return jsonName;
    }
}
