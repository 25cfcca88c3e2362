package com.esri.arcgis.webgis.service;

import com.esri.arcgis.webgis.WebGISConfig;

import org.json.JSONObject;

/**
 * Reads, backs up and restores a site.
 */
public interface WebGISDRService {

    WebGISConfig getWebGISConfig() throws Exception;

    /**
     * Export backs up and import restores, and each returns the operation's result.
     */
    JSONObject exportWebGIS() throws Exception;

    JSONObject importWebGIS() throws Exception;
}
