package com.esri.arcgis.webgis;

/**
 * Status written into the result of an operation.
 */
public enum ResponseStatus {
    failure;

    public String getName() {
        // Returns the lower-case constant name, "failure", for the result's status field.
        return name();
    }
}
