/*
 * Models a server as a component with separate public and admin URLs, optional credentials and an
 * optional id within the site, built through its Builder.
 */
package com.esri.arcgis.webgis.component;

import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConstants;

import org.json.JSONObject;

/**
 * A server of a site: its public URL, its admin URL and, when known, its id in the site.
 */
public class Server extends WebGISComponent {

    private final String id;

    public static class Builder {
        private final String serverUrl;
        private final String adminUrl;
        private final String id;
        /**
         * Credentials stay null unless adminUser(...) and password(...) are called before build().
         */
        private String adminUser;
        private String password;

        public Builder(String serverUrl, String adminUrl, String id) {
            this.serverUrl = serverUrl;
            this.adminUrl = adminUrl;
            this.id = id;
        }

        public Builder adminUser(String adminUser) {
            this.adminUser = adminUser;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Server build() {
            return new Server(this);
        }
    }

    private Server(Builder builder) {
        // The superclass takes the admin URL first and the public URL second, the reverse of the
        // builder's argument order.
        super(builder.adminUrl, builder.serverUrl, builder.adminUser, builder.password);
        this.id = builder.id;
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.SERVER;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON().put(WebGISConstants.PUBLIC_SERVER_URL_NAME, getPublicUrl());
        // The id key is written only when an id was supplied, so a server built with a null id has
        // no id entry.
        if (id != null) {
            json.put(WebGISConstants.SERVER_ID, id);
        }
        return json;
    }
}
