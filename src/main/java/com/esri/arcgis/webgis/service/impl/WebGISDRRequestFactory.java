/*
 * Builds backup and restore requests, either from explicit arguments or from a properties file
 * that describes a portal. Each create overload first hands the web tier credentials to HttpUtil
 * and then fills a WebGISDRRequest.Builder. createFromConfigFile reads the properties, decrypts
 * secrets flagged as encrypted, checks the S3 region against an optional regions file, assembles
 * the backup-store, blob and web-auth JSON, and passes everything to the full create overload.
 */
package com.esri.arcgis.webgis.service.impl;

import static com.esri.arcgis.webgis.WebGISConstants.*;

import com.esri.arcgis.discovery.security.Cryptographer;
import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebAuthConfiguration;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.util.HttpUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds requests from arguments or from a properties file, and hands their web tier credentials
 * to HttpUtil.
 */
public final class WebGISDRRequestFactory {

    private WebGISDRRequestFactory() {
    }

    public static WebGISDRRequest create(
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
            WebAuthConfiguration webAuthConfiguration) {
        // The credentials are passed to HttpUtil through a static setter rather than stored in the
        // request, and the call happens even when the argument is null.
        HttpUtil.setWebAuthConfiguration(webAuthConfiguration);
        return new WebGISDRRequest.Builder(adminURL, adminUser, adminPassword, type)
                .sharedFolder(sharedFolder)
                .webGISBackupStore(webGISBackupStore)
                .expiration(tokenExpiration)
                .includeNoSQLData(includeNoSQLData)
                .includeSpatioTempData(includeSpatioTempData)
                .backupRestoreMode(backupRestoreMode)
                .backupBucket(portalBackupBucket)
                .portalBackupS3Region(portalBackupS3Region)
                .portalBlobConnectionJSON(portalBlobConnectionJSON)
                .portalBlobUrl(portalBlobUrl)
                .build();
    }

    public static WebGISDRRequest create(String adminURL, String adminUser, String adminPassword,
            ComponentType type, WebAuthConfiguration webAuthConfiguration) {
        HttpUtil.setWebAuthConfiguration(webAuthConfiguration);
        // Only the URL, credentials and type are set; every other builder option keeps its
        // default.
        return new WebGISDRRequest.Builder(adminURL, adminUser, adminPassword, type).build();
    }

    /**
     * A portal request from a properties file. A set S3 region must be listed in the regions file,
     * when one is given.
     */
    public static WebGISDRRequest createFromConfigFile(String configFile, String regionsFile) throws Exception {
        Properties properties = new Properties();
        // Properties.load reads the stream as ISO 8859-1, and try-with-resources closes the file
        // even when loading fails.
        try (InputStream in = new FileInputStream(configFile)) {
            properties.load(in);
        }
        Cryptographer cryptographer = new Cryptographer();

        String password = value(properties, PORTAL_ADMIN_PASSWORD);
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or
        // misspelled flag leaves the password as written.
        if (Boolean.parseBoolean(value(properties, PORTAL_ADMIN_PASSWORD_ENCRYPTED))) {
            password = cryptographer.decrypt(password);
        }
        // The provider defaults to FileSystem, and the location is an empty string when
        // BACKUP_LOCATION is absent.
        JSONObject backupStore = new JSONObject()
                .put(PROVIDER, properties.getProperty(BACKUP_STORE_PROVIDER, "FileSystem").trim())
                .put(WEBGIS_LOCATION, value(properties, BACKUP_LOCATION));

        String s3Region = value(properties, PORTAL_BACKUP_S3_REGION);
        // The region check runs only when a regions file is given and a region is set; otherwise
        // any region, or none at all, is accepted.
        if (regionsFile != null && !s3Region.isEmpty()) {
            // The file must hold a JSON object with a CLOUD_REGIONS array, or getJSONArray throws
            // JSONException.
            JSONArray regions = new JSONObject(Files.readString(Paths.get(regionsFile), StandardCharsets.UTF_8))
                    .getJSONArray(CLOUD_REGIONS);
            boolean listed = false;
            for (int i = 0; i < regions.length(); i++) {
                // The loop visits every entry without stopping early, and one matching id is
                // enough: region "r1" checked against ids ["r0","r1"] sets listed to true.
                listed |= s3Region.equals(regions.getJSONObject(i).optString(CLOUD_ID));
            }
            if (!listed) {
                throw new WebGISException(Messages.VALIDATE_PARAM_FAIL.getMessage(PORTAL_BACKUP_S3_REGION,
                        ComponentType.PORTAL.getName()));
            }
        }

        JSONObject blobConnection = new JSONObject();
        String blobAccountName = value(properties, PORTAL_BACKUP_BLOB_ACCOUNT_NAME);
        // Without an account name the object stays empty, which Portal.getPortalProvider treats as
        // no blob setting.
        if (!blobAccountName.isEmpty()) {
            blobConnection.put(PORTAL_BLOB_ACCOUNT_NAME, blobAccountName)
                    .put(PORTAL_BLOB_ACCOUNT_KEY, value(properties, PORTAL_BACKUP_BLOB_ACCOUNT_KEY))
                    .put(PORTAL_BLOB_IS_ACCOUNT_KEY_ENCRYPTED,
                            Boolean.parseBoolean(value(properties, PORTAL_BACKUP_BLOB_ACCOUNT_KEY_ENCRYPTED)))
                    .put(PORTAL_BLOB_ACCOUNT_ENDPOINT, value(properties, PORTAL_BACKUP_BLOB_ACCOUNT_ENDPOINT_SUFFIX))
                    .put(AZURE_CONTAINER_NAME, value(properties, PORTAL_BACKUP_BLOB_CONTAINER_NAME));
        }

        JSONObject webAuth = new JSONObject();
        for (String key : new String[] {WebAuthSchemeType, WebAuthUsername, WebAuthPassword, WebAuthDomain,
                WebAuthCertificateFilePath, WebAuthCertPassword}) {
            // Only non-empty properties are copied, so a file with no web-auth keys leaves the
            // object empty and no configuration is passed on.
            if (!value(properties, key).isEmpty()) {
                webAuth.put(key, value(properties, key));
            }
        }
        // With PKI enabled, the portal certificate path and password replace any web-auth
        // certificate values copied above.
        if (Boolean.parseBoolean(value(properties, IS_PORTAL_PKI_AUTHENTICATED))) {
            String certPassword = value(properties, PORTAL_CLIENT_CERTIFICATE_PASSWORD);
            if (Boolean.parseBoolean(value(properties, PORTAL_CLIENT_CERTIFICATE_PASSWORD_ENCRYPTED))) {
                certPassword = cryptographer.decrypt(certPassword);
            }
            webAuth.put(WebAuthCertificateFilePath, value(properties, PORTAL_CLIENT_CERTIFICATE_FILE_PATH))
                    .put(WebAuthCertPassword, certPassword);
        }

        // Token expiration defaults to 60 minutes and must parse as an int, or
        // NumberFormatException is thrown. The mode is upper-cased before valueOf, so
        // "incremental" gives INCREMENTAL and an unknown name throws IllegalArgumentException.
        return create(
                value(properties, SHARED_FOLDER),
                backupStore,
                value(properties, PORTAL_ADMIN_URL),
                value(properties, PORTAL_ADMIN_USERNAME),
                password,
                Integer.parseInt(properties.getProperty(TOKEN_EXPIRATION_MINUTES, "60").trim()),
                Boolean.parseBoolean(value(properties, INCLUDE_NOSQL_DATA)),
                Boolean.parseBoolean(value(properties, INCLUDE_SPATIOTEMPORAL_DATA)),
                ComponentType.PORTAL,
                BackupRestoreMode.valueOf(properties.getProperty(BACKUP_RESTORE_MODE, "FULL").trim().toUpperCase()),
                value(properties, PORTAL_BACKUP_S3_BUCKET),
                s3Region,
                blobConnection,
                value(properties, PORTAL_BACKUP_BLOB_ENDPOINT_URL),
                webAuth.length() > 0 ? WebAuthConfiguration.fromJSONString(webAuth.toString()) : null);
    }

    /**
     * Never returns null: a missing key gives "" and values are trimmed, so a value of only spaces
     * also counts as empty.
     */
    private static String value(Properties properties, String key) {
        return properties.getProperty(key, "").trim();
    }
}
