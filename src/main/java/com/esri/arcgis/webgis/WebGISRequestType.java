/*
 * Names the three kinds of request: read configuration, back up, restore.
 */
package com.esri.arcgis.webgis;

public enum WebGISRequestType {
    CONFIG, EXPORT, IMPORT
}
