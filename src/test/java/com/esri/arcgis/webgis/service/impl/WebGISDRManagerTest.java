package com.esri.arcgis.webgis.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebGISConstants;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.service.WebGISDRService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.SiteStandIn;

class WebGISDRManagerTest {

    private static SiteStandIn site;

    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; the nulls leave out the web tier and the
        // machines file.
        site = new SiteStandIn(0, "admin", "changeit", null, null, null);
    }

    @AfterAll
    static void stop() {
        site.stop();
    }

    private static JSONObject config(WebGISDRService service) throws Exception {
        // Reparses the config's JSON text so the assertions read a plain JSONObject.
        return new JSONObject(service.getWebGISConfig().toString());
    }

    @Test
    void readsTheConfigurationOfAPortalAndAServer() throws Exception {
        JSONObject portal = config(WebGISDRManager.newInstance(site.getUrl() + "/portaladmin", "admin", "changeit",
                ComponentType.PORTAL)).getJSONArray(WebGISConstants.WEBGIS_PORTAL_JSON_NAME).getJSONObject(0);
        assertEquals(site.getUrl() + "/portaladmin", portal.getString(WebGISConstants.WEBGIS_ADMINURL));
        assertEquals("Portal", portal.getString(WebGISConstants.WEBGIS_COMPONENT_TYPE));

        JSONObject server = config(WebGISDRManager.newInstance(site.getUrl() + "/admin", "admin", "changeit",
                ComponentType.SERVER)).getJSONArray(WebGISConstants.WEBGIS_SERVER_JSON_NAME).getJSONObject(0);
        // For a server the admin URL given comes back as its public server URL.
        assertEquals(site.getUrl() + "/admin", server.getString(WebGISConstants.PUBLIC_SERVER_URL_NAME));
    }

    @Test
    void readsTheConfigurationFromAPropertiesFileWithAnEncryptedPasswordAndARegionsFile() throws Exception {
        Path regions = Files.writeString(dir.resolve("regions.json"),
                "{\"regions\": [{\"id\": \"eu-west-1\", \"name\": \"Europe\", \"s3endpoint\": \"s3.eu\"}]}");
        Path properties = Files.writeString(dir.resolve("site.properties"),
                "PORTAL_ADMIN_URL=" + site.getUrl() + "/portaladmin\nPORTAL_ADMIN_USERNAME=admin\n"
                        + "PORTAL_ADMIN_PASSWORD=Y2hhbmdlaXQ=\nPORTAL_ADMIN_PASSWORD_ENCRYPTED=true\n"
                        + "PORTAL_BACKUP_S3_REGION=eu-west-1\n");
        WebGISDRService service = WebGISDRManager.getInstanceFromConfigFile(properties.toString(),
                regions.toString(), null, null);
        assertEquals(1, config(service).getJSONArray(WebGISConstants.WEBGIS_PORTAL_JSON_NAME).length());

        // Properties.load keeps the last value of a repeated key, so the appended line sets a
        // region the regions file lacks and loading fails naming the key and Portal.
        Files.writeString(properties, "PORTAL_BACKUP_S3_REGION=mars-1\n", java.nio.file.StandardOpenOption.APPEND);
        WebGISException e = assertThrows(WebGISException.class,
                () -> WebGISDRManager.getInstanceFromConfigFile(properties.toString(), regions.toString(), null, null));
        assertEquals(Messages.VALIDATE_PARAM_FAIL.getMessage(WebGISConstants.PORTAL_BACKUP_S3_REGION, "Portal"),
                e.getMessage());
    }

    @Test
    void configFailsWhenTheSiteIsDownOrThePasswordIsWrong() throws Exception {
        // Stopped at once, so its URL has nothing answering, which the manager reports as the
        // portal not running.
        SiteStandIn down = new SiteStandIn(0, "admin", "changeit", null, null, null);
        down.stop();
        WebGISException e = assertThrows(WebGISException.class, () -> WebGISDRManager
                .newInstance(down.getUrl(), "admin", "changeit", ComponentType.PORTAL).getWebGISConfig());
        assertEquals(Messages.NOT_RUN.getMessage("Portal", down.getUrl()), e.getMessage());

        e = assertThrows(WebGISException.class, () -> WebGISDRManager
                .newInstance(site.getUrl(), "admin", "wrong", ComponentType.PORTAL).getWebGISConfig());
        assertEquals(Messages.COMPONENT_TOKEN_EMPTY.getMessage("Portal"), e.getMessage());
    }

    @Test
    void reachesASiteBehindAWebTierOnlyWithItsCredentials() throws Exception {
        // Every request lacking the Basic header for user web and password tier gets 401.
        SiteStandIn tier = new SiteStandIn(0, "admin", "changeit", "web", "tier", null);
        try {
            assertThrows(WebGISException.class, () -> WebGISDRManager
                    .newInstance(tier.getUrl(), "admin", "changeit", ComponentType.PORTAL).getWebGISConfig());
            JSONObject auth = new JSONObject().put(WebGISConstants.WebAuthUsername, "web")
                    .put(WebGISConstants.WebAuthPassword, "tier");
            assertEquals(1, config(WebGISDRManager.newInstance(tier.getUrl(), "admin", "changeit",
                    ComponentType.PORTAL, auth)).getJSONArray(WebGISConstants.WEBGIS_PORTAL_JSON_NAME).length());
        } finally {
            tier.stop();
            // HttpUtil's web tier credentials are static and used by every connection; this
            // manager is built without them so later tests reach the plain site.
            WebGISDRManager.newInstance(site.getUrl(), "admin", "changeit", ComponentType.PORTAL);
        }
    }

    private static WebGISDRService withSharedFolder(String folder, ComponentType type) {
        return WebGISDRManager.newInstance(folder, new JSONObject(), site.getUrl(), "admin", "changeit", 60,
                false, false, type, null, "", "", new JSONObject(), "");
    }

    @Test
    void backupAndRestoreCheckTheRequestBeforeTheComponentService() throws Exception {
        String noRequest = Messages.CREATE_DR_REQUEST_FAIL.getMessage();
        // The flag is static, so finally resets it; while set, export fails with the
        // request-creation message.
        WebGISDRRequest.guardFlag = true;
        try {
            WebGISDRService guarded = withSharedFolder(dir.toString(), ComponentType.PORTAL);
            assertEquals(noRequest, assertThrows(WebGISException.class, guarded::exportWebGIS).getMessage());
        } finally {
            WebGISDRRequest.guardFlag = false;
        }
        // A data store import fails the same way without the flag.
        WebGISDRService dataStore = withSharedFolder(dir.toString(), ComponentType.DATASTORE);
        assertEquals(noRequest, assertThrows(WebGISException.class, dataStore::importWebGIS).getMessage());

        // An empty folder, a missing path and a plain file each fail with their own message, on
        // export and import alike.
        assertEquals(Messages.FOLDER_EMPTY.getMessage(), assertThrows(WebGISException.class,
                withSharedFolder("", ComponentType.PORTAL)::exportWebGIS).getMessage());
        String missing = dir.resolve("missing").toString();
        assertEquals(Messages.FOLDER_NOT_EXISTS.getMessage(missing), assertThrows(WebGISException.class,
                withSharedFolder(missing, ComponentType.SERVER)::importWebGIS).getMessage());
        String file = Files.createFile(dir.resolve("file")).toString();
        assertEquals(Messages.NOT_FOLDER.getMessage(file), assertThrows(WebGISException.class,
                withSharedFolder(file, ComponentType.PORTAL)::exportWebGIS).getMessage());

        // Past the checks the request reaches the portal's service, whose string table is left empty.
        assertThrows(LinkageError.class, withSharedFolder(dir.toString(), ComponentType.PORTAL)::exportWebGIS);
    }
}
