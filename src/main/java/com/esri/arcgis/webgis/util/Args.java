/*
 * Rejects a null argument by throwing IllegalArgumentException with a fixed message.
 */
package com.esri.arcgis.webgis.util;

public final class Args {

    private Args() {
    }

    public static void checkForNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument must not be null");
        }
    }
}
