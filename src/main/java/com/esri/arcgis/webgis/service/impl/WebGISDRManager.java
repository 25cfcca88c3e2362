/*
 * Wraps one WebGISDRRequest, built through WebGISDRRequestFactory by the static factory methods
 * (the constructors are private), and runs configuration, export and import operations on it. Each
 * operation checks that the request holds a component, makes a copy tagged with the matching
 * WebGISRequestType, and hands that copy to the manager's WebGISDRFrontController. Export and
 * import also validate the shared folder and pass the output path and ID. Only
 * getInstanceFromConfigFile sets those two values, so instances from any newInstance overload pass
 * null for both.
 */
package com.esri.arcgis.webgis.service.impl;

import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebAuthConfiguration;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConfig;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.WebGISRequestType;
import com.esri.arcgis.webgis.service.WebGISDRService;
import com.esri.arcgis.webgis.util.ValidationUtil;

import java.nio.file.Path;

import org.json.JSONObject;

public class WebGISDRManager implements WebGISDRService {

    /**
     * Never replaced: each operation works on a retyped copy, so the stored request keeps its
     * original type and the manager can run several operations in turn.
     */
    private final WebGISDRRequest request;
    private final WebGISDRFrontController frontController;
    /**
     * Set only by the config-file factory; every newInstance overload leaves this and outputID
     * null.
     */
    private Path outputPath;
    private String outputID;

    private WebGISDRManager(WebGISDRRequest request) {
        this.request = request;
        this.frontController = new WebGISDRFrontController();
    }

    private WebGISDRManager(WebGISDRRequest request, Path outputPath, String outputID) {
        this.request = request;
        this.frontController = new WebGISDRFrontController();
        this.outputPath = outputPath;
        this.outputID = outputID;
    }

    public Path getOutputPath() {
        return outputPath;
    }

    public String getOutputID() {
        return outputID;
    }

    /**
     * Any exception from reading the config or regions file propagates unchanged, and no manager
     * is created.
     */
    public static WebGISDRService getInstanceFromConfigFile(String configFile, String regionsFile, Path outputPath, String outputID) throws Exception {
        WebGISDRRequest request = WebGISDRRequestFactory.createFromConfigFile(configFile, regionsFile);
        return new WebGISDRManager(request, outputPath, outputID);
    }

    /**
     * Same as the overload below with an empty authorization config: null is passed to the factory
     * as the auth configuration.
     */
    public static WebGISDRService newInstance(
            String sharedFolder,
            JSONObject webGISBackupStore,
            String adminURL,
            String adminUser,
            String adminPassword,
            int tokenExpiration,
            boolean includeNoSQLData,
            boolean includeSpatioTempData,
            ComponentType type,
            BackupRestoreMode backupRestoreMode,
            String portalBackupBucket,
            String portalBackupS3Region,
            JSONObject portalBlobConnectionJSON,
            String portalBlobUrl
    ) {

        WebGISDRRequest request = 
        WebGISDRRequestFactory.create(
                sharedFolder,
                webGISBackupStore,
                adminURL,
                adminUser,
                adminPassword,
                tokenExpiration,
                includeNoSQLData,
                includeSpatioTempData,
                type,
                backupRestoreMode,
                portalBackupBucket,
                portalBackupS3Region,
                portalBlobConnectionJSON,
                portalBlobUrl,
                null);

        return new WebGISDRManager(request);
    }

    public static WebGISDRService newInstance(
            String sharedFolder,
            JSONObject webGISBackupStore,
            String adminURL,
            String adminUser,
            String adminPassword,
            int tokenExpiration,
            boolean includeNoSQLData,
            boolean includeSpatioTempData,
            ComponentType type,
            BackupRestoreMode backupRestoreMode,
            String portalBackupBucket,
            String portalBackupS3Region,
            JSONObject portalBlobConnectionJSON,
            String portalBlobUrl,
            JSONObject webAuthorizationConfigJSON) {

        // Stays null unless a non-empty authorization JSON is given, so a null or empty object
        // gives the same request as the overload above.
        WebAuthConfiguration authConfig = null;

        try {
            if(webAuthorizationConfigJSON != null && webAuthorizationConfigJSON.length() > 0) {
                // The JSON object is turned into text and parsed again into a
                // WebAuthConfiguration; a parse failure propagates and no request is built.
                authConfig = WebAuthConfiguration.fromJSONString(webAuthorizationConfigJSON.toString());
            }
        } catch (WebGISException e) {
            throw e;
        }

        WebGISDRRequest request = 
        WebGISDRRequestFactory.create(
                sharedFolder,
                webGISBackupStore,
                adminURL,
                adminUser,
                adminPassword,
                tokenExpiration,
                includeNoSQLData,
                includeSpatioTempData,
                type,
                backupRestoreMode,
                portalBackupBucket,
                portalBackupS3Region,
                portalBlobConnectionJSON,
                portalBlobUrl,
                authConfig);

        return new WebGISDRManager(request);
    }

    /**
     * Takes only connection details, for callers that need no backup or restore settings; the
     * factory receives null as the auth configuration.
     */
    public static WebGISDRService newInstance(String adminURL, String adminUser, String adminPassword, ComponentType type) throws Exception {
        WebGISDRRequest request = WebGISDRRequestFactory.create(adminURL, adminUser, adminPassword, type, null);
        return new WebGISDRManager(request);
    }

    public static WebGISDRService newInstance(String adminURL, String adminUser, String adminPassword, ComponentType type, JSONObject webAuthorizationConfigJSON) throws Exception {
        // Same rule as the larger overload: parsed only when the JSON is non-null and has at least
        // one key.
        WebAuthConfiguration authConfig=null;
        try {
            if(webAuthorizationConfigJSON != null && webAuthorizationConfigJSON.length() > 0) {
                authConfig = WebAuthConfiguration.fromJSONString(webAuthorizationConfigJSON.toString());
            }
        } catch (Exception e) {
            throw e;
        }
        WebGISDRRequest request = WebGISDRRequestFactory.create(adminURL, adminUser, adminPassword, type, authConfig);
        return new WebGISDRManager(request);
    }

    @Override
    public WebGISConfig getWebGISConfig() throws Exception {
        return fetchConfig(request);
    }

    /**
     * Fails with CREATE_DR_REQUEST_FAIL before anything reaches the controller when the request
     * has no component.
     */
    private WebGISConfig fetchConfig(WebGISDRRequest request) throws Exception {
        WebGISComponent component = request.getWebGISComponent();
        try {
            if (component == null)
                throw new WebGISException(Messages.CREATE_DR_REQUEST_FAIL.getMessage());
        } catch (Exception e) {
            throw e;
        }
        WebGISDRRequest requestByType = request.updateWebGISRequestType(WebGISRequestType.CONFIG);
        // A configuration request passes null for the output path and ID; the controller's JSON
        // result is turned into text and parsed into a WebGISConfig.
        return WebGISConfig.fromJSONString(frontController.service(requestByType, null, null).toString());
    }

    @Override
    public JSONObject exportWebGIS() throws Exception {
        return doExport(request);
    }

    /**
     * Same component check as fetchConfig, then the shared-folder check, then the call to the
     * controller.
     */
    private JSONObject doExport(WebGISDRRequest request) throws Exception {
        WebGISComponent component = request.getWebGISComponent();
        try {
            if (component == null)
                throw new WebGISException(Messages.CREATE_DR_REQUEST_FAIL.getMessage());
        } catch (Exception e) {
            throw e;
        }
        // Runs before the controller call, so if validation throws, nothing is sent for this
        // export.
        ValidationUtil.validateDirectory(request.getSharedFolder());
        WebGISDRRequest requestByType = request.updateWebGISRequestType(WebGISRequestType.EXPORT);
        // The getters return null here unless the manager came from getInstanceFromConfigFile.
        return frontController.service(requestByType, getOutputPath(), getOutputID());
    }

    @Override
    public JSONObject importWebGIS() throws Exception {
        return doImport(request);
    }

    /**
     * Same steps as doExport in the same order; only the request type differs.
     */
    private JSONObject doImport(WebGISDRRequest request) throws Exception {
        WebGISComponent component = request.getWebGISComponent();
        try {
            if (component == null)
                throw new WebGISException(Messages.CREATE_DR_REQUEST_FAIL.getMessage());
        } catch (Exception e) {
            throw e;
        }
        ValidationUtil.validateDirectory(request.getSharedFolder());
        WebGISDRRequest requestByType = request.updateWebGISRequestType(WebGISRequestType.IMPORT);
        // Uses the same output path and ID as export, so an instance from the config-file factory
        // imports from and exports to one location.
        return frontController.service(requestByType, getOutputPath(), getOutputID());
    }
}
