package com.esri.arcgis.webgis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Credentials for a web tier that stands in front of a site: a user and password for its
 * challenge, and a client certificate for a tier that asks for one. The scheme itself
 * (WebAuthSchemeType) is not kept: the challenge names it.
 */
public class WebAuthConfiguration {

    private final String username;
    private final String password;
    private final String domain;
    private final String certificateFilePath;
    private final String certPassword;

    /**
     * optString gives an empty string, not null, for a missing key, so callers test these values
     * for emptiness.
     */
    private WebAuthConfiguration(JSONObject json) {
        this.username = json.optString(WebGISConstants.WebAuthUsername);
        this.password = json.optString(WebGISConstants.WebAuthPassword);
        this.domain = json.optString(WebGISConstants.WebAuthDomain);
        this.certificateFilePath = json.optString(WebGISConstants.WebAuthCertificateFilePath);
        this.certPassword = json.optString(WebGISConstants.WebAuthCertPassword);
    }

    public static WebAuthConfiguration fromJSONString(String jsonString) {
        try {
            return new WebAuthConfiguration(new JSONObject(jsonString));
        } catch (JSONException e) {
            // Malformed JSON becomes the unchecked WebGISException, keeping the parser's message
            // and cause.
            throw new WebGISException(e.getLocalizedMessage(), e);
        }
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }

    public String getCertificateFilePath() {
        return certificateFilePath;
    }

    public String getCertPassword() {
        return certPassword;
    }
}
