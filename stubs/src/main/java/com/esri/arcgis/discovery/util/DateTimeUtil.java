/*
 * Stand-in for an outside date utility that cannot be had here: formats a time in the system zone.
 */
package com.esri.arcgis.discovery.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    public static String getFormattedZonedDateTime(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_ZONED_DATE_TIME);
    }
}
