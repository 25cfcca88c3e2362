package com.esri.arcgis.webgis;

import com.esri.arcgis.webgis.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A part of a site reached through its admin endpoint. Its public URL pairs it with the same part
 * of another site.
 */
public abstract class WebGISComponent {

    private final String adminUrl;
    private final String publicUrl;
    private final String adminUser;
    private final String password;
    /**
     * Token lifetime in minutes, 60 until the front controller copies the request's value here
     * before a backup or restore.
     */
    private int tokenExpiration = 60;

    protected WebGISComponent(String adminUrl, String publicUrl, String adminUser, String password) {
        this.adminUrl = adminUrl;
        this.publicUrl = publicUrl;
        this.adminUser = adminUser;
        this.password = password;
    }

    public abstract ComponentType getComponentType();

    public String getAdminUrl() {
        return adminUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getMappingUrl() {
        return publicUrl;
    }

    public String getProductName() {
        return getComponentType().getName();
    }

    public void setTokenExpiration(int tokenExpiration) {
        this.tokenExpiration = tokenExpiration;
    }

    /**
     * Asks the endpoint at url for a token with this component's credentials; null when the reply
     * holds none.
     */
    public String generateToken(String url) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put(WebGISConstants.PORTAL_USENAME, adminUser);
        params.put(WebGISConstants.PORTAL_PASSWORD, password);
        params.put(WebGISConstants.PORTAL_TOKEN_EXPIRATION, String.valueOf(tokenExpiration));
        params.put("referer", url);
        JSONObject reply = HttpUtil.httpPost(url + "/generateToken", params, new HashMap<String, String>());
        // The null default makes a reply without a token give null rather than an empty string.
        return reply == null ? null : reply.optString("token", null);
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put(WebGISConstants.WEBGIS_ADMINURL, adminUrl);
        // The type is written by its display name, e.g. "Data Store", not by the enum constant.
        json.put(WebGISConstants.WEBGIS_COMPONENT_TYPE, getComponentType().getName());
        return json;
    }
}
