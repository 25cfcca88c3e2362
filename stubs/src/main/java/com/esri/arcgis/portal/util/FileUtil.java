/*
 * Stand-in for an outside file utility that cannot be had here.
 */
package com.esri.arcgis.portal.util;

import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileUtil {

    private FileUtil() {
    }

    public static boolean canWrite(String path) {
        return Files.isWritable(Paths.get(path));
    }
}
