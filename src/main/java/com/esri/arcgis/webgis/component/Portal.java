/*
 * Models a portal as a component whose single URL serves as both its admin and its public URL,
 * plus mutable backup-storage settings that are filled in after construction. getPortalProvider
 * derives the storage target from whichever settings are present, and toJSON adds the public URL
 * to the common component fields.
 */
package com.esri.arcgis.webgis.component;

import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConstants;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * The portal of a site, reached at one URL that serves as both its admin and public URL. Its
 * backup settings choose where the portal writes its backup.
 */
public class Portal extends WebGISComponent {

    public enum PortalProvider {
        FileSystem, AmazonS3, AzureBlob
    }

    /**
     * These four fields start null and change only through their setters; until then the provider
     * resolves to FileSystem.
     */
    private String backupBucket;
    private String portalBackupS3Region;
    private JSONObject portalBlobConnectionJSON;
    private String portalBlobUrl;

    public static class Builder {
        private final String url;
        private final String adminUser;
        private final String password;

        public Builder(String url, String adminUser, String password) {
            this.url = url;
            this.adminUser = adminUser;
            this.password = password;
        }

        /**
         * Each build returns a new Portal with no backup settings set.
         */
        public Portal build() {
            return new Portal(this);
        }
    }

    private Portal(Builder builder) {
        super(builder.url, builder.url, builder.adminUser, builder.password);
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.PORTAL;
    }

    public String getBackupBucket() {
        return backupBucket;
    }

    public void setBackupBucket(String backupBucket) {
        this.backupBucket = backupBucket;
    }

    public String getPortalBackupS3Region() {
        return portalBackupS3Region;
    }

    public void setPortalBackupS3Region(String portalBackupS3Region) {
        this.portalBackupS3Region = portalBackupS3Region;
    }

    public JSONObject getPortalBlobConnectionJSON() {
        return portalBlobConnectionJSON;
    }

    public void setPortalBlobConnectionJSON(JSONObject portalBlobConnectionJSON) {
        this.portalBlobConnectionJSON = portalBlobConnectionJSON;
    }

    public String getPortalBlobUrl() {
        return portalBlobUrl;
    }

    public void setPortalBlobUrl(String portalBlobUrl) {
        this.portalBlobUrl = portalBlobUrl;
    }

    /**
     * Blob storage when its connection or URL is set, else S3 when a bucket or region is set, else
     * the file system.
     */
    public PortalProvider getPortalProvider() {
        // An empty connection object counts as unset, so a configuration without a blob account
        // name still falls through to the S3 check.
        if ((portalBlobConnectionJSON != null && portalBlobConnectionJSON.length() > 0)
                || StringUtils.isNotEmpty(portalBlobUrl)) {
            // Blob settings take precedence: with both a bucket and a blob URL set, the result is
            // still AzureBlob.
            return PortalProvider.AzureBlob;
        }
        // The bucket or the region alone is enough to choose S3; StringUtils.isNotEmpty treats
        // null and "" alike.
        if (StringUtils.isNotEmpty(backupBucket) || StringUtils.isNotEmpty(portalBackupS3Region)) {
            return PortalProvider.AmazonS3;
        }
        return PortalProvider.FileSystem;
    }

    @Override
    public JSONObject toJSON() {
        return super.toJSON().put(WebGISConstants.PUBLIC_PORTAL_URL_NAME, getPublicUrl());
    }
}
