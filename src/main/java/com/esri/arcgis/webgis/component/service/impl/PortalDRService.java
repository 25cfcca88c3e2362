package com.esri.arcgis.webgis.component.service.impl;

import com.esri.arcgis.discovery.security.Cryptographer;
import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.ResponseStatus;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.component.Portal;
import com.esri.arcgis.webgis.component.Portal.PortalProvider;
import com.esri.arcgis.webgis.util.HttpUtil;
import com.esri.arcgis.webgis.util.ValidationUtil;
import com.esri.arcgis.webgis.util.WebGISUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class performs disaster recovery (aka backup/restore) operation for the Portal component.
 *
 */
public class PortalDRService extends WebGISComponentDRService {
    
	private static final String PRIMARY_FIELD;

	private static final String SECONDARY_FIELD;

	private static final Logger logger = LoggerFactory.getLogger(PortalDRService.class);
	
	private static final Cryptographer cryptographer = new Cryptographer();
	
	private final String backupBucket;

	private final String backupS3Region;

	private final String blobUrl ;

	private final JSONObject blobConnectionJson;

	private final PortalProvider portalProvider;
	
	private final Portal portal;

	private static final String[] stringTable;

	private static final String[] stringCache;

    public PortalDRService(final Portal portal) throws Exception{
        super(portal);
        backupBucket = portal.getBackupBucket();
        backupS3Region = portal.getPortalBackupS3Region();
        blobUrl = portal.getPortalBlobUrl();
        blobConnectionJson = portal.getPortalBlobConnectionJSON();
        portalProvider = portal.getPortalProvider();
        this.portal = portal;
    }
    
    /**
    * API used to generate a backup of the site.
    * 
    * @return	{@link JSONObject}  Status (success/failure) with processing time
    * @throws Exception
    */
    @Override
    public JSONObject exportSite() throws Exception {
    	    	
    	String adminUrl = this.getAdminUrl();
    	String siteUrl = this.getPublicUrl();
    	String productName = this.getProductName();
    	String backupLocation = this.getBackupLocation();
    	BackupRestoreMode restoreMode = this.getBackupRestoreMode();
    	
    	String backupFileName = null;
    	long backupSize = 0l;
    	long startTime = System.currentTimeMillis();
        
		JSONObject webgisObj = new JSONObject(); //Output JSONObject	
		
		//Set Status : Failure
		webgisObj.put(decodeString(24441,-3963), ResponseStatus.failure.getName()); 	
		webgisObj.put(decodeString(24419,-11289), ""); 
		
		//Call the backup API
		try {
				if(StringUtils.isEmpty(adminUrl)) {
					throw new WebGISException(Messages.URL_EMPTY.getMessage(productName));
				}
				webgisObj.put(decodeString(24394,-5668), adminUrl);
				webgisObj.put(decodeString(24431,32200), this.getPublicUrl());
				final String componentName = this.portal.getComponentType().getName();
				if(StringUtils.isNotEmpty(componentName))webgisObj.put(decodeString(24421,28935), componentName);
				
				if(portalProvider == PortalProvider.AmazonS3) {
					if(StringUtils.isEmpty(backupBucket)) {
						throw new WebGISException(Messages.PORTAL_BACKUP_S3_SETTING_EMPTY.getMessage(decodeString(24446,14902)));
					}
					if(StringUtils.isEmpty(backupS3Region)) {
						throw new WebGISException(Messages.PORTAL_BACKUP_S3_SETTING_EMPTY.getMessage(decodeString(24432,-5196)));
					}
				}
				if(portalProvider == PortalProvider.AzureBlob) {
					if(blobConnectionJson==null || blobConnectionJson.length()==0) {
						throw new WebGISException(Messages.PORTAL_BACKUP_AZURE_BLOB_SETTING_EMPTY.getMessage(decodeString(24416,-4522)));
					}	
					if(StringUtils.isEmpty(blobUrl)) {
						throw new WebGISException(Messages.PORTAL_BACKUP_AZURE_BLOB_SETTING_EMPTY.getMessage(decodeString(24427,-14702)));
					}			
				}
				if(StringUtils.isEmpty(backupLocation)) {
					throw new WebGISException(Messages.FOLDER_EMPTY.getMessage());				
				}				
				ValidationUtil.validateDirectory(backupLocation);
				
				final long responseTimeout = System.currentTimeMillis() + 60000l;
				if(!HttpUtil.isURLAvailable(adminUrl, responseTimeout)) {
					throw new WebGISException(Messages.NOT_RUN.getMessage(productName, adminUrl));
				}
			
				//Generate token
				if(StringUtils.isNotEmpty(adminUrl)){					
					final String portalToken = this.portal.generateToken(adminUrl);
					
					if(StringUtils.isEmpty(portalToken)) {
						throw new WebGISException(Messages.TOKEN_EMPTY.getMessage(productName));
					}		
					//Create the HTTP Header
					final Map<String, String> headersMap = new HashMap<String, String>();				
					headersMap.put(decodeString(24430,17591), adminUrl);				
					//Create the HTTP POST Parameters Map
					final Map<String, String> parametersMap = new HashMap<String, String>();
					parametersMap.put("", decodeString(24401,22820));
					parametersMap.put(decodeString(24443,28204), backupLocation);
					parametersMap.put(decodeString(24386,15187), decodeString(24429,17927));
					if(restoreMode!=null)parametersMap.put(decodeString(24398,1802), restoreMode.name());
					if(portalProvider == PortalProvider.AmazonS3) {
						parametersMap.put(decodeString(24433,-1469),backupBucket);
						parametersMap.put(decodeString(24388,-17433), backupS3Region);
					}
					if(portalProvider == PortalProvider.AzureBlob) {
						if(blobConnectionJson!= null && blobConnectionJson.length() > 0) {
							final String encryptedValue = blobConnectionJson.optString(decodeString(24384,22248));
							if(StringUtils.isEmpty(encryptedValue)) {
								throw new WebGISException(Messages.PORTAL_BACKUP_AZURE_BLOB_SETTING_EMPTY.getMessage(decodeString(24422,16310)));
							}
							final boolean needsDecryption = blobConnectionJson.optBoolean(decodeString(24387,5232));
							
							// Send the connection settings with the value in plain form
							if(StringUtils.isNotEmpty(encryptedValue) && needsDecryption) {
									final String decryptedValue = cryptographer.decrypt(encryptedValue);
									blobConnectionJson.put(decodeString(24422,16310), decryptedValue);
									blobConnectionJson.put(decodeString(24403,21045), false);
							}
						}
						parametersMap.put(decodeString(24434,7520), blobConnectionJson.toString());
						parametersMap.put(decodeString(24423,-7641),blobUrl);
					}
					
					final String backupServiceUrl = adminUrl+decodeString(24393, -296);
					//Execute the backup
					JSONObject responseObj = HttpUtil.httpPost(backupServiceUrl + portalToken, parametersMap, headersMap);					
					if(responseObj==null) {
						throw new WebGISException(Messages.NO_RESPONSE.getMessage(adminUrl+decodeString(24426,-11403)));
					}
					logger.debug(decodeString(24397,-7650)+responseObj);
					
					responseCheck:
					if(responseObj.has(decodeString(24390,-13174))) {					
						final String status = responseObj.getString(decodeString(24390,-13174));
						webgisObj.put(decodeString(24390,-13174), status);
						if(status.equals(decodeString(24445,-8241)) || status.equals(decodeString(24417,-32066))) {
	
							if(responseObj.has(decodeString(24399,21261))) {
								backupFileName = responseObj.optString(decodeString(24399,21261));
							}
							if(responseObj.has(decodeString(24424,28368))) {
								backupSize = responseObj.optLong(decodeString(24385,22234));
							}
							if(StringUtils.isEmpty(backupFileName)) {		
								webgisObj.put(decodeString(24390,-13174),ResponseStatus.failure.getName());					
								System.out.println(Messages.BACKUP_FILE_NOT_ACCESS.getMessage(productName,backupLocation));			
								webgisObj.put(decodeString(24402,6003),Messages.BACKUP_FILE_NOT_ACCESS.getMessage(productName,backupLocation));
								// No backup file reported: continue with the failure handling below
								break responseCheck;
							}
							System.out.println(Messages.BACKUP_SUCCESS.getMessage(productName,siteUrl,backupFileName));
							logger.info(Messages.BACKUP_SUCCESS.getMessage(productName,siteUrl,backupFileName));
							final JSONArray array = responseObj.optJSONArray(decodeString(24402,6003));
							if(array!=null && array.length()>0) {
								for (int k = 0; k < array.length(); k++) {
									final String obj = array.optString(k);
									if(StringUtils.isNotEmpty(obj)){
										System.out.println(obj);
										if(status.equals(decodeString(24407,-15091))) {
											logger.warn(obj);
										}else {												
											logger.info(obj);
										}
									}
								}	
							}									
							System.out.println();	
							webgisObj.put(decodeString(24399,21261), backupFileName);
							if(backupSize>0l)webgisObj.put(decodeString(24385,22234), backupSize);
							final String timeTaken = WebGISUtil.getExecutionTime(startTime, null, null);
							webgisObj.put(decodeString(24425,-26586), timeTaken);	
							return webgisObj;		
						}
					}
	
					if(responseObj.has(decodeString(24391,-27450))){
						webgisObj = handleError(responseObj,webgisObj,startTime);
					}
					System.out.println(Messages.BACKUP_FAIL.getMessage(productName,siteUrl));
					System.out.println(responseObj.toString());
					System.out.println();
					logger.error(Messages.BACKUP_FAIL.getMessage(productName,siteUrl));
					logger.error(responseObj.toString());					
				}
								
			}
			 catch (Exception e) {
				System.out.println(Messages.BACKUP_FAIL.getMessage(productName,siteUrl));
				System.out.println(e.getLocalizedMessage());
				System.out.println();	
				webgisObj.put(decodeString(24402,6003),Messages.BACKUP_FAIL.getMessage(productName,siteUrl)+" " + e.getLocalizedMessage());
			}    	
	    	final String timeTaken = WebGISUtil.getExecutionTime(startTime, null, null);
	    	webgisObj.put(decodeString(24438,30620), timeTaken);		
			return webgisObj;    	
    }


    /**
    	API used to restore backup of the site.
    */
    @Override
    public JSONObject importSite() throws Exception {
    	
    	String adminUrl = this.getAdminUrl();
    	String siteUrl = this.getPublicUrl();
    	String productName = this.getProductName();
    	String backupLocation = this.getBackupLocation();
    	BackupRestoreMode restoreMode = this.getBackupRestoreMode();
    	
		JSONObject webgisObj = new JSONObject(); //Output JSONObject		
		//Set Status : Failure
		webgisObj.put(decodeString(24390,-13174), ResponseStatus.failure.getName()); 
		webgisObj.put(decodeString(24402,6003), ""); 
		
    	final long startTime = System.currentTimeMillis();			
				
		try {
				if(StringUtils.isEmpty(adminUrl)) {
					throw new WebGISException(Messages.URL_EMPTY.getMessage(productName));
				}
				webgisObj.put(decodeString(24439,12048), adminUrl);
				webgisObj.put(decodeString(24444,-14097), this.getPublicUrl());
				final String componentName = this.portal.getComponentType().getName();
				if(StringUtils.isNotEmpty(componentName))webgisObj.put(decodeString(24436,-1184), componentName);
				if(StringUtils.isEmpty(backupLocation)) {
					throw new WebGISException(Messages.FILE_EMPTY.getMessage());				
				}			
				ValidationUtil.validateFile(backupLocation);
	          
				final long responseTimeout = System.currentTimeMillis() + 60000l;
				if(!HttpUtil.isURLAvailable(adminUrl, responseTimeout)) {
					throw new WebGISException(Messages.NOT_RUN.getMessage(productName, adminUrl));
				}
			
				//Generate token
				if(StringUtils.isNotEmpty(adminUrl)){					
					final String portalToken = this.portal.generateToken(adminUrl);
					
					if(StringUtils.isEmpty(portalToken)) {
						throw new WebGISException(Messages.TOKEN_EMPTY.getMessage(productName));
					}			
					//Create the HTTP Header
					final Map<String, String> headersMap = new HashMap<String, String>();				
					headersMap.put(decodeString(24447,11573), adminUrl);				
					//Create the HTTP POST Parameters Map
					final Map<String, String> parametersMap = new HashMap<String, String>();
					parametersMap.put("", decodeString(24406,24885));
					parametersMap.put(decodeString(24399,21261), backupLocation);
					parametersMap.put(decodeString(24435,-27652), decodeString(24442,5002));
					if(restoreMode!=null)parametersMap.put(decodeString(24395,-13226), restoreMode.name());
					final String backupServiceUrl = adminUrl+decodeString(24420,-17991);
					//Execute the restore
					JSONObject responseObj = HttpUtil.httpPost(backupServiceUrl + portalToken, parametersMap, headersMap);			
					if(responseObj==null) {
						throw new WebGISException(Messages.NO_RESPONSE.getMessage(adminUrl+decodeString(24392,10066)));
					}
					logger.debug(decodeString(24389,3672)+responseObj);
					
					if(responseObj.has(decodeString(24390,-13174))) {					
						final String status = responseObj.getString(decodeString(24390,-13174));
						webgisObj.put(decodeString(24390,-13174), status);
						if(status.equals(decodeString(24440,9528)) || status.equals(decodeString(24407,-15091))) {
							System.out.println(Messages.RESTORE_SUCCESS.getMessage(productName,siteUrl,backupLocation));
							logger.info(Messages.RESTORE_SUCCESS.getMessage(productName,siteUrl,backupLocation));
							final JSONArray array = responseObj.optJSONArray(decodeString(24402,6003));
							if(array!=null && array.length()>0) {
								for (int k = 0; k < array.length(); k++) {
									final String obj = array.optString(k);
									if(StringUtils.isNotEmpty(obj)){
										System.out.println(obj);
										if(status.equals(decodeString(24407,-15091))) {
											logger.warn(obj);
										}else {												
											logger.info(obj);
										}
									}
								}
							}									
							System.out.println();									
							final String timeTaken = WebGISUtil.getExecutionTime(startTime, null, null);
							webgisObj.put(decodeString(24438,30620), timeTaken);		
							return webgisObj;		
						}
					}
										
					if(responseObj.has(decodeString(24428,-5393))){
						webgisObj = handleError(responseObj,webgisObj,startTime);
						logger.debug(decodeString(24437,7627) + webgisObj);
						JSONObject json  = responseObj.getJSONObject(decodeString(24428,-5393));
						if(json!=null && json.length()>0 && json.optInt(decodeString(24418,-23383)) == 498) {	
							final long timeTaken = System.currentTimeMillis() - startTime;
							final long minutes = TimeUnit.MILLISECONDS.toMinutes(timeTaken * 2l) ;
							System.out.println(Messages.IMPORT_SITE_TOKEN_EXPIRED.getMessage(minutes));
							System.out.println();								
						}
					}
					System.out.println(Messages.RESTORE_FAIL.getMessage(productName,siteUrl,backupLocation));
					System.out.println(responseObj.toString());
					System.out.println();
					logger.error(Messages.RESTORE_FAIL.getMessage(productName,siteUrl,backupLocation));
					logger.error(responseObj.toString());
				}	
			}
			catch (Exception e) {
				System.out.println(Messages.RESTORE_FAIL.getMessage(productName,siteUrl,backupLocation));
				System.out.println(e.getLocalizedMessage());
				System.out.println();			
				webgisObj.put(decodeString(24402,6003),Messages.RESTORE_FAIL.getMessage(productName,siteUrl,backupLocation)+" " + e.getLocalizedMessage());
			}
		
    	final String timeTaken = WebGISUtil.getExecutionTime(startTime, null, null);
    	webgisObj.put(decodeString(24438,30620), timeTaken);		
		return webgisObj;
    }    

    private static String decodeString(int key1, int key2) {
        int index = (key1 ^ 0x5F62) & 0xFFFF;
        if (stringCache[index] == null) {
            char[] arrayOfChar = stringTable[index].toCharArray();
            int i;
            // Seed derived from the first character of the encoded entry
            switch (arrayOfChar[0] & 0xFF) {
                case 0: i = 201; break;
                case 1: i = 195; break;
                case 2: i = 25; break;
                case 3: i = 88; break;
                case 4: i = 95; break;
                case 5: i = 82; break;
                case 6: i = 24; break;
                case 7: i = 207; break;
                case 8: i = 61; break;
                case 9: i = 68; break;
                case 10: i = 149; break;
                case 11: i = 249; break;
                case 12: i = 203; break;
                case 13: i = 197; break;
                case 14: i = 98; break;
                case 15: i = 62; break;
                case 16: i = 177; break;
                case 17: i = 176; break;
                case 18: i = 43; break;
                case 19: i = 132; break;
                case 20: i = 172; break;
                case 21: i = 191; break;
                case 22: i = 153; break;
                case 23: i = 220; break;
                case 24: i = 129; break;
                case 25: i = 45; break;
                case 26: i = 101; break;
                case 27: i = 190; break;
                case 28: i = 239; break;
                case 29: i = 218; break;
                case 30: i = 32; break;
                case 31: i = 16; break;
                case 32: i = 152; break;
                case 33: i = 234; break;
                case 34: i = 78; break;
                case 35: i = 37; break;
                case 36: i = 113; break;
                case 37: i = 93; break;
                case 38: i = 30; break;
                case 39: i = 105; break;
                case 40: i = 230; break;
                case 41: i = 133; break;
                case 42: i = 215; break;
                case 43: i = 67; break;
                case 44: i = 160; break;
                case 45: i = 124; break;
                case 46: i = 206; break;
                case 47: i = 127; break;
                case 48: i = 221; break;
                case 49: i = 33; break;
                case 50: i = 192; break;
                case 51: i = 76; break;
                case 52: i = 216; break;
                case 53: i = 9; break;
                case 54: i = 226; break;
                case 55: i = 174; break;
                case 56: i = 73; break;
                case 57: i = 233; break;
                case 58: i = 242; break;
                case 59: i = 118; break;
                case 60: i = 110; break;
                case 61: i = 71; break;
                case 62: i = 89; break;
                case 63: i = 148; break;
                case 64: i = 211; break;
                case 65: i = 131; break;
                case 66: i = 23; break;
                case 67: i = 86; break;
                case 68: i = 238; break;
                case 69: i = 40; break;
                case 70: i = 204; break;
                case 71: i = 69; break;
                case 72: i = 60; break;
                case 73: i = 59; break;
                case 74: i = 150; break;
                case 75: i = 7; break;
                case 76: i = 173; break;
                case 77: i = 135; break;
                case 78: i = 20; break;
                case 79: i = 35; break;
                case 80: i = 169; break;
                case 81: i = 208; break;
                case 82: i = 22; break;
                case 83: i = 8; break;
                case 84: i = 17; break;
                case 85: i = 154; break;
                case 86: i = 243; break;
                case 87: i = 96; break;
                case 88: i = 217; break;
                case 89: i = 205; break;
                case 90: i = 0; break;
                case 91: i = 51; break;
                case 92: i = 3; break;
                case 93: i = 115; break;
                case 94: i = 161; break;
                case 95: i = 194; break;
                case 96: i = 91; break;
                case 97: i = 75; break;
                case 98: i = 1; break;
                case 99: i = 41; break;
                case 100: i = 36; break;
                case 101: i = 114; break;
                case 102: i = 111; break;
                case 103: i = 225; break;
                case 104: i = 128; break;
                case 105: i = 140; break;
                case 106: i = 245; break;
                case 107: i = 248; break;
                case 108: i = 107; break;
                case 109: i = 155; break;
                case 110: i = 126; break;
                case 111: i = 222; break;
                case 112: i = 29; break;
                case 113: i = 199; break;
                case 114: i = 119; break;
                case 115: i = 21; break;
                case 116: i = 94; break;
                case 117: i = 15; break;
                case 118: i = 13; break;
                case 119: i = 171; break;
                case 120: i = 80; break;
                case 121: i = 112; break;
                case 122: i = 143; break;
                case 123: i = 66; break;
                case 124: i = 180; break;
                case 125: i = 232; break;
                case 126: i = 26; break;
                case 127: i = 136; break;
                case 128: i = 97; break;
                case 129: i = 202; break;
                case 130: i = 212; break;
                case 131: i = 42; break;
                case 132: i = 138; break;
                case 133: i = 156; break;
                case 134: i = 224; break;
                case 135: i = 2; break;
                case 136: i = 193; break;
                case 137: i = 38; break;
                case 138: i = 187; break;
                case 139: i = 189; break;
                case 140: i = 85; break;
                case 141: i = 175; break;
                case 142: i = 92; break;
                case 143: i = 108; break;
                case 144: i = 168; break;
                case 145: i = 74; break;
                case 146: i = 184; break;
                case 147: i = 223; break;
                case 148: i = 39; break;
                case 149: i = 214; break;
                case 150: i = 19; break;
                case 151: i = 185; break;
                case 152: i = 244; break;
                case 153: i = 84; break;
                case 154: i = 229; break;
                case 155: i = 246; break;
                case 156: i = 120; break;
                case 157: i = 77; break;
                case 158: i = 5; break;
                case 159: i = 151; break;
                case 160: i = 27; break;
                case 161: i = 196; break;
                case 162: i = 252; break;
                case 163: i = 159; break;
                case 164: i = 165; break;
                case 165: i = 47; break;
                case 166: i = 63; break;
                case 167: i = 130; break;
                case 168: i = 79; break;
                case 169: i = 147; break;
                case 170: i = 18; break;
                case 171: i = 213; break;
                case 172: i = 183; break;
                case 173: i = 34; break;
                case 174: i = 181; break;
                case 175: i = 49; break;
                case 176: i = 10; break;
                case 177: i = 122; break;
                case 178: i = 146; break;
                case 179: i = 240; break;
                case 180: i = 70; break;
                case 181: i = 99; break;
                case 182: i = 53; break;
                case 183: i = 58; break;
                case 184: i = 87; break;
                case 185: i = 182; break;
                case 186: i = 157; break;
                case 187: i = 121; break;
                case 188: i = 102; break;
                case 189: i = 158; break;
                case 190: i = 254; break;
                case 191: i = 65; break;
                case 192: i = 56; break;
                case 193: i = 64; break;
                case 194: i = 209; break;
                case 195: i = 57; break;
                case 196: i = 48; break;
                case 197: i = 109; break;
                case 198: i = 200; break;
                case 199: i = 166; break;
                case 200: i = 179; break;
                case 201: i = 31; break;
                case 202: i = 251; break;
                case 203: i = 142; break;
                case 204: i = 170; break;
                case 205: i = 104; break;
                case 206: i = 103; break;
                case 207: i = 46; break;
                case 208: i = 188; break;
                case 209: i = 14; break;
                case 210: i = 90; break;
                case 211: i = 4; break;
                case 212: i = 117; break;
                case 213: i = 145; break;
                case 214: i = 219; break;
                case 215: i = 144; break;
                case 216: i = 210; break;
                case 217: i = 247; break;
                case 218: i = 255; break;
                case 219: i = 198; break;
                case 220: i = 28; break;
                case 221: i = 228; break;
                case 222: i = 12; break;
                case 223: i = 186; break;
                case 224: i = 52; break;
                case 225: i = 106; break;
                case 226: i = 72; break;
                case 227: i = 125; break;
                case 228: i = 167; break;
                case 229: i = 116; break;
                case 230: i = 231; break;
                case 231: i = 241; break;
                case 232: i = 141; break;
                case 233: i = 162; break;
                case 234: i = 236; break;
                case 235: i = 237; break;
                case 236: i = 54; break;
                case 237: i = 227; break;
                case 238: i = 100; break;
                case 239: i = 164; break;
                case 240: i = 163; break;
                case 241: i = 137; break;
                case 242: i = 44; break;
                case 243: i = 81; break;
                case 244: i = 139; break;
                case 245: i = 55; break;
                case 246: i = 11; break;
                case 247: i = 253; break;
                case 248: i = 250; break;
                case 249: i = 134; break;
                case 250: i = 123; break;
                case 251: i = 6; break;
                case 252: i = 235; break;
                case 253: i = 83; break;
                case 254: i = 178; break;
                default: i = 50; break;
            }
            int m = (key2 & 0xFF) - i;
            if (m < 0) m += 256;
            int k = ((key2 & 0xFFFF) >>> 8) - i;
            if (k < 0) k += 256;
            for (int n = 0; n < arrayOfChar.length; n++) {
                if (n % 2 == 0) {
                    arrayOfChar[n] = (char) (arrayOfChar[n] ^ m);
                    m = ((m >>> 3 | m << 5) ^ arrayOfChar[n]) & 0xFF;
                } else {
                    arrayOfChar[n] = (char) (arrayOfChar[n] ^ k);
                    k = ((k >>> 3 | k << 5) ^ arrayOfChar[n]) & 0xFF;
                }
            }
            stringCache[index] = new String(arrayOfChar).intern();
        }
        return stringCache[index];
    }

  static
  {
      String[] arrayOfString = new String[54];
      int i = 0;
      String str = "";
      int j = str.length();
      char c = '\u0004';
      int k = -1;
      boolean secondBlock = false;
      // Entries are stored as length-prefixed segments in two blocks
      while (true) {
          k++;
          char[] carray = str.substring(k, k + c).toCharArray();
          int n = 0;
          do {
              int mask;
              switch (n % 7) {
                  case 0: mask = 48; break;
                  case 1: mask = 80; break;
                  case 2: mask = 43; break;
                  case 3: mask = 23; break;
                  case 4: mask = 103; break;
                  case 5: mask = 90; break;
                  default: mask = 97; break;
              }
              carray[n] = (char) (carray[n] ^ mask);
              n++;
          } while (n < carray.length);
          arrayOfString[i++] = new String(carray).intern();
          k += c;
          if (k < j) {
              c = str.charAt(k);
              continue;
          }
          if (secondBlock) {
              break;
          }
          secondBlock = true;
          str = "";
          j = str.length();
          c = '\u0004';
          k = -1;
      }
      stringTable = arrayOfString;
      stringCache = new String[54];
      PRIMARY_FIELD = decodeString(24396,9398);
      SECONDARY_FIELD = decodeString(24400,3517);
  }
  
}
