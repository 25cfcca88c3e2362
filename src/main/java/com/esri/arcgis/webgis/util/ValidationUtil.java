package com.esri.arcgis.webgis.util;

import com.esri.arcgis.discovery.util.DateTimeUtil;
import com.esri.arcgis.portal.util.FileUtil;
import com.esri.arcgis.portal.util.StringUtil;
import com.esri.arcgis.webgis.BackupRestoreMode;
import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.Messages;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConfigType;
import com.esri.arcgis.webgis.WebGISException;
import com.esri.arcgis.webgis.WebGISRequestType;
import com.esri.arcgis.webgis.component.DataStore;
import com.esri.arcgis.webgis.component.Server;
import com.esri.arcgis.webgis.storageservice.ProviderType;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationUtil {

	private static final Logger logger;

	private static final String[] encodedStrings;

	private static final String[] decodedStrings;

	static {
		String[] strings = new String[63];
		int count = unpackStrings("", '\u000e', strings, 0);
		unpackStrings("", '\u000f', strings, count);
		encodedStrings = strings;
		decodedStrings = new String[63];
		logger = LoggerFactory.getLogger(ValidationUtil.class);
	}

	private ValidationUtil() {
	}

	public static void validateDirectory(String dirPath) throws Exception {
		try {
			if (dirPath.isEmpty()) {
				throw new WebGISException(Messages.FOLDER_EMPTY.getMessage());
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (!new File(dirPath).exists()) {
				throw new WebGISException(Messages.FOLDER_NOT_EXISTS.getMessage(dirPath));
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (!new File(dirPath).isDirectory()) {
				throw new WebGISException(Messages.NOT_FOLDER.getMessage(dirPath));
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (!FileUtil.canWrite(dirPath)) {
				throw new WebGISException(Messages.FOLDER_HAS_NO_WRITE_ACCESS.getMessage(dirPath));
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void validateFile(String filePath) throws Exception {
		validateFile(filePath, null);

	}

	public static void validateFile(String filePath, String failureMessage) throws Exception {
		try {
			if (filePath.isEmpty()) {
				throw new WebGISException(Messages.FILE_EMPTY.getMessage());
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (!new File(filePath).exists()) {
				if (StringUtil.isEmpty(failureMessage)) {
					throw new WebGISException(Messages.FILE_NOT_EXISTS.getMessage(filePath));
				} else {
					throw new WebGISException(Messages.FILE_NOT_EXISTS_MSG.getMessage(failureMessage, filePath));
				}
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (!new File(filePath).isFile()) {
				throw new WebGISException(Messages.NOT_FILE.getMessage(filePath));
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void validateWebGISInfo(JSONObject webGISJson) throws MalformedURLException {
		JSONArray portalsJson = webGISJson.optJSONArray(ComponentType.PORTAL.getJSONName());
		if ((portalsJson == null) || (portalsJson.length() == 0)) {
			logger.error(
					Messages.FAIL_GET_COMPONENT_INFO.getMessage(ComponentType.PORTAL.getJSONName()));
			throw new WebGISException(
					Messages.FAIL_GET_COMPONENT_INFO.getMessage(ComponentType.PORTAL.getJSONName()));
		}
		JSONObject portalJson = portalsJson.optJSONObject(0);
		if (portalJson == null) {
			logger.error(Messages.FAIL_GET_COMPONENT_INFO.getMessage(ComponentType.PORTAL.getJSONName()));
			throw new WebGISException(
					Messages.FAIL_GET_COMPONENT_INFO.getMessage(ComponentType.PORTAL.getName()));
		}

	}

	public static JSONArray getValidatedPortals(JSONArray currentPortalsJson,
			JSONArray incomingPortalsJson) throws MalformedURLException {
		JSONArray portalsJson = new JSONArray();
		JSONObject incomingPortalJson = incomingPortalsJson.optJSONObject(0);
		JSONObject currentPortalJson = currentPortalsJson.optJSONObject(0);
		if ((incomingPortalJson == null) || (incomingPortalJson.length() <= 0)) {
			return portalsJson;
		}

		String portalName = incomingPortalJson.optString(decodeString(-17222, 16276));
		String webgisUuidInIncomingPortalJson = incomingPortalJson.optString(decodeString(-17276, -1347));
		String productNameInIncomingPortalJson = incomingPortalJson.optString(decodeString(-17244, -23147));
		String versionInIncomingPortalJson = incomingPortalJson.optString(decodeString(-17237, 6413));
		if ((currentPortalJson == null) || (currentPortalJson.length() == 0)) {
			System.out.println(Messages.FAIL_GET_INFO.getMessage(decodeString(-17248, 11245),
					WebGISConfigType.CURRENT.getName()));
			logger.error(Messages.FAIL_GET_INFO.getMessage(decodeString(-17261, -10032),
					WebGISConfigType.CURRENT.getName()));
			if (StringUtils.isEmpty(portalName)) {
				return portalsJson;
			}
			System.out.println(decodeString(-17271, 17193) + portalName);
			logger.error(decodeString(-17229, -17986) + portalName);
			return null;
		}
		String webgisUuidInCurrentPortalJson = currentPortalJson.optString(decodeString(-17234, -17760));
		String versionInCurrentPortalJson = currentPortalJson
				.optString(decodeString(-17255, -2177));
		if (!StringUtils.isEmpty(webgisUuidInIncomingPortalJson)
				&& !StringUtils.equalsIgnoreCase(webgisUuidInIncomingPortalJson, webgisUuidInCurrentPortalJson)) {
			System.out
					.println(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17234, -17760),
							decodeString(-17261, -10032)));
			logger.error(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17234, -17760),
					decodeString(-17261, -10032)));
			System.out.println();
			System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17234, -17760),
					decodeString(-17261, -10032), decodeString(-17256, 17331)));
			logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17234, -17760),
					decodeString(-17261, -10032), decodeString(-17256, 17331)));
			System.out.println(webgisUuidInIncomingPortalJson);
			logger.info(webgisUuidInIncomingPortalJson);
			System.out.println();
			System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17234, -17760),
					decodeString(-17261, -10032), WebGISConfigType.CURRENT.getName()));
			logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17234, -17760),
					decodeString(-17261, -10032), WebGISConfigType.CURRENT.getName()));
			if (!webgisUuidInCurrentPortalJson.isEmpty()) {
				System.out.println(webgisUuidInCurrentPortalJson);
				logger.info(webgisUuidInCurrentPortalJson);
			}
			System.out.println();
			return null;
		}
		if (StringUtils.isEmpty(productNameInIncomingPortalJson)
				&& StringUtils.isEmpty(webgisUuidInIncomingPortalJson)) {
			if (!StringUtils.isEmpty(versionInIncomingPortalJson)
					&& !StringUtils.equalsIgnoreCase(versionInIncomingPortalJson, versionInCurrentPortalJson)) {
				System.out.println(Messages.WEBGIS_INFO_MESSAGE
						.getMessage(decodeString(-17255, -2177), decodeString(-17261, -10032),
								decodeString(-17256, 17331)));
				logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17255, -2177),
						decodeString(-17261, -10032), decodeString(-17256, 17331)));
				System.out.println(versionInIncomingPortalJson);
				logger.info(versionInIncomingPortalJson);
				System.out.println();
				System.out.println(Messages.WEBGIS_INFO_MESSAGE
						.getMessage(decodeString(-17255, -2177), decodeString(-17261, -10032),
								WebGISConfigType.CURRENT.getName()));
				logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17255, -2177),
						decodeString(-17261, -10032), WebGISConfigType.CURRENT.getName()));
				if (!versionInCurrentPortalJson.isEmpty()) {
					System.out.println(versionInCurrentPortalJson);
					logger.info(versionInCurrentPortalJson);
				}
				System.out.println();
				System.out.println(Messages.VALIDATE_PARAM_FAIL
						.getMessage(decodeString(-17255, -2177), decodeString(-17261, -10032)));
				logger.error(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17255, -2177),
						decodeString(-17261, -10032)));
				System.out.println();
				return null;
			}
			if (StringUtils.isEmpty(versionInIncomingPortalJson)) {
				logger.error(Messages.FAIL_GET_INFO.getMessage(decodeString(-17261, -10032),
						WebGISConfigType.INCOMING.getName()));
				throw new WebGISException(Messages.FAIL_GET_INFO
						.getMessage(decodeString(-17261, -10032), WebGISConfigType.INCOMING.getName()));
			}
		}
		long currentPortalBaseBackupTimeStamp = currentPortalJson.getLong(decodeString(-17253, -19505));
		long incomingPortalBaseBackupTimeStamp = incomingPortalJson.getLong(decodeString(-17253, -19505));
		BackupRestoreMode portalCurrentBackupRestoreMode = null;
		BackupRestoreMode portalIncomingBackupRestoreMode = null;
		String currentPortalBackupRestoreMode = currentPortalJson
				.optString(decodeString(-17251, 3875));
		if (!StringUtils.isEmpty(currentPortalBackupRestoreMode)) {
			portalCurrentBackupRestoreMode = BackupRestoreMode.valueOf(currentPortalBackupRestoreMode);
		}
		String incomingPortalBackupRestoreMode = incomingPortalJson
				.optString(decodeString(-17251, 3875));
		if (!StringUtils.isEmpty(incomingPortalBackupRestoreMode)) {
			portalIncomingBackupRestoreMode = BackupRestoreMode.valueOf(incomingPortalBackupRestoreMode);
		}
		if (incomingPortalJson.optBoolean(decodeString(-17239, 9154))) {
			portalCurrentBackupRestoreMode = BackupRestoreMode.FULL;
			currentPortalJson.put(decodeString(-17251, 3875),
					portalCurrentBackupRestoreMode.name());
		}

		validateBackupRestore(decodeString(-17227, 15317) + portalName,
				portalCurrentBackupRestoreMode, portalIncomingBackupRestoreMode,
				currentPortalBaseBackupTimeStamp, incomingPortalBaseBackupTimeStamp);
		currentPortalJson.put(decodeString(-17217, 4018),
				incomingPortalJson.optString(decodeString(-17217, 4018)));
		portalsJson.put(currentPortalJson);
		return portalsJson;
	}

	public static void validateBackupRestore(String productName, BackupRestoreMode currentBackupRestoreMode,
			BackupRestoreMode incomingBackupRestoreMode, long currentBaseBackupTimeStamp,
			long incomingBaseBackupTimeStamp) {
		try {
			try {
				if (incomingBackupRestoreMode != null) {
					try {
						if (currentBackupRestoreMode == null) {
							logger.error(Messages.NO_BACKUP_RESTORE_MODE.getMessage(productName));
							throw new WebGISException(Messages.NO_BACKUP_RESTORE_MODE.getMessage(productName));
						}
					} catch (WebGISException e) {
						throw e;
					}
					if (currentBackupRestoreMode != incomingBackupRestoreMode) {
						logger.error(Messages.INVALID_BACKUP_FILE.getMessage(incomingBackupRestoreMode.name(),
								currentBackupRestoreMode.name(), productName));
						throw new WebGISException(
								Messages.INVALID_BACKUP_FILE.getMessage(incomingBackupRestoreMode.name(),
										currentBackupRestoreMode.name(), productName));
					}
				}
			} catch (WebGISException e) {
				throw e;
			}
			if (currentBackupRestoreMode == null) {
			} else if (currentBackupRestoreMode == BackupRestoreMode.INCREMENTAL) {
				try {
					if (currentBaseBackupTimeStamp == 0) {
						if (incomingBaseBackupTimeStamp == 0) {
							logger.error(Messages.FULL_BACKUP_REQUIRED.getMessage(productName));
							throw new WebGISException(Messages.FULL_BACKUP_REQUIRED.getMessage(productName));
						} else {
							logger.error(Messages.FULL_RESTORE_REQUIRED.getMessage(productName));
							throw new WebGISException(Messages.FULL_RESTORE_REQUIRED.getMessage(productName));
						}
					} else if (incomingBaseBackupTimeStamp > 0) {
						if (incomingBaseBackupTimeStamp != currentBaseBackupTimeStamp) {
							logger.error(Messages.INVALID_BASE_TIMESTAMP.getMessage(productName,
									DateTimeUtil.getFormattedZonedDateTime(incomingBaseBackupTimeStamp),
									DateTimeUtil.getFormattedZonedDateTime(currentBaseBackupTimeStamp)));
							throw new WebGISException(Messages.INVALID_BASE_TIMESTAMP.getMessage(productName,
									DateTimeUtil.getFormattedZonedDateTime(incomingBaseBackupTimeStamp),
									DateTimeUtil.getFormattedZonedDateTime(currentBaseBackupTimeStamp)));
						}
					}
				} catch (WebGISException e) {
					throw e;
				}
			}
		} catch (WebGISException e) {
			throw e;
		}
	}

	public static void validateComponentBackupRestoreModeAndTimeStamp(WebGISRequestType requestType,
			String componentName, BackupRestoreMode backupRestoreMode, long baseBackupTimeStamp) {
		try {
			try {
				if (backupRestoreMode == null) {
				} else if (backupRestoreMode == BackupRestoreMode.INCREMENTAL) {
					try {
						if (baseBackupTimeStamp == 0) {
							if (requestType == WebGISRequestType.EXPORT) {
								logger.error(Messages.FULL_BACKUP_REQUIRED.getMessage(componentName));
								throw new WebGISException(
										Messages.FULL_BACKUP_REQUIRED.getMessage(componentName));
							} else if (requestType == WebGISRequestType.IMPORT) {
								logger.error(Messages.FULL_RESTORE_REQUIRED.getMessage(componentName));
								throw new WebGISException(
										Messages.FULL_RESTORE_REQUIRED.getMessage(componentName));
							}
						}
					} catch (WebGISException e) {
						throw e;
					}
				}
			} catch (WebGISException e) {
				throw e;
			}
		} catch (WebGISException e) {
			throw e;
		}

	}

	public static JSONObject getValidatedComponent(JSONObject currentComponentJson,
			JSONObject incomingComponentJson, ComponentType componentType,
			BackupRestoreMode incrementalBackupRestoreMode) {
		try {
			if ((currentComponentJson == null) || (incomingComponentJson == null)) {
				return null;
			}
		} catch (WebGISException e) {
			throw e;
		}
		String adminUrlInCurrentComponent = currentComponentJson.optString(decodeString(-17250, -15812));
		String adminUrlInIncomingComponent = incomingComponentJson.optString(decodeString(-17235, -22998));
		if (!StringUtils.equalsIgnoreCase(adminUrlInIncomingComponent, adminUrlInCurrentComponent)) {
			String componentDescription = currentComponentJson.optString(decodeString(-17280, 17520));
			if (!StringUtils.isEmpty(componentDescription)) {
				String componentLabel = StringUtils.substringBefore(componentDescription,
						decodeString(-17260, -8815));
				try {
					if (!StringUtils.isEmpty(adminUrlInCurrentComponent)) {
						System.out.print(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17235, -22998),
								componentLabel, decodeString(-17232, -30490)));
						logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17235, -22998),
								componentLabel, decodeString(-17238, 10742)));
						System.out.println(" " + adminUrlInCurrentComponent);
						logger.info(adminUrlInCurrentComponent);
						System.out.println();
					}
				} catch (WebGISException e) {
					throw e;
				}
				try {
					if (!StringUtils.isEmpty(adminUrlInIncomingComponent)) {
						System.out.print(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17235, -22998),
								componentLabel, decodeString(-17256, 17331)));
						logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17235, -22998),
								componentLabel, decodeString(-17256, 17331)));
						System.out.println(" " + adminUrlInIncomingComponent);
						logger.info(adminUrlInIncomingComponent);
						System.out.println();
					}
				} catch (WebGISException e) {
					throw e;
				}
			}
			logger.error(Messages.SERVER_VALIDATION_FAIL.getMessage(decodeString(-17235, -22998)));
			throw new WebGISException(
					Messages.SERVER_VALIDATION_FAIL.getMessage(decodeString(-17235, -22998)));
		}
		long currentComponentBaseBackupTimeStamp = currentComponentJson
				.getLong(decodeString(-17275, 1360));
		long incomingComponentBaseBackupTimeStamp = incomingComponentJson
				.getLong(decodeString(-17253, -19505));
		BackupRestoreMode componentCurrentBackupRestoreMode = null;
		BackupRestoreMode componentIncomingBackupRestoreMode = null;
		String currentComponentBackupRestoreMode = currentComponentJson
				.optString(decodeString(-17233, 31566));
		if (!StringUtils.isEmpty(currentComponentBackupRestoreMode)) {
			componentCurrentBackupRestoreMode = BackupRestoreMode
					.valueOf(currentComponentBackupRestoreMode);
		}
		String incomingComponentBackupRestoreMode = incomingComponentJson
				.optString(decodeString(-17251, 3875));
		if (!StringUtils.isEmpty(incomingComponentBackupRestoreMode)) {
			componentIncomingBackupRestoreMode = BackupRestoreMode
					.valueOf(incomingComponentBackupRestoreMode);
		}
		if (componentType == ComponentType.SERVER) {
			String serverUUIDInCurrentServer = currentComponentJson
					.optString(decodeString(-17243, 18479));
			validateBackupRestore(decodeString(-17266, -1834) + serverUUIDInCurrentServer,
					componentCurrentBackupRestoreMode, componentIncomingBackupRestoreMode,
					currentComponentBaseBackupTimeStamp, incomingComponentBaseBackupTimeStamp);
			currentComponentJson.put(decodeString(-17225, 6031),
					incomingComponentJson.optString(decodeString(-17217, 4018)));
			return currentComponentJson;
		}
		if (componentType != ComponentType.DATASTORE) {
			return null;
		}
		if (incrementalBackupRestoreMode == BackupRestoreMode.INCREMENTAL) {
			JSONArray backupInfosInIncomingComponentJson = incomingComponentJson
					.optJSONArray(decodeString(-17268, -16857));
			try {
				if ((backupInfosInIncomingComponentJson != null) && (backupInfosInIncomingComponentJson
						.length() != 0)) {
					JSONArray backupInfosInCurrentComponentJson = currentComponentJson
							.optJSONArray(decodeString(-17252, -23764));
					if ((backupInfosInCurrentComponentJson != null)
							&& (backupInfosInCurrentComponentJson.length() != 0)) {
						int numBackupInfos = Math.min(backupInfosInIncomingComponentJson.length(),
								backupInfosInCurrentComponentJson.length());
						for (int i = 0; i < numBackupInfos; i++) {
							try {
								if (!StringUtils.equalsIgnoreCase(
										backupInfosInIncomingComponentJson.optString(i),
										backupInfosInCurrentComponentJson.optString(i))) {
									throw new WebGISException(Messages.DATASTORE_BACKUP_NOT_MATCH
											.getMessage(decodeString(-17241, 30983),
													incrementalBackupRestoreMode.name(),
													backupInfosInIncomingComponentJson.get(i),
													backupInfosInCurrentComponentJson.get(i)));
								}
							} catch (WebGISException e) {
								throw e;
							}
						}
					} else {
						String adminURLInCurrentComponentJson = currentComponentJson
								.optString(decodeString(-17222, 16276));
						throw new WebGISException(Messages.BACKUP_DATASTORE_NO_ANCESTORS
								.getMessage(decodeString(-17264, 19406),
										adminURLInCurrentComponentJson));
					}
				} else {
					String adminURLInBackupComponentJson = incomingComponentJson
							.optString(decodeString(-17218, 3531));
					throw new WebGISException(Messages.BACKUP_DATASTORE_NO_ANCESTORS
							.getMessage(decodeString(-17254, -14539),
									adminURLInBackupComponentJson));
				}
			} catch (WebGISException e) {
				throw e;
			}
		}
		JSONArray storeTypesInIncomingComponentJson = incomingComponentJson
				.optJSONArray(decodeString(-17242, -11560));
		JSONArray storeTypesInCurrentComponentJson = currentComponentJson
				.optJSONArray(decodeString(-17242, -11560));
		Set<?> incomingDataStoreTypes = DataStore
				.fromJSONStoreTypes(storeTypesInIncomingComponentJson);
		Set<?> currentDataStoreTypes = DataStore
				.fromJSONStoreTypes(storeTypesInCurrentComponentJson);
		Set<Object> commonDataStoreTypes = new HashSet<Object>();
		try {
			commonDataStoreTypes.addAll(incomingDataStoreTypes);
			commonDataStoreTypes.retainAll(currentDataStoreTypes);
			if (commonDataStoreTypes.size() > 0) {
				currentComponentJson.put(decodeString(-17279, -32367),
						incomingComponentJson.optString(decodeString(-17226, 22983)));
				currentComponentJson.put(decodeString(-17273, -13599),
						incomingComponentJson.optString(decodeString(-17249, -24856)));
				currentComponentJson.put(decodeString(-17252, -23764),
						incomingComponentJson.optJSONArray(decodeString(-17252, -23764)));
				return currentComponentJson;
			}
			return null;
		} catch (WebGISException e) {
			throw e;
		}
	}

	public static JSONArray getValidatedComponents(Collection<WebGISComponent> currentComponents,
			Collection<WebGISComponent> incomingComponents, ComponentType componentType,
			BackupRestoreMode incrementalBackupRestoreMode) throws JSONException, Exception {
		JSONArray components = new JSONArray();
		Set<String> mappingUrlsInIncomingSite = collectMappingUrls(incomingComponents);
		Set<String> mappingUrlsInCurrentSite = collectMappingUrls(currentComponents);
		Set<String> unmatchingMappingUrls = new HashSet<String>(mappingUrlsInIncomingSite);
		unmatchingMappingUrls.removeAll(mappingUrlsInCurrentSite);
		boolean componentUrlsMatch = unmatchingMappingUrls.size() <= 0;
		try {
			if (!componentUrlsMatch) {
				reportComponentStatus(unmatchingMappingUrls, incomingComponents);
				return null;
			}
		} catch (JSONException e) {
			throw e;
		}
		for (String mappingUrl : mappingUrlsInIncomingSite) {
			List<WebGISComponent> incomingComponentAtUrl = filterByMappingUrl(incomingComponents, mappingUrl);
			List<WebGISComponent> currentComponentAtUrl = filterByMappingUrl(currentComponents, mappingUrl);
			try {
				if ((incomingComponentAtUrl == null) || (incomingComponentAtUrl.size() <= 0)) {
				} else {
					try {
						if (componentType == ComponentType.SERVER) {
							JSONObject incomingComponentJson = incomingComponentAtUrl.get(0).toJSON();
							JSONObject currentComponentJson = currentComponentAtUrl.get(0).toJSON();
							JSONObject validatedComponent = getValidatedComponent(currentComponentJson,
									incomingComponentJson, componentType, incrementalBackupRestoreMode);
							try {
								if (validatedComponent != null) {
									components.put(validatedComponent);
								}
							} catch (JSONException e) {
								throw e;
							}
						} else if (componentType == ComponentType.DATASTORE) {
							for (WebGISComponent dsComp : incomingComponentAtUrl) {
								try {
									if ((dsComp == null) || (!(dsComp instanceof DataStore))) {
										continue;
									}
								} catch (JSONException e) {
									throw e;
								}
								DataStore incomingDataStore = (DataStore) dsComp;
								Set<?> storeTypes = incomingDataStore.getStoreTypes();
								boolean matchingStoreTypeFound = false;
								try {
									if ((storeTypes == null) || (storeTypes.size() <= 0)) {
									} else {
										for (WebGISComponent currentComponent : currentComponentAtUrl) {
											try {
												if (currentComponent instanceof DataStore) {
													DataStore dataStoreComponent = (DataStore) currentComponent;
													Set<?> currentStoreTypes = dataStoreComponent.getStoreTypes();
													Set<Object> commonStoreTypes = new HashSet<Object>();
													commonStoreTypes.addAll(storeTypes);
													commonStoreTypes.retainAll(currentStoreTypes);
													if (commonStoreTypes.size() > 0) {
														matchingStoreTypeFound = true;
														validateDataStore(dataStoreComponent);
														JSONObject currentComponentJson = currentComponent
																.toJSON();
														JSONObject incomingComponentJson = dsComp.toJSON();
														JSONObject validatedComponent = getValidatedComponent(
																currentComponentJson, incomingComponentJson,
																componentType, incrementalBackupRestoreMode);
														try {
															if (validatedComponent != null) {
																components.put(validatedComponent);
															}
														} catch (JSONException e) {
															throw e;
														}
														break;
													}
												}
											} catch (JSONException e) {
												throw e;
											}
										}
									}
								} catch (JSONException e) {
									throw e;
								}
								if (!matchingStoreTypeFound) {
									JSONObject currentComponentJson = validateDataStore((DataStore) currentComponentAtUrl
											.get(0)).toJSON();
									JSONObject incomingComponentJson = dsComp.toJSON();
									JSONObject validatedComponent = getValidatedComponent(currentComponentJson,
											incomingComponentJson, componentType, incrementalBackupRestoreMode);
									try {
										if (validatedComponent != null) {
											components.put(validatedComponent);
										}
									} catch (JSONException e) {
										throw e;
									}
								}
							}
						}
					} catch (JSONException e) {
						throw e;
					}
				}
			} catch (JSONException e) {
				throw e;
			}
		}
		return components;
	}

	public static DataStore validateDataStore(DataStore dataStore) throws Exception {
		try {
			if (dataStore == null) {
				return null;
			}
		} catch (Exception e) {
			throw e;
		}
		Server dataStoreServer = dataStore.getServer();
		try {
			if (dataStoreServer == null) {
				return dataStore;
			}
		} catch (Exception e) {
			throw e;
		}
		String token = dataStoreServer.generateToken(dataStoreServer.getAdminUrl());
		try {
			if (StringUtils.isEmpty(token)) {
				throw new WebGISException(
						Messages.COMPONENT_TOKEN_EMPTY.getMessage(dataStoreServer.getProductName()));
			}
		} catch (Exception e) {
			throw e;
		}
		String primaryDataStoreAdminUrl = WebGISUtil.getPrimaryDataStoreAdminURL(dataStoreServer.getAdminUrl(),
				token, dataStoreServer.getAdminUrl());
		try {
			if (StringUtils.isEmpty(primaryDataStoreAdminUrl)) {
				throw new WebGISException(
						Messages.NO_ALIVE_PRIAMRY_DATASTORE_URL.getMessage(dataStore.getPublicUrl()));
			}
		} catch (Exception e) {
			throw e;
		}
		dataStore = dataStore.updateAdminUrl(primaryDataStoreAdminUrl);
		return dataStore;
	}
	
	private static boolean matchesLiveComponents(JSONArray liveComponentsArray, JSONArray incomingComponentsArray) throws MalformedURLException {		
		boolean allComponentsLive = true;
		JSONObject incomingComponent;
		JSONObject liveComponent;
		boolean isLiveComponentAvailable = false;
		String adminUrlIncomingComp;

		for (int i = 0; i < incomingComponentsArray.length(); i++) {
			incomingComponent = incomingComponentsArray.optJSONObject(i);
			isLiveComponentAvailable = false;
			if (incomingComponent != null) {
				adminUrlIncomingComp = incomingComponent.optString(decodeString(-17243, 18479));
				for (int j = 0; j < liveComponentsArray.length(); j++) {
					liveComponent = liveComponentsArray.optJSONObject(j);
					if (liveComponent != null) {
						String adminUrl = liveComponent.optString(decodeString(-17243, 18479));
						if (StringUtils.equalsIgnoreCase(adminUrlIncomingComp, adminUrl)) {
							isLiveComponentAvailable = true;
							break;
						}
					}
				}
				allComponentsLive = allComponentsLive && isLiveComponentAvailable;
				if (!allComponentsLive) {
					System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17265, 4801),
							decodeString(-17278, -28468), decodeString(-17256, 17331)));
					logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17265, 4801),
							decodeString(-17272, 26883), decodeString(-17256, 17331)));
					if (!adminUrlIncomingComp.isEmpty()) {
						System.out.println(adminUrlIncomingComp);
						logger.info(adminUrlIncomingComp);
					}
					System.out.println();
					System.out.println(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17265, 4801),
							decodeString(-17272, 26883)));
					logger.error(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17265, 4801),
							adminUrlIncomingComp, decodeString(-17272, 26883)));
					System.out.println();
					return false;
				}
			}

		}
		return allComponentsLive;

	}

	public static boolean validateURLPort(String url, Integer validHttpPort, Integer validHttpsPort,
			String productName) throws Exception {
		try {
			if (StringUtils.isEmpty(url)) {
				throw new WebGISException(Messages.URL_EMPTY.getMessage(productName));
			}
		} catch (Exception e) {
			throw e;
		}
		URL parsedUrl = parseUrl(url);
		try {
			if (parsedUrl == null) {
				throw new WebGISException(Messages.INVALID_URL.getMessage(url));
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if ((validHttpPort != null) && parsedUrl.getProtocol().equalsIgnoreCase(decodeString(-17257, -16751))
					&& (parsedUrl.getPort() != validHttpPort) && (parsedUrl.getPort() != 80)
					&& (parsedUrl.getPort() != -1)) {
				throw new MalformedURLException(Messages.INVALID_URL_PORT
						.getMessage(parsedUrl.getPort(), productName + decodeString(-17267, -30569) + url));
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (validHttpsPort == null) {
				return true;
			}
			if (parsedUrl.getProtocol().equalsIgnoreCase(decodeString(-17230, -22262))) {
				try {
					if (parsedUrl.getPort() == validHttpsPort) {
						return true;
					}
				} catch (Exception e) {
					throw e;
				}
				try {
					if ((parsedUrl.getPort() == 443) || (parsedUrl.getPort() == -1)) {
						return true;
					}
				} catch (Exception e) {
					throw e;
				}
				throw new MalformedURLException(Messages.INVALID_URL_PORT
						.getMessage(parsedUrl.getPort(), productName + decodeString(-17277, 23247) + url));
			}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	public static boolean isHttps(String url) {
		if (!StringUtils.isEmpty(url)) {
			URL parsedUrl = parseUrl(url);
			try {
				if (parsedUrl == null) {
					throw new WebGISException(Messages.INVALID_URL.getMessage(url));
				}
			} catch (WebGISException e) {
				throw e;
			}
			return parsedUrl.getProtocol().equalsIgnoreCase(decodeString(-17220, 15411));
		}
		return false;
	}

	public static boolean isComponentReachable(WebGISComponent component, long maxWaitTime) throws Exception {
		Args.checkForNull(component);
		try {
			String adminUrl = component.getAdminUrl();
			if (!HttpUtil.isURLAvailable(adminUrl, System.currentTimeMillis() + 5000)) {
				logger.error(Messages.NOT_RUN.getMessage(component.getProductName(), adminUrl));
				return false;
			}
			String token = component.generateToken(adminUrl);
			while (StringUtils.isEmpty(token)) {
				try {
					if (System.currentTimeMillis() <= maxWaitTime) {
						Thread.sleep(5000);
						token = component.generateToken(adminUrl);
					} else {
						logger.error(Messages.COMPONENT_TOKEN_EMPTY
								.getMessage(component.getComponentType().getName()));
						throw new WebGISException(Messages.COMPONENT_TOKEN_EMPTY
								.getMessage(component.getComponentType().getName()));
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw e;
				}
			}
			return true;
		} catch (WebGISException e) {
			throw e;
		} catch (Exception e) {
			logger.debug(e.getLocalizedMessage(), e);
			throw new WebGISException(e.getLocalizedMessage(), e);
		}
	}

	public static String getHostName(String url) throws MalformedURLException {
		String host = null;
		if (!StringUtils.isEmpty(url)) {
			URL urlObject = new URL(url);
			if (urlObject != null) {
				host = urlObject.getHost();
			}
		}
		return host;
	}

	public static boolean isSameUrl(String url1, String url2) throws Exception {
		try {
			if (StringUtil.isEmpty(url1) || StringUtil.isEmpty(url2)) {
				return false;
			}

			URI uri1 = new URI(url1);
			URI uri2 = new URI(url2);
			
			if (uri1 == null || uri2 == null) {
				return false;
			}
			if (uri1.equals(uri2)) {
				return true;
			}

			if (uri1.getHost().equalsIgnoreCase(uri2.getHost())) {
				return true;
			}

		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static JSONObject validateStorageJSON(JSONObject storageJSON) throws Exception {
		String storageType = storageJSON.optString(decodeString(-17258, -18045));
		try {
			if (storageType == null || storageType.length() == 0)
				throw new WebGISException(decodeString(-17263, 32275));
		} catch (Exception e) {
			throw e;
		}

		try {
			if (storageType == null || storageType.length() == 0)
				throw new WebGISException(decodeString(-17219, 23487));
		} catch (Exception e) {
			throw e;
		}

		ProviderType providerType = ProviderType.fromValue(storageType);
		if (providerType == ProviderType.FileSystem) {
			storageJSON.getString(decodeString(-17259, 4171));
			return storageJSON;
		}

		if (providerType == ProviderType.AmazonS3) {
			return storageJSON;
		}
		return storageJSON;
	}

	private static URL parseUrl(String urlAsString) {
		URL url = null;
		try {
			url = new URL(urlAsString);
		} catch (MalformedURLException e) {
			logger.debug(e.getLocalizedMessage());
			return null;
		}
		try {
			url.toURI();
			return url;
		} catch (URISyntaxException e) {
			logger.debug(e.getLocalizedMessage());
			return null;
		}
	}

	private static Map<String, JSONObject> indexByKey(JSONArray items, String key) {
		Map<String, JSONObject> index = new HashMap<String, JSONObject>();
		try {
			if ((items == null) || (items.length() <= 0)) {
				return index;
			}
		} catch (WebGISException e) {
			throw e;
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null) {
				String value = item.optString(key);
				try {
					if (!StringUtils.isEmpty(value)) {
						index.put(value, item);
					}
				} catch (WebGISException e) {
					throw e;
				}
			}
		}
		return index;
	}

	private static Set<String> collectMappingUrls(Collection<WebGISComponent> components) {
		Set<String> mappingUrls = new HashSet<String>();
		try {
			if ((components == null) || (components.size() <= 0)) {
				return mappingUrls;
			}
		} catch (WebGISException e) {
			throw e;
		}
		for (WebGISComponent component : components) {
			String mappingUrl = component.getMappingUrl();
			try {
				if (!StringUtils.isEmpty(mappingUrl)) {
					mappingUrls.add(mappingUrl);
				}
			} catch (WebGISException e) {
				throw e;
			}
		}
		return mappingUrls;
	}

	private static List<WebGISComponent> filterByMappingUrl(Collection<WebGISComponent> components,
			String mappingUrl) {
		List<WebGISComponent> matchingComponents = new ArrayList<WebGISComponent>();
		try {
			try {
				if ((components == null) || (components.size() <= 0)) {
					return matchingComponents;
				}
			} catch (WebGISException e) {
				throw e;
			}
			if (StringUtils.isEmpty(mappingUrl)) {
				return matchingComponents;
			}
		} catch (WebGISException e) {
			throw e;
		}
		for (WebGISComponent component : components) {
			try {
				if (StringUtils.equalsIgnoreCase(component.getMappingUrl(), mappingUrl)) {
					matchingComponents.add(component);
				}
			} catch (WebGISException e) {
				throw e;
			}
		}
		return matchingComponents;
	}

	private static void reportComponentStatus(Set<String> unmatchingUrls,
			Collection<WebGISComponent> incomingComponents) throws JSONException, Exception {
		try {
			if ((unmatchingUrls == null) || (unmatchingUrls.size() <= 0)) {
				return;
			}
		} catch (JSONException e) {
			throw e;
		}
		for (String mappingUrl : unmatchingUrls) {
			List<WebGISComponent> incomingComponentAtUrl = filterByMappingUrl(incomingComponents, mappingUrl);
			String adminUrl = null;
			try {
				if ((incomingComponentAtUrl == null) || (incomingComponentAtUrl.size() <= 0)) {
					continue;
				}
			} catch (JSONException e) {
				throw e;
			}
			for (WebGISComponent component : incomingComponentAtUrl) {
				adminUrl = component.getAdminUrl();
				try {
					if (component instanceof Server) {
						System.out.println(Messages.SERVER_VALIDATION_FAIL
								.getMessage(decodeString(-17269, 29344)));
						logger.error(Messages.SERVER_VALIDATION_FAIL
								.getMessage(decodeString(-17240, -14522)));
						System.out.println();
						if (!mappingUrl.isEmpty()) {
							mappingUrl = StringUtils.substringBefore(mappingUrl, decodeString(-17247, -30438));
							System.out.println(mappingUrl);
							logger.info(mappingUrl);
							System.out.println();
						}
						if (!adminUrl.isEmpty()) {
							System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17246, 14679),
									decodeString(-17221, 11128), decodeString(-17223, 16009)));
							logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17224, -29128),
									decodeString(-17236, 3943), decodeString(-17256, 17331)));
							System.out.println(adminUrl);
							logger.info(adminUrl);
							System.out.println();
						}
					} else if (component instanceof DataStore) {
						JSONObject dataStoreJson = component.toJSON();
						JSONArray dataStoreTypesJson = dataStoreJson.optJSONArray(decodeString(-17262, -10880));
						System.out.println(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17245, 26086),
								decodeString(-17270, 1221)));
						logger.error(Messages.VALIDATE_PARAM_FAIL.getMessage(decodeString(-17241, 30983),
								decodeString(-17231, 16176)));
						System.out.println();
						System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17228, 28137),
								decodeString(-17241, 30983), decodeString(-17256, 17331)));
						logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17265, 4801),
								decodeString(-17241, 30983), decodeString(-17256, 17331)));
						if (!mappingUrl.isEmpty()) {
							System.out.println(mappingUrl);
							logger.info(mappingUrl);
						}
						System.out.println();
						if (!adminUrl.isEmpty()) {
							System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17224, -29128),
									decodeString(-17241, 30983), decodeString(-17256, 17331)));
							logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17224, -29128),
									decodeString(-17241, 30983), decodeString(-17256, 17331)));
							if (!adminUrl.isEmpty()) {
								System.out.println(adminUrl);
								logger.info(adminUrl);
							}
							System.out.println();
						}
						System.out.println(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17242, -11560),
								decodeString(-17241, 30983), decodeString(-17256, 17331)));
						logger.info(Messages.WEBGIS_INFO_MESSAGE.getMessage(decodeString(-17242, -11560),
								decodeString(-17241, 30983), decodeString(-17256, 17331)));
						if ((dataStoreTypesJson != null) && (dataStoreTypesJson.length() > 0)) {
							System.out.println(dataStoreTypesJson.toString());
							logger.info(dataStoreTypesJson.toString());
						}
						System.out.println();
					}
				} catch (JSONException e) {
					throw e;
				}
			}
		}
	}

	// Splits a packed table into length-prefixed entries and removes the per-position XOR mask.
	private static int unpackStrings(String packed, int firstLength, String[] target, int start) {
		if (packed.isEmpty()) return start;
		int count = start;
		int length = firstLength;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ tableMask(i));
			}
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			length = packed.charAt(position);
		}
	}

	private static int tableMask(int position) {
		switch (position % 7) {
		case 0:
			return 45;
		case 1:
			return 17;
		case 2:
			return 70;
		case 3:
			return 16;
		case 4:
			return 56;
		case 5:
			return 31;
		default:
			return 46;
		}
	}

	// Decodes an entry of the string table on first use and caches the result.
	private static String decodeString(int id, int seed) {
		int index = (id ^ 0xffffbcb9) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int offset = decodeOffset(chars[0] & 0xff);
			int evenKey = (seed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	private static int decodeOffset(int value) {
		switch (value) {
		case 0: return 53;
		case 1: return 109;
		case 2: return 130;
		case 3: return 124;
		case 4: return 167;
		case 5: return 229;
		case 6: return 137;
		case 7: return 179;
		case 8: return 203;
		case 9: return 191;
		case 10: return 172;
		case 11: return 163;
		case 12: return 52;
		case 13: return 192;
		case 14: return 228;
		case 15: return 20;
		case 16: return 12;
		case 17: return 140;
		case 18: return 78;
		case 19: return 187;
		case 20: return 226;
		case 21: return 217;
		case 22: return 123;
		case 23: return 73;
		case 24: return 104;
		case 25: return 200;
		case 26: return 83;
		case 27: return 223;
		case 28: return 19;
		case 29: return 9;
		case 30: return 173;
		case 31: return 113;
		case 32: return 27;
		case 33: return 188;
		case 34: return 127;
		case 35: return 133;
		case 36: return 77;
		case 37: return 119;
		case 38: return 255;
		case 39: return 126;
		case 40: return 156;
		case 41: return 31;
		case 42: return 169;
		case 43: return 72;
		case 44: return 41;
		case 45: return 237;
		case 46: return 17;
		case 47: return 120;
		case 48: return 76;
		case 49: return 128;
		case 50: return 16;
		case 51: return 239;
		case 52: return 142;
		case 53: return 213;
		case 54: return 24;
		case 55: return 238;
		case 56: return 189;
		case 57: return 5;
		case 58: return 48;
		case 59: return 51;
		case 60: return 236;
		case 61: return 152;
		case 62: return 105;
		case 63: return 134;
		case 64: return 184;
		case 65: return 143;
		case 66: return 117;
		case 67: return 141;
		case 68: return 131;
		case 69: return 28;
		case 70: return 55;
		case 71: return 18;
		case 72: return 181;
		case 73: return 212;
		case 74: return 231;
		case 75: return 101;
		case 76: return 70;
		case 77: return 64;
		case 78: return 242;
		case 79: return 186;
		case 80: return 114;
		case 81: return 219;
		case 82: return 136;
		case 83: return 80;
		case 84: return 15;
		case 85: return 0;
		case 86: return 245;
		case 87: return 161;
		case 88: return 214;
		case 89: return 209;
		case 90: return 250;
		case 91: return 197;
		case 92: return 106;
		case 93: return 162;
		case 94: return 37;
		case 95: return 148;
		case 96: return 23;
		case 97: return 182;
		case 98: return 196;
		case 99: return 91;
		case 100: return 193;
		case 101: return 66;
		case 102: return 11;
		case 103: return 166;
		case 104: return 79;
		case 105: return 241;
		case 106: return 218;
		case 107: return 243;
		case 108: return 139;
		case 109: return 122;
		case 110: return 194;
		case 111: return 252;
		case 112: return 210;
		case 113: return 92;
		case 114: return 183;
		case 115: return 185;
		case 116: return 145;
		case 117: return 95;
		case 118: return 221;
		case 119: return 49;
		case 120: return 102;
		case 121: return 25;
		case 122: return 150;
		case 123: return 177;
		case 124: return 159;
		case 125: return 153;
		case 126: return 93;
		case 127: return 14;
		case 128: return 171;
		case 129: return 108;
		case 130: return 144;
		case 131: return 50;
		case 132: return 21;
		case 133: return 199;
		case 134: return 175;
		case 135: return 208;
		case 136: return 13;
		case 137: return 61;
		case 138: return 235;
		case 139: return 230;
		case 140: return 40;
		case 141: return 60;
		case 142: return 36;
		case 143: return 29;
		case 144: return 81;
		case 145: return 180;
		case 146: return 69;
		case 147: return 107;
		case 148: return 220;
		case 149: return 43;
		case 150: return 234;
		case 151: return 71;
		case 152: return 35;
		case 153: return 84;
		case 154: return 249;
		case 155: return 62;
		case 156: return 39;
		case 157: return 33;
		case 158: return 7;
		case 159: return 178;
		case 160: return 224;
		case 161: return 233;
		case 162: return 227;
		case 163: return 155;
		case 164: return 151;
		case 165: return 174;
		case 166: return 89;
		case 167: return 149;
		case 168: return 67;
		case 169: return 74;
		case 170: return 111;
		case 171: return 90;
		case 172: return 47;
		case 173: return 56;
		case 174: return 4;
		case 175: return 8;
		case 176: return 195;
		case 177: return 190;
		case 178: return 206;
		case 179: return 68;
		case 180: return 2;
		case 181: return 198;
		case 182: return 244;
		case 183: return 32;
		case 184: return 121;
		case 185: return 22;
		case 186: return 46;
		case 187: return 129;
		case 188: return 96;
		case 189: return 201;
		case 190: return 207;
		case 191: return 147;
		case 192: return 34;
		case 193: return 232;
		case 194: return 132;
		case 195: return 30;
		case 196: return 10;
		case 197: return 26;
		case 198: return 86;
		case 199: return 116;
		case 200: return 157;
		case 201: return 115;
		case 202: return 251;
		case 203: return 97;
		case 204: return 88;
		case 205: return 146;
		case 206: return 135;
		case 207: return 54;
		case 208: return 118;
		case 209: return 225;
		case 210: return 38;
		case 211: return 82;
		case 212: return 58;
		case 213: return 164;
		case 214: return 44;
		case 215: return 57;
		case 216: return 1;
		case 217: return 99;
		case 218: return 110;
		case 219: return 254;
		case 220: return 222;
		case 221: return 59;
		case 222: return 168;
		case 223: return 216;
		case 224: return 165;
		case 225: return 87;
		case 226: return 205;
		case 227: return 103;
		case 228: return 211;
		case 229: return 202;
		case 230: return 3;
		case 231: return 100;
		case 232: return 75;
		case 233: return 170;
		case 234: return 42;
		case 235: return 98;
		case 236: return 138;
		case 237: return 6;
		case 238: return 176;
		case 239: return 247;
		case 240: return 45;
		case 241: return 204;
		case 242: return 112;
		case 243: return 240;
		case 244: return 85;
		case 245: return 246;
		case 246: return 253;
		case 247: return 248;
		case 248: return 154;
		case 249: return 215;
		case 250: return 65;
		case 251: return 158;
		case 252: return 125;
		case 253: return 63;
		case 254: return 94;
		default: return 160;
		}
	}

}
