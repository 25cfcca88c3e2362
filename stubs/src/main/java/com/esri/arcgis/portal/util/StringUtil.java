/*
 * Stand-in for an outside string utility that cannot be had here.
 */
package com.esri.arcgis.portal.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
