/*
 * Names the two storage providers a backup store may use.
 */
package com.esri.arcgis.webgis.storageservice;

import com.esri.arcgis.webgis.WebGISException;

/**
 * Where a backup store keeps its files.
 */
public enum ProviderType {
    FileSystem, AmazonS3;

    public static ProviderType fromValue(String value) {
        for (ProviderType type : values()) {
            // Case is ignored, so "amazons3" gives AmazonS3, while null or unknown text ends in
            // WebGISException.
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new WebGISException("Unknown storage provider: " + value);
    }
}
