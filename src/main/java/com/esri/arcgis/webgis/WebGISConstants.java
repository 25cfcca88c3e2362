/*
 * Holds the fixed strings and one int that the rest of the program shares, in a class that cannot
 * be instantiated. Values written in upper case with underscores form one family of keys,
 * camelCase values form another, and a few are literal values such as a version string, file
 * names, delimiters and enumerated words. Every String and int here is a compile-time constant, so
 * Java copies its value into each class that reads it, and changing one means recompiling those
 * classes. The single mutable field, enabled, is shared static state that is read at run time
 * instead.
 */
package com.esri.arcgis.webgis;

public class WebGISConstants {

  /**
   * The constructor is private and throws, so neither other classes nor reflection through
   * setAccessible can create an instance, and the AssertionError surfaces any such attempt at
   * once.
   */
  private WebGISConstants() {
    throw new AssertionError();
  }
	
  public static final String WEBGISDR_HOME = "WEBGISDR_HOME";
  /**
   * This is a plain literal, so changing the version string means editing it here.
   */
  public static final String CURRENT_VERSION = "11.1.0";
  /**
   * The value includes the leading dot, so it can be appended straight to a base name: "site" plus
   * this gives "site.webgissite".
   */
  public static final String WEBGIS_BACKUP_EXTENSION = ".webgissite";
  public static final String WEBGIS_CONFIG_FILE = "webgis-config.json";
  /**
   * The value is a file name, while REGIONS_FILE further down holds the separate key
   * "regionsFile".
   */
  public final static String CLOUD_REGIONS_FILE = "regionsforcloudstorage.dat";
  /**
   * As an example, joining CLOUD_BACKUP_FOLDER_NAME and "a" with this gives "webgisdr-backup/a",
   * while FILE_NAME_DELIMITER gives "webgisdr-backup-a".
   */
  public final static String CLOUD_DELIMITER = "/";
  public final static String FILE_NAME_DELIMITER = "-";
  public final static String PROVIDER = "provider";
  public final static String CONNECTION_STRING ="connectionString";
  /**
   * The value itself contains "-", the same character as FILE_NAME_DELIMITER, so splitting a name
   * on that delimiter also splits this folder name.
   */
  public final static String CLOUD_BACKUP_FOLDER_NAME ="webgisdr-backup";
  /**
   * Unlike the other values in this block, "service URL" contains a space, and any match against
   * it has to keep that space.
   */
  public final static String SERVER_SERVICE_URL ="service URL";
  public final static String AMAZON_S3_BUCKET ="bucket";
  public final static String AMAZON_S3_REGION ="region";
  public final static String SEVEN_ZIP_DIR="7zip";
  public final static String OPERATION_RESTORE ="restore";
  public final static String OPERATION_BACKUP ="backup";
  /**
   * From here to WEBGIS_COMPONENT_TYPE the values are short camelCase words. Several of them recur
   * in other constants, such as "adminURL", "id", "name", "type" and "version", and because those
   * are separate constants, editing one leaves the others unchanged.
   */
  public final static String WEBGIS_OPERATION = "operation";
  public final static String WEBGIS_BACKUP_LOCATION = "backupLocation";
  public final static String WEBGIS_MESSAGES = "messages";
  public final static String WEBGIS_ELAPSED_TIME = "elapsedTime"; 
  public final static String WEBGIS_OUTPUT_ID = "id";
  public final static String WEBGIS_URL = "URL";
  public final static String WEBGIS_COMPONENT_NAME = "name";
  public final static String WEBGIS_BACKUP_LOCATION_TYPE = "backupLocationType";				
  public final static String WEBGIS_UNZIP_TIME = "unzipTime"; 	
  public final static String WEBGIS_ZIP_TIME = "zipTime";
  public final static String WEBGIS_DOWNLOAD_TIME = "downloadTime";
  public final static String WEBGIS_UPLOAD_TIME = "uploadTime";
  public final static String WEBGIS_PORTAL_JSON_NAME = "portals";
  public final static String WEBGIS_SERVER_JSON_NAME = "servers";
  public final static String WEBGIS_DATASTORE_JSON_NAME = "dataStores";
  public final static String WEBGIS_LOCATION = "location";
  /**
   * The value is "baseBackupTimeStamp", which differs from FULL_BACKUP_TIMESTAMP and
   * BACKUP_TIMESTAMP further down.
   */
  public final static String WEBGIS_TIMESTAMP = "baseBackupTimeStamp";
  public final static String WEBGIS_BACKUP_RESTORE_MODE = "mode";
  public final static String WEBGIS_STATUS = "status";
  public final static String WEBGIS_RESULTS = "results";
  public final static String WEBGIS_OUTPUT = "output";
  public final static String WEBGIS_ADMINURL = "adminURL";
  public final static String WEBGIS_TOTAL_TIME = "totalTime";
  public final static String WEBGIS_VERSION = "version";
  public final static String WEBGIS_DETAILS = "details";
  public final static String WEBGIS_COMPONENT_TYPE = "type";
						
  /**
   * The constant name differs from its key: SHARED_FOLDER reads the setting spelled
   * "SHARED_LOCATION".
   */
  public static final String SHARED_FOLDER = "SHARED_LOCATION";
  public static final String BACKUP_STORE = "BACKUP_STORE";
  public static final String PORTAL_ADMIN_URL = "PORTAL_ADMIN_URL";
  public static final String PORTAL_ADMIN_USERNAME = "PORTAL_ADMIN_USERNAME";
  public static final String PORTAL_ADMIN_PASSWORD = "PORTAL_ADMIN_PASSWORD";
  /**
   * Here, for the certificate password and for both blob account keys, a key has a twin ending in
   * _ENCRYPTED. Each twin is a separate string, so renaming one does not rename the other.
   */
  public static final String PORTAL_ADMIN_PASSWORD_ENCRYPTED = "PORTAL_ADMIN_PASSWORD_ENCRYPTED";
  public static final String TOKEN_EXPIRATION_MINUTES = "TOKEN_EXPIRATION_MINUTES";
  public static final String IS_PORTAL_PKI_AUTHENTICATED = "IS_PORTAL_PKI_AUTHENTICATED";
  public static final String PORTAL_CLIENT_CERTIFICATE_FILE_PATH = "PORTAL_CLIENT_CERTIFICATE_FILE_PATH";
  public static final String PORTAL_CLIENT_CERTIFICATE_PASSWORD = "PORTAL_CLIENT_CERTIFICATE_PASSWORD";
  public static final String PORTAL_CLIENT_CERTIFICATE_PASSWORD_ENCRYPTED = "PORTAL_CLIENT_CERTIFICATE_PASSWORD_ENCRYPTED";
  /**
   * As with SHARED_FOLDER, the name and the value differ: INCLUDE_NOSQL_DATA holds
   * "INCLUDE_SCENE_TILE_CACHES", so a text search for one spelling will not find the other.
   */
  public static final String INCLUDE_NOSQL_DATA = "INCLUDE_SCENE_TILE_CACHES";
  public static final String INCLUDE_SPATIOTEMPORAL_DATA = "INCLUDE_SPATIOTEMPORAL_DATA";
  public static final String BACKUP_RESTORE_MODE = "BACKUP_RESTORE_MODE";
  public static final String BACKUP_STORE_PROVIDER = "BACKUP_STORE_PROVIDER";
  public static final String BACKUP_LOCATION = "BACKUP_LOCATION";

  /**
   * These keys repeat the S3 and Azure blob keys below with a PORTAL_BACKUP_ prefix; for example,
   * PORTAL_BACKUP_S3_BUCKET sits alongside S3_BUCKET.
   */
  public static final String PORTAL_BACKUP_S3_BUCKET = "PORTAL_BACKUP_S3_BUCKET";
  public static final String PORTAL_BACKUP_S3_REGION = "PORTAL_BACKUP_S3_REGION";
  public static final String PORTAL_BACKUP_BLOB_ACCOUNT_NAME = "PORTAL_BACKUP_BLOB_ACCOUNT_NAME";
  public static final String PORTAL_BACKUP_BLOB_ACCOUNT_KEY = "PORTAL_BACKUP_BLOB_ACCOUNT_KEY";
  public static final String PORTAL_BACKUP_BLOB_ACCOUNT_KEY_ENCRYPTED = "PORTAL_BACKUP_BLOB_ACCOUNT_KEY_ENCRYPTED";
  public static final String PORTAL_BACKUP_BLOB_ACCOUNT_ENDPOINT_SUFFIX = "PORTAL_BACKUP_BLOB_ACCOUNT_ENDPOINT_SUFFIX";
  public static final String PORTAL_BACKUP_BLOB_CONTAINER_NAME = "PORTAL_BACKUP_BLOB_CONTAINER_NAME";
  public static final String PORTAL_BACKUP_BLOB_ENDPOINT_URL = "PORTAL_BACKUP_BLOB_ENDPOINT_URL";

  /**
   * This upper-case key is distinct from COMPRESSION_MODE, whose value is "compressionMode".
   */
  public static final String COMPRESSION_METHOD = "COMPRESSION_METHOD";
  public static final String S3_ACCESSKEY = "S3_ACCESSKEY";
  public static final String S3_SECRETKEY = "S3_SECRETKEY";
  public static final String S3_BUCKET = "S3_BUCKET";
  public static final String S3_CREDENTIALTYPE = "S3_CREDENTIALTYPE";
  public static final String S3_REGION = "S3_REGION";
  public static final String S3_BACKUP_NAME = "S3_BACKUP_NAME";

  public static final String AZURE_BLOB_ACCOUNT_NAME = "AZURE_BLOB_ACCOUNT_NAME";
  public static final String AZURE_BLOB_ACCOUNT_KEY = "AZURE_BLOB_ACCOUNT_KEY";
  public static final String AZURE_BLOB_ACCOUNT_KEY_ENCRYPTED = "AZURE_BLOB_ACCOUNT_KEY_ENCRYPTED";
  public static final String AZURE_BLOB_ACCOUNT_ENDPOINT_SUFFIX = "AZURE_BLOB_ACCOUNT_ENDPOINT_SUFFIX";
  public static final String AZURE_BLOB_CONTAINER_NAME = "AZURE_BLOB_CONTAINER_NAME";
  public static final String AZURE_BLOB_ENDPOINT_URL = "AZURE_BLOB_ENDPOINT_URL";
  public static final String AZURE_BLOB_BACKUP_NAME = "AZURE_BLOB_BACKUP_NAME";

  /**
   * The values return to camelCase here. CLOUD_ID and CLOUD_NAME equal WEBGIS_OUTPUT_ID and
   * WEBGIS_COMPONENT_NAME, while CLOUD_ENDPOINT is all lower case as "s3endpoint".
   */
  public static final String CLOUD_REGIONS = "regions";
  public static final String CLOUD_ID = "id";
  public static final String CLOUD_NAME = "name";
  public static final String CLOUD_ENDPOINT = "s3endpoint";
  public static final String FULL_BACKUP_TIMESTAMP = "fullBackupTimeStamp";
  public static final String FULL_RESTORE_TIMESTAMP = "fullRestoreTimeStamp";
  public static final String BACKUP_TIMESTAMP = "backupTimeStamp";
  public static final String BACKUP_NAME = "backupName";

  public static final String PUBLIC_PORTAL_URL_NAME = "publicPortalURL";
  public static final String PRIVATE_PORTAL_URL_NAME = "privatePortalURL";
  public static final String PRIMARY_MACHINE_URL_NAME = "primaryMachineURL";
  public static final String PORTAL_ADMIN_URL_NAME = "adminURL";	
  public static final String PORTAL_USENAME = "username";
  public static final String PORTAL_PASSWORD = "password";
  public static final String PORTAL_PROVIDER_TYPE = "providerType";
  public static final String PORTAL_BACKUP_BUCKET_NAME = "backupBucket";
  public static final String PORTAL_BACKUP_REGION_NAME = "backupRegion";
  public static final String PORTAL_BACKUP_BLOB_CONNECTION = "blobConnnection";
  public static final String PORTAL_BACKUP_BLOB_URL = "blobUrl";
  public static final String PORTAL_TOKEN_EXPIRATION = "expiration";
  public static final String PORTAL_BLOB_ACCOUNT_KEY = "accountKey";
  public static final String PORTAL_BLOB_ACCOUNT_NAME = "accountName";
  public static final String PORTAL_BLOB_CREDENTIALTYPE = "credentialType";
  public static final String PORTAL_BLOB_ACCOUNT_ENDPOINT = "accountEndpoint";
  public static final String PORTAL_BLOB_IS_ACCOUNT_KEY_ENCRYPTED = "isEncrypted";

  //Server property names.
  public static final String PUBLIC_SERVER_URL_NAME = "serverURL";
  /**
   * PORTAL_ADMIN_URL_NAME, DATASTORE_ADMIN_URL_NAME and WEBGIS_ADMINURL also hold "adminURL", and
   * DATASTORE_REGISTERED_SERVER_URL_NAME shares "serverURL" with PUBLIC_SERVER_URL_NAME.
   */
  public static final String SERVER_ADMIN_URL_NAME = "adminURL";
  public static final String IS_HOSTED_SERVER = "isHosted";

  public static final String SERVER_USENAME = "username";
  public static final String SERVER_PASSWORD = "password";
  public static final String SERVER_ID = "id";
  public static final String SERVER_VERSION = "version";
  public static final String SERVER_FUNCTION = "serverFunction";
  public static final String VALIDATED_SERVER_URL_NAME = "validatedServerUrl";

  public static final String DATASTORE_REGISTERED_SERVER_URL_NAME = "serverURL";
  public static final String DATASTORE_ADMIN_URL_NAME = "adminURL";
  public static final String DATASTORE_ROLE_NAME = "role";
  public static final String DATASTORE_BACKUP_FOLDER_NAME = "backupLoc";
  public static final String DATASTORE_BACKUP_FILE_NAME = "backupName";
  public static final String DATASTORE_INCLUDE_NOSQLDATA_NAME = "includeNoSQLData";
  public static final String DATASTORE_SPATIOTEMPORAL_DATA_NAME = "includeSpatioTempData";
  public static final String DATASTORE_JSON_KEY_NAME = "dataStore";
  public static final String DATASTORE_STAGING_FOLDER_NAME = "stagingDir";
  public static final String DATASTORE_ID = "id";
  public static final String DATASTORE_STORE_TYPES = "storeTypes";
  public static final String DATASTORE_ANCESTORS = "ancestors";

  /**
   * These values are mixed-case words such as "tileCache", and String.equals is case-sensitive, so
   * "tilecache" would not match.
   */
  public static final String DATASTORE_RELATIONAL = "relational";
  public static final String DATASTORE_TILECACHE = "tileCache";
  public static final String DATASTORE_SPATIOTEMPORAL = "spatioTemporal";
  public static final String DATASTORE_DS_FEATURE = "dsFeature";
  public static final String DATASTORE_STORE_TYPE ="storeType";
  public static final String DATASTORE_MACHINES = "machines";
  public static final String DATASTORE_SNAPSHOT_NAME ="name";
  public static final String DATASTORE_SNAPSHOT_TYPE_NAME ="type";
  /**
   * The snapshot type values start with a capital letter, and the two role values below are all
   * upper case, unlike most values in this class.
   */
  public static final String DATASTORE_FULL_SNAPSHOT = "FullSnapshot";
  public static final String DATASTORE_INCREMENTAL_SNAPSHOT = "IncrementalSnapshot";
  public static final String DATASTORE_ROLE_PRIMARY = "PRIMARY";
  public static final String DATASTORE_ROLE_CLUSTER_MEMBER = "CLUSTER_MEMBER";

  public static final String COMPRESSION_MODE = "compressionMode";
  public static final String S3_CREDENTIAL_TYPE_IAMROLE = "IAMRole";
  public static final String S3_CREDENTIAL_TYPE_ACCESSKEY = "accessKey";
  /**
   * S3_ENCRYPTED is an upper-case key sitting among camelCase values, so it belongs with the
   * upper-case family rather than with its neighbours.
   */
  public static final String S3_ENCRYPTED = "S3_ENCRYPTED";

  public static final String CREDENTIAL_TYPE_KEY = "credentialType";
  public static final String AWS_ACCESS_KEY_ID = "accessKeyId";
  public static final String AWS_SECRET_KEY = "secretAccessKey";
  public static final String AWS_REGION = "region";
  public static final String BUCKET_NAME = "bucketName";
  public static final String REGIONS_FILE = "regionsFile"; 
						
  /**
   * The PascalCase names up to AZURE_DEFAULT_ENDPOINTS_PROTOCOL_NAME are the key names of an Azure
   * Storage connection string. Its pairs take the form Name=value separated by semicolons, for
   * example AccountName=a;AccountKey=k;EndpointSuffix=core.windows.net.
   */
  public static final String AZURE_ACCOUNT_KEY_NAME = "AccountKey";
  public static final String AZURE_ACCOUNT_NAME_NAME = "AccountName";
  /**
   * core.windows.net is the endpoint suffix of the public Azure cloud.
   */
  public static final String AZURE_DEFAULT_DNS ="core.windows.net";
  public static final String AZURE_ENDPOINT_SUFFIX_NAME ="EndpointSuffix" ;
  public static final String AZURE_BLOB_ENDPOINT_NAME = "BlobEndpoint";
  public static final String AZURE_DEFAULT_ENDPOINTS_PROTOCOL_NAME = "DefaultEndpointsProtocol";
  /**
   * These camelCase values differ from the PascalCase names above only in the first letter, for
   * example "accountKey" against "AccountKey", and under equals they are different keys.
   */
  public static final String AZURE_ACCOUNT_KEY = "accountKey";
  public static final String AZURE_ACCOUNT_NAME = "accountName";
  public static final String AZURE_ACCOUNT_ENDPOINT = "accountEndpoint";
  public final static String AZURE_CONTAINER_NAME ="container";
  public final static String AZURE_BLOB_ENDPOINT = "blobEndpoint";


  //WebAuth properties for authentication
  public static final String WebAuthSchemeType = "WebAuthSchemeType";
  /**
   * For each WebAuth constant, the name equals its value character for character.
   */
  public static final String WebAuthUsername = "WebAuthUsername";
  public static final String WebAuthPassword = "WebAuthPassword";
  public static final String WebAuthDomain = "WebAuthDomain";
  public static final String WebAuthCertificateFilePath = "WebAuthCertificateFilePath";
  public static final String WebAuthCertPassword = "WebAuthCertPassword";
  
  // Number of threads to use.
  public static final int NUM_THREADS = 8;
  // Global flag, set at runtime.
  public static boolean enabled = false; 
								
}
