/*
 * Holds each user-facing message text as an enum constant and formats it on demand with
 * java.text.MessageFormat, so callers pass the values for the numbered placeholders in that order.
 */
package com.esri.arcgis.webgis;

import java.text.MessageFormat;

/**
 * Every message shown to the user. Arguments fill the numbered places; numbers such as ports are
 * written without grouping.
 */
public enum Messages {
    BACKUP_FAIL("Failed to back up {0} at {1}."),
    BACKUP_FILE_NOT_ACCESS("{0} reported no backup file in {1}. Check that the folder can be reached and written."),
    BACKUP_SUCCESS("Backed up {0} at {1} to {2}."),
    BACKUP_DATASTORE_NO_ANCESTORS("The {0} at {1} has no earlier backups to build an incremental backup on."),
    COMPONENT_TOKEN_EMPTY("Could not get a token from the {0}."),
    CREATE_DR_REQUEST_FAIL("Could not create the backup and restore request."),
    DATASTORE_BACKUP_NOT_MATCH("The {0} backups for mode {1} do not match: incoming {2}, current {3}."),
    FAIL_GET_COMPONENT_INFO("Could not get the {0} information."),
    FAIL_GET_INFO("Could not get the {0} information of the {1} site."),
    FILE_EMPTY("No file was given."),
    FILE_NOT_EXISTS("The file {0} does not exist."),
    FILE_NOT_EXISTS_MSG("{0}: the file {1} does not exist."),
    FOLDER_EMPTY("No folder was given."),
    FOLDER_HAS_NO_WRITE_ACCESS("The folder {0} cannot be written."),
    FOLDER_NOT_EXISTS("The folder {0} does not exist."),
    FULL_BACKUP_REQUIRED("{0} needs a full backup before an incremental one."),
    FULL_RESTORE_REQUIRED("{0} needs a full restore before an incremental one."),
    /**
     * The {0,number,#} pattern prints the minutes without grouping, so 1440 appears as "1440"
     * rather than "1,440" in an English locale.
     */
    IMPORT_SITE_TOKEN_EXPIRED("The token expired during the restore. Set a token expiration of at least {0,number,#} minutes and try again."),
    /**
     * Placeholders need not appear in index order: arguments ("FULL", "INCREMENTAL", "Portal")
     * read "made in mode FULL, but Portal is set to mode INCREMENTAL".
     */
    INVALID_BACKUP_FILE("The backup was made in mode {0}, but {2} is set to mode {1}."),
    INVALID_BASE_TIMESTAMP("The base backup of {0} is from {1}, but the site was last fully backed up or restored at {2}."),
    INVALID_URL("{0} is not a valid URL."),
    /**
     * Arguments (8443, "Portal") give "Port 8443 is not valid for Portal."; a plain {0} would
     * group the number as 8,443 in some locales.
     */
    INVALID_URL_PORT("Port {0,number,#} is not valid for {1}."),
    NOT_FILE("{0} is not a file."),
    NOT_FOLDER("{0} is not a folder."),
    NOT_RUN("{0} at {1} is not running or cannot be reached."),
    NO_ALIVE_PRIAMRY_DATASTORE_URL("No primary machine of the data store {0} is running."),
    NO_BACKUP_RESTORE_MODE("{0} has no backup and restore mode set."),
    NO_RESPONSE("No response from {0}."),
    PORTAL_BACKUP_AZURE_BLOB_SETTING_EMPTY("The blob storage setting {0} is empty."),
    PORTAL_BACKUP_S3_SETTING_EMPTY("The S3 storage setting {0} is empty."),
    RESTORE_FAIL("Failed to restore {0} at {1} from {2}."),
    RESTORE_SUCCESS("Restored {0} at {1} from {2}."),
    SERVER_VALIDATION_FAIL("The servers do not match: {0} differs."),
    TOKEN_EMPTY("Could not get a token for {0}."),
    URL_EMPTY("No URL was given for {0}."),
    VALIDATE_PARAM_FAIL("Validation of {0} failed for {1}."),
    WEBGIS_INFO_MESSAGE("{0} of {1} in the {2} site:");

    private final String text;

    Messages(String text) {
        this.text = text;
    }

    /**
     * MessageFormat.format uses the default locale, leaves a placeholder whose argument is not
     * passed in the output as literal {n} text, and ignores extra arguments; a single quote added
     * to any text must be doubled, because MessageFormat treats it as a quoting character.
     */
    public String getMessage(Object... args) {
        return MessageFormat.format(text, args);
    }
}
