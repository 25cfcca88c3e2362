package com.esri.arcgis.webgis.util;

import com.esri.arcgis.webgis.WebGISConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebGISUtil {

    private static final String[] UNITS = {"seconds", "minutes", "hours"};

    private WebGISUtil() {
    }

    /**
     * The time since startTime as text such as "12.3 seconds". When given, amount[0] and unit[0]
     * receive the number and its unit: 0 for seconds, 1 for minutes, 2 for hours.
     */
    public static String getExecutionTime(long startTime, Float[] amount, int[] unit) {
        float value = (System.currentTimeMillis() - startTime) / 1000f;
        int index = 0;
        // Divides by 60 at most twice, so long runs stay in hours. For example, 90 s gives "1.5
        // minutes" and 7200 s gives "2.0 hours".
        while (index < UNITS.length - 1 && value >= 60) {
            value /= 60;
            index++;
        }
        if (amount != null) {
            amount[0] = value;
        }
        if (unit != null) {
            unit[0] = index;
        }
        // Locale.ROOT keeps a dot as the decimal mark whatever the default locale is.
        return String.format(Locale.ROOT, "%.1f %s", value, UNITS[index]);
    }

    /**
     * The admin URL of the first primary data store machine of the server that answers, or null.
     */
    public static String getPrimaryDataStoreAdminURL(String serverAdminUrl, String token, String referer)
            throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", referer);
        JSONObject reply = HttpUtil.httpPost(serverAdminUrl + "/dataStores", params, headers);
        // A blank reply, or one without a machines array, falls through to null.
        JSONArray machines = reply == null ? null : reply.optJSONArray(WebGISConstants.DATASTORE_MACHINES);
        for (int i = 0; machines != null && i < machines.length(); i++) {
            JSONObject machine = machines.optJSONObject(i);
            if (machine != null
                    && WebGISConstants.DATASTORE_ROLE_PRIMARY.equals(machine.optString(WebGISConstants.DATASTORE_ROLE_NAME))) {
                String adminUrl = machine.optString(WebGISConstants.DATASTORE_ADMIN_URL_NAME);
                // Each primary gets its own 5 s to answer, and one that does not is skipped for
                // the next.
                if (HttpUtil.isURLAvailable(adminUrl, System.currentTimeMillis() + 5000)) {
                    return adminUrl;
                }
            }
        }
        return null;
    }
}
