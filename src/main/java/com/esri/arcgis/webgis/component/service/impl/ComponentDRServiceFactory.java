/*
 * Chooses a backup and restore service by the component's runtime class, portal or server, and
 * primes it with the backup location and mode before returning it.
 */
package com.esri.arcgis.webgis.component.service.impl;

import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.component.Portal;
import com.esri.arcgis.webgis.component.Server;

/**
 * Picks the backup and restore service for a component.
 */
public final class ComponentDRServiceFactory {

    /**
     * Read by ServerDRService.
     */
    public static boolean controlFlag;

    private ComponentDRServiceFactory() {
    }

    public static WebGISComponentDRService getDRService(WebGISComponent component, String backupLocation,
            BackupRestoreMode backupRestoreMode) throws Exception {
        WebGISComponentDRService service;
        if (component instanceof Portal) {
            service = new PortalDRService((Portal) component);
        } else if (component instanceof Server) {
            service = new ServerDRService((Server) component);
        } else {
            // Any other component, a DataStore included, gets CREATE_DR_REQUEST_FAIL instead of a
            // service.
            throw new WebGISException(Messages.CREATE_DR_REQUEST_FAIL.getMessage());
        }
        // Both setters run before the service is returned, so exportSite and importSite can read
        // the values.
        service.setBackupLocation(backupLocation);
        service.setBackupRestoreMode(backupRestoreMode);
        return service;
    }
}
