/*
 * Dispatches a single request by its type: CONFIG checks that the component responds and returns
 * its JSON, while EXPORT and IMPORT build a component service and run a backup or a restore.
 * Before the service is built, the component taken from the request is given the request's token
 * expiration and, for a portal, its storage settings. When an output path is given, the result is
 * tagged with the output id and written to that path.
 */
package com.esri.arcgis.webgis.service.impl;

import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConstants;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.component.Portal;
import com.esri.arcgis.webgis.component.service.impl.ComponentDRServiceFactory;
import com.esri.arcgis.webgis.component.service.impl.WebGISComponentDRService;
import com.esri.arcgis.webgis.util.ValidationUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one request against its component: reads its configuration, or hands it to the
 * component's backup and restore service.
 */
public class WebGISDRFrontController {

    public JSONObject service(WebGISDRRequest request, Path outputPath, String outputID) throws Exception {
        WebGISComponent component = request.getWebGISComponent();
        JSONObject result;
        switch (request.getWebGISRequestType()) {
            case CONFIG:
                // Reachability is checked before any JSON is built, so an unreachable component
                // yields NOT_RUN instead of a result.
                if (!ValidationUtil.isComponentReachable(component, System.currentTimeMillis())) {
                    throw new WebGISException(
                            Messages.NOT_RUN.getMessage(component.getProductName(), component.getAdminUrl()));
                }
                result = new JSONObject().put(component.getComponentType().getJSONName(),
                        new JSONArray().put(component.toJSON()));
                break;
            case EXPORT:
                result = getDRService(request, request.getSharedFolder()).exportSite();
                break;
            default:
                // A restore reads its backup file from the backup store's location; optString
                // gives an empty string when no location is set.
                result = getDRService(request,
                        request.getWebGISBackupStore().optString(WebGISConstants.WEBGIS_LOCATION)).importSite();
                break;
        }
        if (outputPath != null) {
            result.put(WebGISConstants.WEBGIS_OUTPUT_ID, outputID);
            // Files.writeString creates the file or overwrites it, and the output id also stays in
            // the returned object.
            Files.writeString(outputPath, result.toString(2), StandardCharsets.UTF_8);
        }
        return result;
    }

    private WebGISComponentDRService getDRService(WebGISDRRequest request, String backupLocation) throws Exception {
        WebGISComponent component = request.getWebGISComponent();
        // The settings are written onto the component itself, so they must be applied before the
        // factory builds a service around it.
        component.setTokenExpiration(request.getExpiration());
        if (component instanceof Portal) {
            Portal portal = (Portal) component;
            portal.setBackupBucket(request.getBackupBucket());
            portal.setPortalBackupS3Region(request.getPortalBackupS3Region());
            portal.setPortalBlobConnectionJSON(request.getPortalBlobConnectionJSON());
            portal.setPortalBlobUrl(request.getPortalBlobUrl());
        }
        return ComponentDRServiceFactory.getDRService(component, backupLocation, request.getBackupRestoreMode());
    }
}
