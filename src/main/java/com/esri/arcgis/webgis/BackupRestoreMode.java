/*
 * Names the three modes a backup or restore request can carry.
 */
package com.esri.arcgis.webgis;

public enum BackupRestoreMode {
    BACKUP, FULL, INCREMENTAL
}
