/*
 * Backs up and restores a server component by posting requests to its admin URL and turning the
 * reply into a JSON result object. exportSite and importSite read the configured BackupRestoreMode
 * and hand off to a full or an incremental routine. Each routine checks the admin URL, the backup
 * location, that the URL answers and that a token can be had, then posts and reads the status
 * field of the reply. Replies that do not report success go to handleError. Almost all keys, URL
 * paths and compared values come from decodeString, so the static initializer must fill
 * encodedStrings and decodedStrings before any of those calls, including the one that sets
 * PRELOADED_TEXT.
 */
package com.esri.arcgis.webgis.component.service.impl;

import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.ResponseStatus;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.component.Server;
import com.esri.arcgis.webgis.util.HttpUtil;
import com.esri.arcgis.webgis.util.ValidationUtil;
import com.esri.arcgis.webgis.util.WebGISUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends WebGISComponentDRService and keeps its own typed reference to the Server, so the
 * routines can reach getComponentType and generateToken without casting.
 */
public final class ServerDRService extends WebGISComponentDRService {

    /**
     * Decoded once in the static initializer, and only after both string tables exist, because
     * decodeString reads them.
     */
    private static final String PRELOADED_TEXT;
    /**
     * Same object handed to the superclass constructor, held as Server for the token and
     * component-type calls made by every routine.
     */
    private final Server server;
    private static final Logger logger =  LoggerFactory.getLogger(ServerDRService.class);
    /**
     * Holds the 36 masked chunks built by the static initializer; decodeString indexes it by slot
     * and never writes to it.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache of decoded text, parallel to encodedStrings; a null entry means that slot has
     * not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Builds the table of encoded strings read by decodeString
    static {
        // The size of 36 matches decodedStrings, so every slot that decodeString can compute has a
        // cached counterpart.
        String[] table = new String[36];
        int count = 0;
        // Each source string is cut into chunks, and each chunk becomes one table entry, in order,
        // across both sources.
        String[] sources = {"", ""};
        for (String source : sources) {
            int sourceLength = source.length();
            // The first chunk of each source is always 8 characters long; after that, the length
            // of each chunk is read from the single character that follows the previous chunk.
            int chunkLength = 8;
            // Starting at -1 and incrementing at the top of the loop skips the length character.
            // For example, the first chunk covers 0 to 7, index becomes 8, and the length is read
            // there. If it is 5, the next pass moves to 9 and takes 9 to 13.
            int index = -1;
            do {
                index++;
                char[] chars = source.substring(index, index + chunkLength).toCharArray();
                for (int position = 0; position < chars.length; position++) {
                    // The mask depends on the position inside the chunk, not inside the source, so
                    // the 7-step mask cycle restarts at every chunk.
                    chars[position] = (char) (chars[position] ^ maskAt(position));
                }
                // Interned so that equal entries share one instance.
                table[count++] = new String(chars).intern();
                index += chunkLength;
                if (index < sourceLength) {
                    // The next chunk length is the numeric value of this character, so a source
                    // string carries its own chunk layout.
                    chunkLength = source.charAt(index);
                }
            } while (index < sourceLength);
        }
        // The table must be assigned before decodeString runs, which is why the PRELOADED_TEXT
        // call comes last.
        encodedStrings = table;
        decodedStrings = new String[36];
        PRELOADED_TEXT = decodeString(15715, 25719);
    }

    /**
     * Passes the component up to the base service and keeps a typed copy for the server-specific
     * calls.
     */
    public ServerDRService(Server component) {
        super(component);
        this.server = component;
    }

    @Override
    public JSONObject exportSite() throws Exception {
        JSONObject response = null;
        BackupRestoreMode backupRestoreMode = getBackupRestoreMode();

        try {
            if (getBackupRestoreMode() == null) {
                return response;
            }
            // BACKUP and FULL share the full backup routine, INCREMENTAL uses its own routine, and
            // any other mode leaves the response null.
            switch (backupRestoreMode) {
                case BACKUP:
                case FULL:
                    response = backupToDirectory();
                    break;
                case INCREMENTAL:
                    response =  incrementalBackupToDirectory();
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            // Rethrown unchanged, so callers see the original exception type and message.
            throw exception;
        }

        return response;
    }

    @Override
    public JSONObject importSite() throws Exception {
        JSONObject response = null;
        BackupRestoreMode backupRestoreMode = getBackupRestoreMode();

        try {
            if (backupRestoreMode == null) {
                return response;
            }
            // BACKUP and FULL go to restoreFromFile and INCREMENTAL goes to
            // incrementalRestoreFromFile, matching the pairing that exportSite uses.
            switch (backupRestoreMode) {
                case BACKUP:
                case FULL:
                    response =  restoreFromFile();
                    break;
                case INCREMENTAL:
                    response = incrementalRestoreFromFile();
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            throw exception;
        }

        return response;
    }

    /**
     * Runs a full backup into a directory. Every check failure is thrown as a WebGISException
     * inside the inner try, so it lands in the catch below; that catch records a failure message
     * instead of letting the exception escape. The method only returns early on a reported
     * success.
     */
    private JSONObject backupToDirectory() throws Exception {
        // Read once from the factory's static field; it decides whether an empty file name in a
        // success reply stops the success path.
        boolean controlFlag = ComponentDRServiceFactory.controlFlag;
        String fileName = null;

        try {
            String adminUrl = getAdminUrl();
            String backupLocation = getBackupLocation();
            long size = 0L;

            long startTime = System.currentTimeMillis();
            JSONObject responseObject = new JSONObject();
            // The result starts out as failure with an empty message, so any path that does not
            // reach the success branch still reports failure.
            responseObject.put(decodeString(15737, 16666), ResponseStatus.failure.getName());
            responseObject.put(decodeString(15725, 12817), "");

            try {

                // The admin URL is checked before it is used as a result field, as a request
                // target and as a header value.
                if (StringUtils.isEmpty(adminUrl)) {
                    throw new WebGISException(Messages.URL_EMPTY.getMessage(getProductName()));
                }

                responseObject.put(decodeString(15687, -5987), adminUrl);

                responseObject.put(decodeString(15685, -1743), getPublicUrl());

                // The component type is added to the result only when its name is non-empty.
                String componentType = this.server.getComponentType().getName();
                try {
                    if (StringUtils.isNotEmpty(componentType)) {
                        responseObject.put(decodeString(15740, -24006), componentType);
                    }
                } catch (Exception exception) {
                    throw exception;
                }


                try {
                    // An empty backup location is rejected before the directory check, with its
                    // own message.
                    if (StringUtils.isEmpty(backupLocation)) {
                        throw new WebGISException(Messages.FOLDER_EMPTY.getMessage());
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                // Any exception thrown here goes to the catch below and becomes part of the
                // failure message.
                ValidationUtil.validateDirectory(backupLocation);

                // The availability check gets an absolute deadline 60,000 ms from now, not a
                // duration.
                long timeOut = System.currentTimeMillis() + (60 * 1000);
                try {
                    if (!HttpUtil.isURLAvailable(adminUrl, timeOut)) {
                        throw new WebGISException(Messages.NOT_RUN.getMessage(getProductName(), adminUrl));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                if (!StringUtils.isEmpty(adminUrl)) {
                    // A token is fetched for each request; an empty token stops the backup before
                    // anything is posted.
                    String token = this.server.generateToken(adminUrl);
                    try {
                        if (StringUtils.isEmpty(token)) {
                            throw new WebGISException(Messages.TOKEN_EMPTY.getMessage(getProductName()));
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    Map<String, String> httpHeaderValues = new HashMap<String, String>();
                    // The admin URL is also sent as the value of one request header.
                    httpHeaderValues.put(decodeString(15728, 20373), adminUrl);

                    Map<String, String> httpPostBody = new HashMap<String, String>();
                    // One body field uses the empty string as its key.
                    httpPostBody.put("", decodeString(15741, 19950));
                    httpPostBody.put(decodeString(15684, -13685), backupLocation);

                    httpPostBody.put(decodeString(15731, 873), decodeString(15736, 25279));

                    // The token is appended directly to the admin URL after a decoded path
                    // segment, so the path is expected to end where the token value begins.
                    JSONObject exportSiteStatusResponse = HttpUtil.httpPost(adminUrl + decodeString(15713, 15202)
                            + token, httpPostBody, httpHeaderValues);
                    try {
                        // A null reply is turned into a WebGISException naming the target, so the
                        // catch below reports it like any other failure.
                        if (null == exportSiteStatusResponse) {
                            throw new WebGISException(Messages.NO_RESPONSE.getMessage(adminUrl
                                    + decodeString(15733, -3425)));
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    logger.debug(exportSiteStatusResponse.toString());

                    // A reply without the status key skips both the success and the error handling
                    // and falls through to the failure printout.
                    if (exportSiteStatusResponse.has(decodeString(15737, 16666))) {
                        String exportStatus = exportSiteStatusResponse.getString(decodeString(15737, 16666));

                        try {
                            // The server's own status value replaces the preset failure, so the
                            // result shows what the server reported even when it differs from the
                            // success value.
                            responseObject.put(decodeString(15737, 16666), exportStatus);
                            // The label lets the empty-file-name case leave the success branch and
                            // continue at the handleError call.
                            statusCheck:
                            if (exportStatus.equals(decodeString(15742, -8735))) {
                                try {
                                    if (exportSiteStatusResponse.has(decodeString(15684, -13685))) {
                                        // optString and optLong are used, so a value of the wrong
                                        // type gives a default instead of an exception.
                                        fileName = exportSiteStatusResponse.optString(decodeString(15684, -13685));
                                    }
                                    if (exportSiteStatusResponse.has(decodeString(15721, -14195))) {
                                        size = exportSiteStatusResponse.optLong(decodeString(15721, -14195));
                                    }
                                    try {
                                        // With no file name, the status is reset to failure and a
                                        // message is set. If controlFlag is false, control breaks
                                        // out to handleError. If it is true, the success printout
                                        // and the return below still run, and the status stays
                                        // failure.
                                        if (StringUtils.isEmpty(fileName)) {
                                            try {
                                                responseObject.put(decodeString(15737, 16666),
                                                        ResponseStatus.failure.getName());
                                                System.out.println(Messages.BACKUP_FILE_NOT_ACCESS.getMessage
                                                        (getProductName(), backupLocation));
                                                responseObject.put(decodeString(15725, 12817),
                                                        Messages.BACKUP_FILE_NOT_ACCESS
                                                        .getMessage(getProductName(), backupLocation));
                                                if (!controlFlag)
                                                    break statusCheck;
                                            } catch (Exception exception) {
                                                throw exception;
                                            }
                                        }
                                    } catch (Exception exception) {
                                        throw exception;
                                    }
                                    try {
                                        System.out.println(Messages.BACKUP_SUCCESS.getMessage(getProductName(),
                                                getPublicUrl(), fileName));
                                        System.out.println();
                                        logger.info(Messages.BACKUP_SUCCESS.getMessage(getProductName(), getPublicUrl
                                                (), fileName));
                                        responseObject.put(decodeString(15684, -13685), fileName);
                                        // The size goes into the result only when it is positive,
                                        // so a missing or zero size leaves the key out.
                                        if (size > 0) {
                                            responseObject.put(decodeString(15721, -14195), size);
                                        }
                                    } catch (Exception exception) {
                                        throw exception;
                                    }
                                    // The execution time is measured from startTime, which is
                                    // taken before the validation steps, so it includes the checks
                                    // and the HTTP call.
                                    String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
                                    responseObject.put(decodeString(15717, -7487), executionTime);

                                    return responseObject;
                                } catch (Exception exception) {
                                    throw exception;
                                }
                            }
                            // handleError may rewrite the status and message when the reply
                            // carries the fields it checks; otherwise it returns the same object
                            // unchanged.
                            responseObject = handleError(exportSiteStatusResponse, responseObject, startTime);
                        } catch (Exception exception) {
                            throw exception;
                        }
                    }

                    // Reached after handleError, or when the reply has no status key; the raw
                    // reply is printed so the server's own error text is visible.
                    System.out.println(Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()));
                    logger.error(Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()));
                    System.out.println(exportSiteStatusResponse.toString());
                    System.out.println();
                }
            } catch (Exception exception) {
                // Every failure inside the inner try ends here. The result message joins the fixed
                // failure text and the exception's message with one space, and the status keeps
                // whatever value was last stored.
                logger.error(exception.getLocalizedMessage());
                System.out.println(Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()));
                System.out.println(exception.getLocalizedMessage());
                System.out.println();
                responseObject.put(decodeString(15725, 12817),
                        Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()) + " " +
                        exception.getLocalizedMessage());
            }

            // Every path that does not return on success gets an execution time here.
            String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
            responseObject.put(decodeString(15717, -7487), executionTime);

            return responseObject;
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Follows the same flow as backupToDirectory but posts to a different decoded path for an
     * incremental backup. The admin URL is checked before the backup location is read, and the raw
     * reply is also written to the error log on failure.
     */
    private JSONObject incrementalBackupToDirectory() throws Exception {
        String fileName = null;
        // The same factory flag as in the full backup, with the same effect on an empty file name.
        boolean controlFlag = ComponentDRServiceFactory.controlFlag;
        long size = 0L;

        try {
            long startTime = System.currentTimeMillis();
            JSONObject responseObject = new JSONObject();
            responseObject.put(decodeString(15737, 16666), ResponseStatus.failure.getName());
            responseObject.put(decodeString(15725, 12817), "");

            try {
                String adminUrl = getAdminUrl();

                try {
                    // Fails fast on an empty URL before any result fields are filled beyond the
                    // preset failure status.
                    if (StringUtils.isEmpty(adminUrl)) {
                        throw new WebGISException(Messages.URL_EMPTY.getMessage(getProductName()));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                responseObject.put(decodeString(15687, -5987), adminUrl);
                responseObject.put(decodeString(15685, -1743), getPublicUrl());

                String backupLocation = getBackupLocation();

                String componentType = this.server.getComponentType().getName();
                try {
                    if (StringUtils.isNotEmpty(componentType)) {
                        responseObject.put(decodeString(15740, -24006), componentType);
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                try {
                    if (StringUtils.isEmpty(backupLocation)) {
                        throw new WebGISException(Messages.FOLDER_EMPTY.getMessage());
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                // The backup target must pass directory validation, as in the full backup;
                // restores validate a file instead.
                ValidationUtil.validateDirectory(backupLocation);

                // The deadline is 60 seconds from now, the same as in every other routine.
                long timeOut = System.currentTimeMillis() + (60 * 1000);
                try {
                    if (!HttpUtil.isURLAvailable(adminUrl, timeOut)) {
                        throw new WebGISException(Messages.NOT_RUN.getMessage(getProductName(), adminUrl));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                if (!StringUtils.isEmpty(adminUrl)) {
                    String token = this.server.generateToken(adminUrl);
                    try {
                        if (StringUtils.isEmpty(token)) {
                            throw new WebGISException(Messages.TOKEN_EMPTY.getMessage(getProductName()));
                        }
                    } catch (Exception exception) {
                        throw exception;
                    }

                    Map<String, String> httpHeaderValues = new HashMap<String, String>();
                    httpHeaderValues.put(decodeString(15728, 20373), adminUrl);

                    Map<String, String> httpPostBody = new HashMap<String, String>();
                    httpPostBody.put("", decodeString(15741, 19950));
                    httpPostBody.put(decodeString(15684, -13685), backupLocation);
                    httpPostBody.put(decodeString(15731, 873), decodeString(15736, 25279));

                    // Only the path segment between the admin URL and the token differs from the
                    // full backup request; the headers and body are built the same way.
                    JSONObject exportSiteStatusResponse = HttpUtil.httpPost(adminUrl + decodeString(15716, 8729)
                            + token, httpPostBody, httpHeaderValues);
                    try {
                        if (null == exportSiteStatusResponse) {
                            throw new WebGISException(Messages.NO_RESPONSE.getMessage(adminUrl
                                    + decodeString(15732, 2564)));
                        }
                    } catch (Exception exception) {
                        throw exception;
                    }

                    if (exportSiteStatusResponse.has(decodeString(15737, 16666))) {
                        String exportStatus = exportSiteStatusResponse.getString(decodeString(15737, 16666));

                        try {
                            responseObject.put(decodeString(15737, 16666), exportStatus);
                            // The label again lets the empty-file-name case skip to handleError
                            // when controlFlag is false.
                            statusCheck:
                            if (exportStatus.equals(decodeString(15742, -8735))) {

                                try {
                                    if (exportSiteStatusResponse.has(decodeString(15684, -13685))) {
                                        fileName = exportSiteStatusResponse.optString(decodeString(15684, -13685));
                                    }
                                    if (exportSiteStatusResponse.has(decodeString(15743, 28155))) {
                                        // Reads the size only when the key tested just above is
                                        // present. optLong falls back to 0 when the value is
                                        // missing or not numeric, and the size > 0 test below then
                                        // leaves it out.
                                        size = exportSiteStatusResponse.optLong(decodeString(15721, -14195));
                                    }
                                    try {
                                        if (StringUtils.isEmpty(fileName)) {
                                            try {
                                                responseObject.put(decodeString(15737, 16666),
                                                        ResponseStatus.failure.getName());
                                                System.out.println(Messages.BACKUP_FILE_NOT_ACCESS.getMessage
                                                        (getProductName(), backupLocation));
                                                responseObject.put(decodeString(15725, 12817),
                                                        Messages.BACKUP_FILE_NOT_ACCESS
                                                        .getMessage(getProductName(), backupLocation));
                                                // With controlFlag true, execution goes on to report
                                                // success and return while the status stays failure.
                                                if (!controlFlag)
                                                    break statusCheck;
                                            } catch (Exception exception) {
                                                throw exception;
                                            }
                                        }
                                    } catch (Exception exception) {
                                        throw exception;
                                    }
                                    try {
                                        System.out.println(Messages.BACKUP_SUCCESS.getMessage(getProductName(),
                                                getPublicUrl(), fileName));
                                        logger.info(Messages.BACKUP_SUCCESS.getMessage(getProductName(), getPublicUrl
                                                (), fileName));
                                        System.out.println();
                                        responseObject.put(decodeString(15684, -13685), fileName);
                                        if (size > 0) {
                                            responseObject.put(decodeString(15721, -14195), size);
                                        }
                                    } catch (Exception exception) {
                                        throw exception;
                                    }

                                    String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
                                    responseObject.put(decodeString(15717, -7487), executionTime);

                                    return responseObject;
                                } catch (Exception exception) {
                                    throw exception;
                                }
                            }

                            // Error details from the reply, if present in the expected shape, are
                            // merged into the result here.
                            responseObject = handleError(exportSiteStatusResponse, responseObject, startTime);
                        } catch (Exception exception) {
                            throw exception;
                        }
                    }

                    System.out.println(Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()));
                    logger.error(Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()));
                    System.out.println(exportSiteStatusResponse.toString());
                    // Unlike the full backup, this routine also sends the raw reply to the error
                    // log.
                    logger.error(exportSiteStatusResponse.toString());
                    System.out.println();
                }
            } catch (Exception exception) {
                // The exception text goes to the error log, then to stdout, and then into the
                // result message after the fixed failure text.
                logger.error(exception.getLocalizedMessage());
                System.out.println(Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()));
                System.out.println(exception.getLocalizedMessage());
                System.out.println();
                responseObject.put(decodeString(15725, 12817),
                        Messages.BACKUP_FAIL.getMessage(getProductName(), getPublicUrl()) + " " +
                        exception.getLocalizedMessage());
            }

            // The elapsed time is recorded on every non-success return, including validation
            // failures.
            String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
            responseObject.put(decodeString(15717, -7487), executionTime);

            return responseObject;
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Restores a full backup from one file. The configured backup location is treated as a file
     * path, checked with validateFile, and sent in the request body. Success is decided only by
     * the status value; the file name is not read from the reply.
     */
    private JSONObject restoreFromFile() throws Exception {
        String fileName = null;

        try {
            long startTime = System.currentTimeMillis();
            JSONObject responseObject = new JSONObject();
            responseObject.put(decodeString(15737, 16666), ResponseStatus.failure.getName());
            responseObject.put(decodeString(15725, 12817), "");

            try {
                String adminUrl = getAdminUrl();

                try {
                    if (StringUtils.isEmpty(adminUrl)) {
                        throw new WebGISException(Messages.URL_EMPTY.getMessage(getProductName()));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                responseObject.put(decodeString(15687, -5987), adminUrl);
                responseObject.put(decodeString(15685, -1743), getPublicUrl());

                String componentType = this.server.getComponentType().getName();
                try {
                    if (StringUtils.isNotEmpty(componentType)) {
                        responseObject.put(decodeString(15740, -24006), componentType);
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                // The backup location doubles as the file to restore, and it is also used in the
                // success and failure messages.
                fileName = getBackupLocation();
                try {
                    if (StringUtils.isEmpty(fileName)) {
                        throw new WebGISException(Messages.FILE_EMPTY.getMessage());
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                // A file check, not a directory check, because a restore consumes an existing
                // backup file.
                ValidationUtil.validateFile(fileName);

                long timeOut = System.currentTimeMillis() + (60 * 1000);
                try {
                    if (!HttpUtil.isURLAvailable(adminUrl, timeOut)) {
                        throw new WebGISException(Messages.NOT_RUN.getMessage(getProductName(), adminUrl));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                if (!StringUtils.isEmpty(adminUrl)) {

                    String token = this.server.generateToken(adminUrl);

                    try {
                        if (StringUtils.isEmpty(token)) {
                            throw new WebGISException(Messages.TOKEN_EMPTY.getMessage(getProductName()));
                        }
                    } catch (Exception exception) {
                        throw exception;
                    }

                    Map<String, String> httpHeaderValues = new HashMap<String, String>();
                    httpHeaderValues.put(decodeString(15728, 20373), adminUrl);

                    Map<String, String> httpPostBody = new HashMap<String, String>();
                    httpPostBody.put("", decodeString(15741, 19950));
                    // The same body key that carries the directory in backups carries the file
                    // path here.
                    httpPostBody.put(decodeString(15684, -13685), fileName);
                    httpPostBody.put(decodeString(15731, 873), decodeString(15736, 25279));


                    // The restore request goes to its own decoded path, with the token appended in
                    // the same way as for backups.
                    JSONObject restoreStatusResponse = HttpUtil.httpPost(adminUrl + decodeString(15722, -5493)
                            + token, httpPostBody, httpHeaderValues);

                    try {
                        if (null == restoreStatusResponse) {
                            throw new WebGISException(Messages.NO_RESPONSE.getMessage(adminUrl
                                    + decodeString(15739, 22453)));
                        }
                    } catch (Exception exception) {
                        throw exception;
                    }

                    // Without the status key in the reply, control skips straight to the failure
                    // printout.
                    if (restoreStatusResponse.has(decodeString(15737, 16666))) {
                        String restoreStatus = restoreStatusResponse.getString(decodeString(15737, 16666));
                        responseObject.put(decodeString(15737, 16666), restoreStatus);

                        // An exact, case-sensitive comparison against the decoded success value;
                        // anything else goes to handleError.
                        if (restoreStatus.equals(decodeString(15742, -8735))) {
                            System.out.println(Messages.RESTORE_SUCCESS.getMessage(getProductName(), getPublicUrl(), fileName));
                            logger.info(Messages.RESTORE_SUCCESS.getMessage(getProductName(), getPublicUrl(), fileName));
                            System.out.println();

                            String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
                            responseObject.put(decodeString(15717, -7487), executionTime);

                            return responseObject;
                        }

                        // handleError may replace the message with the server's own error text and
                        // record its own timing field.
                        responseObject = handleError(restoreStatusResponse, responseObject, startTime);
                    }

                    System.out.println(Messages.RESTORE_FAIL.getMessage(getProductName(), getPublicUrl(), fileName));
                    logger.error(Messages.RESTORE_FAIL.getMessage(getProductName(), getPublicUrl(), fileName));
                    System.out.println(restoreStatusResponse.toString());
                    logger.error(restoreStatusResponse.toString());
                    System.out.println();
                }
            } catch (Exception exception) {
                // This catch writes to stdout and to the result, but not to the logger.
                System.out.println(Messages.RESTORE_FAIL.getMessage(getProductName(), getPublicUrl(), fileName));
                System.out.println(exception.getLocalizedMessage());
                System.out.println();

                responseObject.put(decodeString(15725, 12817), Messages.RESTORE_FAIL.getMessage(getProductName(),
                        getPublicUrl(), fileName) + " " + exception.getLocalizedMessage());
            }

            // The execution time is recorded on every path that does not return on success.
            String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
            responseObject.put(decodeString(15717, -7487), executionTime);

            return responseObject;
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Restores an incremental backup from a file with the same steps as restoreFromFile. The
     * result keys, body keys, header key, request path and success value each come from their own
     * table slots. Failures are also logged at debug level together with the stack trace.
     */
    private JSONObject incrementalRestoreFromFile() throws Exception {
        String fileName = null;

        try {
            long startTime = System.currentTimeMillis();
            JSONObject responseObject = new JSONObject();
            responseObject.put(decodeString(15737, 16666), ResponseStatus.failure.getName());
            responseObject.put(decodeString(15725, 12817), "");

            try {
                String adminUrl = getAdminUrl();

                try {
                    if (StringUtils.isEmpty(adminUrl)) {
                        throw new WebGISException(Messages.URL_EMPTY.getMessage(getProductName()));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                // These result keys are decoded from different slots than the ones the full
                // restore uses for the same values.
                responseObject.put(decodeString(15734, 25646), adminUrl);
                responseObject.put(decodeString(15714, 23489), getPublicUrl());

                String componentType = this.server.getComponentType().getName();
                try {
                    if (StringUtils.isNotEmpty(componentType)) {
                        responseObject.put(decodeString(15738, -6136), componentType);
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                fileName = getBackupLocation();
                try {
                    if (StringUtils.isEmpty(fileName)) {
                        throw new WebGISException(Messages.FILE_EMPTY.getMessage());
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                ValidationUtil.validateFile(fileName);

                long timeOut = System.currentTimeMillis() + (60 * 1000);
                try {
                    if (!HttpUtil.isURLAvailable(adminUrl, timeOut)) {
                        throw new WebGISException(Messages.NOT_RUN.getMessage(getProductName(), adminUrl));
                    }
                } catch (Exception exception) {
                    throw exception;
                }

                if (!StringUtils.isEmpty(adminUrl)) {

                    String token = server.generateToken(adminUrl);

                    try {
                        if (StringUtils.isEmpty(token)) {
                            throw new WebGISException(Messages.TOKEN_EMPTY.getMessage(getProductName()));
                        }
                    } catch (Exception exception) {
                        throw exception;
                    }

                    Map<String, String> httpHeaderValues = new HashMap<String, String>();
                    // The header and body keys here come from different slots than in the full
                    // restore.
                    httpHeaderValues.put(decodeString(15726, 7154), adminUrl);

                    Map<String, String> httpPostBody = new HashMap<String, String>();
                    httpPostBody.put("", decodeString(15730, 14430));
                    httpPostBody.put(decodeString(15712, -24823), fileName);
                    httpPostBody.put(decodeString(15723, -6549), decodeString(15724, 10836));


                    // The incremental restore endpoint path is appended before the token.
                    JSONObject restoreStatusResponse = HttpUtil.httpPost(adminUrl + decodeString(15719, -28387)
                            + token, httpPostBody, httpHeaderValues);
                    try {
                        if (null == restoreStatusResponse) {
                            throw new WebGISException(Messages.NO_RESPONSE.getMessage(adminUrl
                                    + decodeString(15735, 9790)));
                        }
                    } catch (Exception exception) {
                        throw exception;
                    }

                    // The status is copied into the result before the success test, so a failure
                    // reply shows the server's own status value.
                    if (restoreStatusResponse.has(decodeString(15737, 16666))) {
                        String restoreStatus = restoreStatusResponse.getString(decodeString(15737, 16666));
                        responseObject.put(decodeString(15737, 16666), restoreStatus);

                        // Compares the raw reply value with Object.equals, so only a String equal
                        // to the decoded value counts as success; the same value stored as another
                        // type would not.
                        if (restoreStatusResponse.get(decodeString(15737, 16666)).equals(decodeString(15720, -30315))) {
                            System.out.println(Messages.RESTORE_SUCCESS.getMessage(getProductName(), getPublicUrl(), fileName));
                            logger.info(Messages.RESTORE_SUCCESS.getMessage(getProductName(), getPublicUrl(), fileName));
                            System.out.println();

                            String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
                            responseObject.put(decodeString(15717, -7487), executionTime);

                            return responseObject;
                        }

                        // A status other than success is passed to handleError, which fills in the
                        // message if the reply has the fields it expects.
                        responseObject = handleError(restoreStatusResponse, responseObject, startTime);
                    }

                    System.out.println(Messages.RESTORE_FAIL.getMessage(getProductName(), getPublicUrl(), fileName));
                    logger.error(Messages.RESTORE_FAIL.getMessage(getProductName(), getPublicUrl(), fileName));
                    System.out.println(restoreStatusResponse.toString());
                    logger.error(restoreStatusResponse.toString());
                    System.out.println();
                }
            } catch (Exception exception) {
                // Logged at debug level with the full exception, so the stack trace appears only
                // when debug logging is on.
                logger.debug(exception.getLocalizedMessage(), exception);
                System.out.println(Messages.RESTORE_FAIL.getMessage(getProductName(), getPublicUrl(), fileName));
                System.out.println(exception.getLocalizedMessage());
                System.out.println();

                responseObject.put(decodeString(15725, 12817), Messages.RESTORE_FAIL.getMessage(getProductName(),
                        getPublicUrl(), fileName) + " " + exception.getLocalizedMessage());
            }

            // The elapsed time is recorded even when validation fails before any request is sent.
            String executionTime = WebGISUtil.getExecutionTime(startTime, null, null);
            responseObject.put(decodeString(15717, -7487), executionTime);

            return responseObject;
        } catch (Exception exception) {
            throw exception;
        }
    }

    @Override
    protected JSONObject handleError(JSONObject response, JSONObject responseObject, long time) {
        // When this static flag is true, only the first array entry is considered.
        boolean controlFlag = ComponentDRServiceFactory.controlFlag;
        try {
            try {
                // If either argument is null, or the reply lacks the key tested here, the caller's
                // object is returned as it is, possibly null.
                if (null == response || null == responseObject || !response.has(decodeString(15729, 16029))) {
                    return responseObject;
                }
            } catch (WebGISException exception) {
                throw exception;
            }

            // getString on the status key expects the key to be present; the key checked just
            // above comes from a different slot.
            String status = response.getString(decodeString(15737, 16666));

            if (status.equalsIgnoreCase(decodeString(15686, -4214))) {
                responseObject.put(decodeString(15737, 16666), ResponseStatus.failure.getName());

                // optJSONArray gives null when the entry is missing or is not an array, and that
                // case leaves the message untouched.
                JSONArray items = response.optJSONArray(decodeString(15718, -14235));

                try {
                    if (null != items && items.length() > 0) {
                        StringBuilder combined = new StringBuilder();

                        // The entries are joined with no separator. For example, entries "a" and
                        // "b" give "ab" when controlFlag is false, and only "a" when it is true.
                        for (int j = 0; j < items.length(); j++) {
                            String value = items.optString(j);

                            try {
                                // Blank entries are skipped, but they still count toward the
                                // single-entry limit, so with controlFlag true a blank first entry
                                // gives an empty message.
                                if (StringUtils.isNotBlank(value)) {
                                    combined.append(value);
                                }
                            } catch (WebGISException exception) {
                                throw exception;
                            }
                            if (controlFlag) {
                                break;
                            }
                        }

                        responseObject.put(decodeString(15725, 12817), combined.toString());
                    }
                } catch (WebGISException exception) {
                    throw exception;
                }

                String executionTime = WebGISUtil.getExecutionTime(time, null, null);
                // The timing goes under this slot's key, which is decoded independently of the key
                // the other methods use for execution time.
                responseObject.put(decodeString(15727, 3757), executionTime);
            }
        } catch (WebGISException exception) {
            throw exception;
        }

        // The same object is returned after in-place changes, so callers can reassign it or ignore
        // the return value.
        return responseObject;
    }

    // Decodes the string in the given table slot once and caches it
    private static String decodeString(int id, int seed) {
        // The id is XORed with a fixed constant and kept to 16 bits to give the slot. For example,
        // id 15718 equals 0x3d66 and maps to slot 0, and 15719 maps to slot 1. An id whose slot
        // falls outside 0 to 35 throws ArrayIndexOutOfBoundsException.
        int slot = (id ^ 0x3d66) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            // The low byte of the entry's first character is passed through the substitution to
            // give an offset, which is subtracted from both key bytes.
            int offset = substitute(chars[0] & 0xff);
            // The even key starts as the seed's low byte minus the offset, wrapped into 0 to 255.
            // For example, a low byte of 26 with an offset of 40 gives -14, which wraps to 242.
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key starts as bits 8 to 15 of the seed minus the same offset, with the same
            // wrap into 0 to 255.
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character, so every
            // output depends on the earlier outputs at the same parity.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded text is interned and cached; nothing guards the cache, so two threads
            // could both decode the same slot and store equal values.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Mask applied to each character of the encoded table, by position
    private static int maskAt(int position) {
        switch (position % 7) {
            case 0:
                return 87;
            case 1:
                return 76;
            case 2:
                return 22;
            case 3:
                return 35;
            case 4:
                return 44;
            case 5:
                return 97;
            default:
                return 23;
        }
    }

    // Byte substitution used to derive the per-string keys
    private static int substitute(int value) {
        // The caller masks its input to 0 to 255, so the 255 explicit cases plus the default cover
        // every value it can pass; the default also answers for 255.
        switch (value) {
            case 0: return 20;
            case 1: return 229;
            case 2: return 82;
            case 3: return 92;
            case 4: return 124;
            case 5: return 254;
            case 6: return 12;
            case 7: return 134;
            case 8: return 75;
            case 9: return 224;
            case 10: return 30;
            case 11: return 48;
            case 12: return 25;
            case 13: return 26;
            case 14: return 127;
            case 15: return 145;
            case 16: return 249;
            case 17: return 116;
            case 18: return 234;
            case 19: return 182;
            case 20: return 208;
            case 21: return 102;
            case 22: return 184;
            case 23: return 174;
            case 24: return 70;
            case 25: return 120;
            case 26: return 237;
            case 27: return 217;
            case 28: return 149;
            case 29: return 170;
            case 30: return 212;
            case 31: return 89;
            case 32: return 49;
            case 33: return 105;
            case 34: return 19;
            case 35: return 13;
            case 36: return 22;
            case 37: return 71;
            case 38: return 111;
            case 39: return 90;
            case 40: return 15;
            case 41: return 225;
            case 42: return 0;
            case 43: return 37;
            case 44: return 187;
            case 45: return 137;
            case 46: return 185;
            case 47: return 35;
            case 48: return 157;
            case 49: return 239;
            case 50: return 126;
            case 51: return 209;
            case 52: return 179;
            case 53: return 2;
            case 54: return 5;
            case 55: return 39;
            case 56: return 188;
            case 57: return 238;
            case 58: return 186;
            case 59: return 61;
            case 60: return 100;
            case 61: return 241;
            case 62: return 56;
            case 63: return 50;
            case 64: return 106;
            case 65: return 175;
            case 66: return 10;
            case 67: return 252;
            case 68: return 85;
            case 69: return 248;
            case 70: return 189;
            case 71: return 24;
            case 72: return 91;
            case 73: return 164;
            case 74: return 192;
            case 75: return 231;
            case 76: return 135;
            case 77: return 69;
            case 78: return 81;
            case 79: return 230;
            case 80: return 250;
            case 81: return 23;
            case 82: return 95;
            case 83: return 42;
            case 84: return 194;
            case 85: return 45;
            case 86: return 168;
            case 87: return 190;
            case 88: return 59;
            case 89: return 210;
            case 90: return 139;
            case 91: return 74;
            case 92: return 123;
            case 93: return 41;
            case 94: return 109;
            case 95: return 130;
            case 96: return 107;
            case 97: return 4;
            case 98: return 214;
            case 99: return 8;
            case 100: return 180;
            case 101: return 14;
            case 102: return 213;
            case 103: return 99;
            case 104: return 228;
            case 105: return 197;
            case 106: return 142;
            case 107: return 93;
            case 108: return 29;
            case 109: return 3;
            case 110: return 128;
            case 111: return 79;
            case 112: return 57;
            case 113: return 211;
            case 114: return 27;
            case 115: return 222;
            case 116: return 195;
            case 117: return 232;
            case 118: return 246;
            case 119: return 63;
            case 120: return 115;
            case 121: return 118;
            case 122: return 171;
            case 123: return 125;
            case 124: return 253;
            case 125: return 216;
            case 126: return 21;
            case 127: return 166;
            case 128: return 158;
            case 129: return 7;
            case 130: return 33;
            case 131: return 53;
            case 132: return 67;
            case 133: return 159;
            case 134: return 173;
            case 135: return 84;
            case 136: return 160;
            case 137: return 177;
            case 138: return 17;
            case 139: return 133;
            case 140: return 227;
            case 141: return 162;
            case 142: return 181;
            case 143: return 55;
            case 144: return 204;
            case 145: return 77;
            case 146: return 129;
            case 147: return 54;
            case 148: return 62;
            case 149: return 58;
            case 150: return 155;
            case 151: return 6;
            case 152: return 255;
            case 153: return 233;
            case 154: return 114;
            case 155: return 144;
            case 156: return 68;
            case 157: return 218;
            case 158: return 66;
            case 159: return 196;
            case 160: return 51;
            case 161: return 108;
            case 162: return 11;
            case 163: return 178;
            case 164: return 136;
            case 165: return 193;
            case 166: return 240;
            case 167: return 78;
            case 168: return 43;
            case 169: return 76;
            case 170: return 154;
            case 171: return 223;
            case 172: return 97;
            case 173: return 16;
            case 174: return 161;
            case 175: return 147;
            case 176: return 34;
            case 177: return 205;
            case 178: return 117;
            case 179: return 113;
            case 180: return 138;
            case 181: return 32;
            case 182: return 1;
            case 183: return 146;
            case 184: return 140;
            case 185: return 9;
            case 186: return 220;
            case 187: return 112;
            case 188: return 73;
            case 189: return 60;
            case 190: return 31;
            case 191: return 121;
            case 192: return 44;
            case 193: return 18;
            case 194: return 143;
            case 195: return 131;
            case 196: return 236;
            case 197: return 207;
            case 198: return 167;
            case 199: return 165;
            case 200: return 176;
            case 201: return 199;
            case 202: return 219;
            case 203: return 98;
            case 204: return 245;
            case 205: return 235;
            case 206: return 36;
            case 207: return 251;
            case 208: return 52;
            case 209: return 83;
            case 210: return 47;
            case 211: return 148;
            case 212: return 110;
            case 213: return 201;
            case 214: return 221;
            case 215: return 122;
            case 216: return 163;
            case 217: return 242;
            case 218: return 202;
            case 219: return 96;
            case 220: return 191;
            case 221: return 151;
            case 222: return 198;
            case 223: return 88;
            case 224: return 87;
            case 225: return 206;
            case 226: return 104;
            case 227: return 101;
            case 228: return 38;
            case 229: return 28;
            case 230: return 156;
            case 231: return 119;
            case 232: return 150;
            case 233: return 244;
            case 234: return 65;
            case 235: return 103;
            case 236: return 247;
            case 237: return 169;
            case 238: return 152;
            case 239: return 226;
            case 240: return 172;
            case 241: return 80;
            case 242: return 86;
            case 243: return 141;
            case 244: return 132;
            case 245: return 72;
            case 246: return 64;
            case 247: return 200;
            case 248: return 243;
            case 249: return 46;
            case 250: return 215;
            case 251: return 203;
            case 252: return 40;
            case 253: return 94;
            case 254: return 153;
            default: return 183;
        }
    }

}
