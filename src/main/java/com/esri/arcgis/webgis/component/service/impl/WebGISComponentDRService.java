/*
 * Serves as the base for per-component backup and restore services: it wraps one component,
 * exposes its URLs and product name, and holds the backup location and mode that the factory sets
 * before exportSite or importSite is called. handleError turns an error reply into a failure
 * result for subclasses.
 */
package com.esri.arcgis.webgis.component.service.impl;

import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.ResponseStatus;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConstants;
import com.esri.arcgis.webgis.util.WebGISUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backs up and restores one component of a site. The backup location is a folder for a backup and
 * the backup file for a restore.
 */
public abstract class WebGISComponentDRService {

    private final WebGISComponent component;
    /**
     * Both stay null until they are set; ComponentDRServiceFactory sets them right after
     * construction.
     */
    private String backupLocation;
    private BackupRestoreMode backupRestoreMode;

    protected WebGISComponentDRService(WebGISComponent component) {
        this.component = component;
    }

    public abstract JSONObject exportSite() throws Exception;

    public abstract JSONObject importSite() throws Exception;

    public String getAdminUrl() {
        return component.getAdminUrl();
    }

    public String getPublicUrl() {
        return component.getPublicUrl();
    }

    public String getProductName() {
        return component.getProductName();
    }

    public String getBackupLocation() {
        return backupLocation;
    }

    public void setBackupLocation(String backupLocation) {
        this.backupLocation = backupLocation;
    }

    public BackupRestoreMode getBackupRestoreMode() {
        return backupRestoreMode;
    }

    public void setBackupRestoreMode(BackupRestoreMode backupRestoreMode) {
        this.backupRestoreMode = backupRestoreMode;
    }

    /**
     * Marks result as failed with the message and details of the reply's error.
     */
    protected JSONObject handleError(JSONObject reply, JSONObject result, long startTime) {
        // The reply must contain an error object; getJSONObject throws JSONException otherwise.
        JSONObject error = reply.getJSONObject("error");
        StringBuilder messages = new StringBuilder(error.optString("message"));
        JSONArray details = error.optJSONArray(WebGISConstants.WEBGIS_DETAILS);
        // The message and details are joined with single spaces and then trimmed: message
        // "Failed." with details ["a","b"] gives "Failed. a b", and an empty message with ["x"]
        // gives "x".
        for (int i = 0; details != null && i < details.length(); i++) {
            messages.append(' ').append(details.optString(i));
        }
        // The passed result is changed in place and also returned, so callers may use either
        // reference.
        result.put(WebGISConstants.WEBGIS_STATUS, ResponseStatus.failure.getName());
        result.put(WebGISConstants.WEBGIS_MESSAGES, messages.toString().trim());
        result.put(WebGISConstants.WEBGIS_ELAPSED_TIME, WebGISUtil.getExecutionTime(startTime, null, null));
        return result;
    }
}
