package com.esri.arcgis.webgis;

/**
 * Which of the two sites a configuration describes: the live one or the one in a backup.
 */
public enum WebGISConfigType {
    /**
     * Lower-case names fit places such as "the {1} site" in Messages.
     */
    CURRENT("current"), INCOMING("incoming");

    private final String name;

    WebGISConfigType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
