package com.esri.arcgis.webgis;

/**
 * Unchecked failure of a disaster-recovery operation, carrying a message meant for the user.
 */
public class WebGISException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it.
     */
    public WebGISException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause, such as a JSON parse error.
     */
    public WebGISException(String message, Throwable cause) {
        super(message, cause);
    }
}
