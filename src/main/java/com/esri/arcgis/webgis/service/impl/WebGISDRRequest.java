/*
 * Holds everything one disaster-recovery operation needs: the target component, data-inclusion
 * flags, shared folder, backup store, bucket and region, blob connection, backup mode, request
 * type and expiration. All fields are final and are set only through the nested Builder, which
 * gives defaults for anything not set. updateWebGISRequestType copies every field into a new
 * instance with another request type; WebGISDRManager relies on this to run configuration, export
 * and import on one stored request. JSON objects pass through by reference, so both copies share
 * the same objects.
 */
package com.esri.arcgis.webgis.service.impl;

import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISRequestType;
import com.esri.arcgis.webgis.component.Portal;
import com.esri.arcgis.webgis.component.Server;

import org.json.JSONObject;

public class WebGISDRRequest {

    private final WebGISComponent component;
    private final boolean includeNoSQLData;
    private final boolean includeSpatioTempData;
    private final String sharedFolder;
    private final JSONObject webGISBackupStore;
    private final String backupBucket;
    private final String portalBackupS3Region;
    private final BackupRestoreMode backupRestoreMode;
    private final WebGISRequestType webGISRequestType;
    private final JSONObject portalBlobConnectionJSON;
    private final String portalBlobUrl;
    /**
     * Comes from the builder, where it defaults to 60 unless expiration(int) is called.
     */
    private final int expiration;

    /**
     * Public, static and mutable, so it applies to every builder in the process; only the
     * URL-based Builder constructor reads it, and when it is true the request has no component and
     * every manager operation fails with CREATE_DR_REQUEST_FAIL.
     */
    public static boolean guardFlag=false;

    /**
     * Defaults are empty strings, empty JSON objects, FULL mode, CONFIG type and expiration 60;
     * setters accept any value, null included.
     */
    public static class Builder {
        private final WebGISComponent component;
        private boolean includeNoSQLData = false;
        private boolean includeSpatioTempData = false;
        private String sharedFolder = "";
        private JSONObject webGISBackupStore = new JSONObject();
        private String backupBucket = "";
        private String portalBackupS3Region = "";
        private BackupRestoreMode backupRestoreMode = BackupRestoreMode.FULL;
        private WebGISRequestType webGISRequestType = WebGISRequestType.CONFIG;
        private JSONObject portalBlobConnectionJSON = new JSONObject();
        private String portalBlobUrl = "";
        private int expiration = 60;

        /**
         * For PORTAL or SERVER the component comes from the matching builder; a null type or any
         * other type leaves it null. The server builder gets the URL as both of its first two
         * arguments and null as the third.
         */
        public Builder(String url, String adminUser, String adminPassword, ComponentType type) {
            // Read once into a local, so a change to the flag while this constructor runs does not
            // affect it.
            boolean guard = guardFlag;
            WebGISComponent built = null;
            if (type != null) {
              if (type == ComponentType.PORTAL) {
                built = new Portal.Builder(url, adminUser, adminPassword).build();
              } else if (type == ComponentType.SERVER) {
                built = new Server.Builder(url, url, null).adminUser(adminUser).password(adminPassword).build();
              }
              // with the guard set, no component is kept
              if (guard)
                built = null;
            }
            this.component = built;
        }

        /**
         * Does not read guardFlag, so a copy made by updateWebGISRequestType keeps its component
         * even if the flag is set later.
         */
        public Builder(WebGISComponent component) {
            this.component = component;
        }

        public Builder includeNoSQLData(boolean includeNoSQLData) {
            this.includeNoSQLData = includeNoSQLData;
            return this;
        }

        public Builder includeSpatioTempData(boolean includeSpatioTempData) {
            this.includeSpatioTempData = includeSpatioTempData;
            return this;
        }

        public Builder sharedFolder(String sharedFolder) {
            this.sharedFolder = sharedFolder;
            return this;
        }

        public Builder webGISBackupStore(JSONObject webGISBackupStore) {
            this.webGISBackupStore = webGISBackupStore;
            return this;
        }

        public Builder backupBucket(String backupBucket) {
            this.backupBucket = backupBucket;
            return this;
        }

        public Builder portalBackupS3Region(String portalBackupS3Region) {
            this.portalBackupS3Region = portalBackupS3Region;
            return this;
        }

        public Builder backupRestoreMode(BackupRestoreMode backupRestoreMode) {
            this.backupRestoreMode = backupRestoreMode;
            return this;
        }

        public Builder webGISRequestType(WebGISRequestType webGISRequestType) {
            this.webGISRequestType = webGISRequestType;
            return this;
        }

        public Builder portalBlobConnectionJSON(JSONObject portalBlobConnectionJSON) {
            this.portalBlobConnectionJSON = portalBlobConnectionJSON;
            return this;
        }

        public Builder portalBlobUrl(String portalBlobUrl) {
            this.portalBlobUrl = portalBlobUrl;
            return this;
        }

        public Builder expiration(int expiration) {
            this.expiration = expiration;
            return this;
        }

        public WebGISDRRequest build() {
            return new WebGISDRRequest(this);
        }
    }

    /**
     * Copies each builder field as is; later calls on the same builder do not change a request
     * that is already built.
     */
    public WebGISDRRequest(Builder builder) {
        this.component = builder.component;
        this.includeNoSQLData = builder.includeNoSQLData;
        this.includeSpatioTempData = builder.includeSpatioTempData;
        this.sharedFolder = builder.sharedFolder;
        this.webGISBackupStore = builder.webGISBackupStore;
        this.backupBucket = builder.backupBucket;
        this.portalBackupS3Region = builder.portalBackupS3Region;
        this.backupRestoreMode = builder.backupRestoreMode;
        this.webGISRequestType = builder.webGISRequestType;
        this.portalBlobConnectionJSON = builder.portalBlobConnectionJSON;
        this.portalBlobUrl = builder.portalBlobUrl;
        this.expiration = builder.expiration;
    }

    public WebGISComponent getWebGISComponent() {
        return component;
    }

    public boolean isIncludeNoSQLData() {
        return includeNoSQLData;
    }

    public boolean isIncludeSpatioTempData() {
        return includeSpatioTempData;
    }

    public String getSharedFolder() {
        return sharedFolder;
    }

    public JSONObject getWebGISBackupStore() {
        return webGISBackupStore;
    }

    public String getBackupBucket() {
        return backupBucket;
    }

    public String getPortalBackupS3Region() {
        return portalBackupS3Region;
    }

    public BackupRestoreMode getBackupRestoreMode() {
        return backupRestoreMode;
    }

    public WebGISRequestType getWebGISRequestType() {
        return webGISRequestType;
    }

    public JSONObject getPortalBlobConnectionJSON() {
        return portalBlobConnectionJSON;
    }

    public String getPortalBlobUrl() {
        return portalBlobUrl;
    }

    public int getExpiration() {
        return expiration;
    }

    /**
     * Makes a new request; this one is not changed. Every field except the request type must
     * appear in this chain: a field added to the class but left out here falls back to the builder
     * default in each copy. For example, an expiration of 120 stays 120 after the switch to EXPORT
     * only because of the expiration call below.
     */
    public WebGISDRRequest updateWebGISRequestType(WebGISRequestType webGISRequestType){
        return new Builder(this.component)
                .sharedFolder(this.sharedFolder)
                .webGISBackupStore(this.webGISBackupStore)
                .includeNoSQLData(this.includeNoSQLData)
                .includeSpatioTempData(this.includeSpatioTempData)
                .backupRestoreMode(this.backupRestoreMode)
                .backupBucket(this.backupBucket)
                .portalBackupS3Region(this.portalBackupS3Region)
                .portalBlobConnectionJSON(this.portalBlobConnectionJSON)
                .portalBlobUrl(this.portalBlobUrl)
                .expiration(this.expiration)
                .webGISRequestType(webGISRequestType)
                .build();
    }
}
