/*
 * Models a data store as a component whose public and admin URLs come from its builder, tied to
 * the Server it is registered with and to the set of store types it holds. It has no admin user or
 * password of its own, and its JSON adds the store types and the registered server's public URL to
 * the common fields.
 */
package com.esri.arcgis.webgis.component;

import com.esri.arcgis.webgis.ComponentType;
import com.esri.arcgis.webgis.WebGISComponent;
import com.esri.arcgis.webgis.WebGISConstants;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A data store registered with a server, holding one or more store types. Its admin URL is that
 * of the machine it is reached through; the server's credentials are used to find it.
 */
public class DataStore extends WebGISComponent {

    private final Server server;
    private final Set<String> storeTypes;

    public static class Builder {
        private final String url;
        private final String adminUrl;
        private final Server server;
        /**
         * Defaults to an empty set, so a builder that never calls storeTypes(...) still yields a
         * non-null set.
         */
        private Set<String> storeTypes = new HashSet<String>();

        public Builder(String url, String adminUrl, Server server) {
            this.url = url;
            this.adminUrl = adminUrl;
            this.server = server;
        }

        public Builder storeTypes(Set<String> storeTypes) {
            this.storeTypes = storeTypes;
            return this;
        }

        public DataStore build() {
            return new DataStore(url, adminUrl, server, storeTypes);
        }
    }

    private DataStore(String url, String adminUrl, Server server, Set<String> storeTypes) {
        super(adminUrl, url, null, null);
        this.server = server;
        this.storeTypes = storeTypes;
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.DATASTORE;
    }

    public Server getServer() {
        return server;
    }

    public Set<String> getStoreTypes() {
        return storeTypes;
    }

    /**
     * A null array gives an empty set, and duplicate entries collapse, so ["a","a"] yields one
     * element.
     */
    public static Set<String> fromJSONStoreTypes(JSONArray storeTypesJson) {
        Set<String> storeTypes = new HashSet<String>();
        if (storeTypesJson != null) {
            for (int i = 0; i < storeTypesJson.length(); i++) {
                storeTypes.add(storeTypesJson.optString(i));
            }
        }
        return storeTypes;
    }

    /**
     * A copy of this data store reached at another admin URL.
     */
    public DataStore updateAdminUrl(String adminUrl) {
        // The copy shares this instance's server and store-type set rather than copying them.
        return new DataStore(getPublicUrl(), adminUrl, server, storeTypes);
    }

    @Override
    public JSONObject toJSON() {
        // org.json drops a key that is put with a null value, so without a server the
        // registered-server URL key is left out.
        return super.toJSON().put(WebGISConstants.DATASTORE_STORE_TYPES, new JSONArray(storeTypes))
                .put(WebGISConstants.DATASTORE_REGISTERED_SERVER_URL_NAME, server == null ? null : server.getPublicUrl());
    }
}
