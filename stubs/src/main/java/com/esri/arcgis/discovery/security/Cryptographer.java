/*
 * Stand-in for the maker's password cipher, which cannot be had here. Stored values are taken to
 * be Base64 text, and decrypt decodes them to UTF-8. It protects nothing.
 */
package com.esri.arcgis.discovery.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Cryptographer {

    public String decrypt(String value) {
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }
}
