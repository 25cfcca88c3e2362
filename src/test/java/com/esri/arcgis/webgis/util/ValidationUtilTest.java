package com.esri.arcgis.webgis.util;

import static com.esri.arcgis.webgis.BackupRestoreMode.FULL;
import static com.esri.arcgis.webgis.BackupRestoreMode.INCREMENTAL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.esri.arcgis.discovery.util.DateTimeUtil;
import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.WebGISRequestType;
import com.esri.arcgis.webgis.component.DataStore;
import com.esri.arcgis.webgis.component.Portal;
import com.esri.arcgis.webgis.component.Server;
import com.esri.arcgis.webgis.service.impl.WebGISDRManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import stubs.SiteStandIn;

class ValidationUtilTest {

    private static SiteStandIn site;

    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Starts empty: a listing before any test rewrites it finds no machines.
        Files.writeString(dir.resolve("machines.json"), "{\"machines\": []}");
        site = new SiteStandIn(0, "admin", "changeit", null, null, dir.resolve("machines.json").toString());
    }

    @AfterAll
    static void stop() {
        site.stop();
    }

    /**
     * Requires a WebGISException and returns its message for comparison.
     */
    private static String message(Executable executable) {
        return assertThrows(WebGISException.class, executable).getMessage();
    }

    @Test
    void validateFileTellsAnEmptyMissingOrNonFilePath() throws Exception {
        String missing = dir.resolve("missing").toString();
        assertEquals(Messages.FILE_EMPTY.getMessage(), message(() -> ValidationUtil.validateFile("")));
        assertEquals(Messages.FILE_NOT_EXISTS.getMessage(missing), message(() -> ValidationUtil.validateFile(missing)));
        assertEquals(Messages.FILE_NOT_EXISTS_MSG.getMessage("Backup", missing),
                message(() -> ValidationUtil.validateFile(missing, "Backup")));
        // A directory fails as not a file, yet passes validateDirectory below.
        assertEquals(Messages.NOT_FILE.getMessage(dir.toString()),
                message(() -> ValidationUtil.validateFile(dir.toString())));
        ValidationUtil.validateDirectory(dir.toString());
    }

    @Test
    void backupModesAndBaseTimestampsMustMatch() {
        // With FULL then INCREMENTAL, the message names INCREMENTAL first and FULL second, the
        // reverse of the call.
        assertEquals(Messages.INVALID_BACKUP_FILE.getMessage("INCREMENTAL", "FULL", "Portal"),
                message(() -> ValidationUtil.validateBackupRestore("Portal", FULL, INCREMENTAL, 0, 0)));
        assertEquals(Messages.NO_BACKUP_RESTORE_MODE.getMessage("Portal"),
                message(() -> ValidationUtil.validateBackupRestore("Portal", null, FULL, 0, 0)));
        // Both modes INCREMENTAL with timestamps 0 need a full backup; INCREMENTAL with no second
        // mode and a second timestamp of 5 needs a full restore.
        assertEquals(Messages.FULL_BACKUP_REQUIRED.getMessage("Portal"),
                message(() -> ValidationUtil.validateBackupRestore("Portal", INCREMENTAL, INCREMENTAL, 0, 0)));
        assertEquals(Messages.FULL_RESTORE_REQUIRED.getMessage("Portal"),
                message(() -> ValidationUtil.validateBackupRestore("Portal", INCREMENTAL, null, 0, 5)));
        // Timestamps 5 and 6 differ, and the message shows 6 formatted before 5; equal ones pass,
        // as does FULL with no second mode.
        assertEquals(Messages.INVALID_BASE_TIMESTAMP.getMessage("Portal", DateTimeUtil.getFormattedZonedDateTime(6),
                DateTimeUtil.getFormattedZonedDateTime(5)),
                message(() -> ValidationUtil.validateBackupRestore("Portal", INCREMENTAL, INCREMENTAL, 5, 6)));
        ValidationUtil.validateBackupRestore("Portal", INCREMENTAL, INCREMENTAL, 5, 5);
        ValidationUtil.validateBackupRestore("Portal", FULL, null, 0, 0);

        // The request type picks the message: with INCREMENTAL and timestamp 0, EXPORT needs a
        // full backup and IMPORT a full restore; timestamp 5 passes.
        assertEquals(Messages.FULL_BACKUP_REQUIRED.getMessage("Server"), message(() -> ValidationUtil
                .validateComponentBackupRestoreModeAndTimeStamp(WebGISRequestType.EXPORT, "Server", INCREMENTAL, 0)));
        assertEquals(Messages.FULL_RESTORE_REQUIRED.getMessage("Server"), message(() -> ValidationUtil
                .validateComponentBackupRestoreModeAndTimeStamp(WebGISRequestType.IMPORT, "Server", INCREMENTAL, 0)));
        ValidationUtil.validateComponentBackupRestoreModeAndTimeStamp(WebGISRequestType.EXPORT, "Server", INCREMENTAL, 5);
    }

    @Test
    void validateWebGISInfoNeedsAPortal() throws Exception {
        JSONObject portalSite = new JSONObject(WebGISDRManager
                .newInstance(site.getUrl(), "admin", "changeit", ComponentType.PORTAL).getWebGISConfig().toString());
        ValidationUtil.validateWebGISInfo(portalSite);

        JSONObject serverSite = new JSONObject(WebGISDRManager
                .newInstance(site.getUrl(), "admin", "changeit", ComponentType.SERVER).getWebGISConfig().toString());
        // A server-only configuration fails naming the missing portals entry.
        assertEquals(Messages.FAIL_GET_COMPONENT_INFO.getMessage("portals"),
                message(() -> ValidationUtil.validateWebGISInfo(serverSite)));
    }

    @Test
    void validateDataStoreMovesToTheLivePrimaryMachine() throws Exception {
        // Stopped at once, so its URL has nothing answering.
        SiteStandIn down = new SiteStandIn(0, "a", "b", null, null, null);
        down.stop();
        Server server = new Server.Builder(site.getUrl(), site.getUrl(), null).adminUser("admin").password("changeit").build();
        // Its own admin URL differs from every listed one, so the result shows which machine was
        // picked.
        DataStore dataStore = new DataStore.Builder("https://ds.example/ds", "https://ds.example/old", server)
                .storeTypes(Set.of("relational")).build();
        Files.writeString(dir.resolve("machines.json"), new JSONObject().put("machines", new org.json.JSONArray()
                .put(new JSONObject().put("role", "PRIMARY").put("adminURL", down.getUrl()))
                .put(new JSONObject().put("role", "CLUSTER_MEMBER").put("adminURL", site.getUrl() + "/member"))
                .put(new JSONObject().put("role", "PRIMARY").put("adminURL", site.getUrl() + "/primary"))).toString());
        assertEquals(site.getUrl() + "/primary", ValidationUtil.validateDataStore(dataStore).getAdminUrl());

        // With its only primary down, the error names the data store's first URL.
        Files.writeString(dir.resolve("machines.json"), new JSONObject().put("machines", new org.json.JSONArray()
                .put(new JSONObject().put("role", "PRIMARY").put("adminURL", down.getUrl()))).toString());
        assertEquals(Messages.NO_ALIVE_PRIAMRY_DATASTORE_URL.getMessage("https://ds.example/ds"),
                message(() -> ValidationUtil.validateDataStore(dataStore)));
    }

    @Test
    void isComponentReachableNeedsAComponentThatAnswers() throws Exception {
        // A null component is rejected as an illegal argument, whatever the deadline.
        assertThrows(IllegalArgumentException.class, () -> ValidationUtil.isComponentReachable(null, 0));
        assertTrue(ValidationUtil.isComponentReachable(
                new Portal.Builder(site.getUrl(), "admin", "changeit").build(), System.currentTimeMillis()));
    }

    @Test
    void hostNamesAndSameUrls() throws Exception {
        // Scheme, port and path are dropped; an empty URL gives null.
        assertEquals("gis.example", ValidationUtil.getHostName("https://gis.example:7443/portal"));
        assertEquals(null, ValidationUtil.getHostName(""));
        // Hosts match ignoring case, port and path; null or unparseable input gives false, not an
        // exception.
        assertTrue(ValidationUtil.isSameUrl("https://gis.example/a", "https://GIS.example:6443/b"));
        assertFalse(ValidationUtil.isSameUrl("https://gis.example/a", "https://other.example/a"));
        assertFalse(ValidationUtil.isSameUrl("https://gis.example/a", null));
        assertFalse(ValidationUtil.isSameUrl("not a url", "https://gis.example/a"));
    }
}
