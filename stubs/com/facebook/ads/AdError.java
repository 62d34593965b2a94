/** Stand-in for the Audience Network SDK (Facebook): why a load failed. */
package com.facebook.ads;

public final class AdError {

    static final AdError INVALID_PLACEMENT = new AdError(1002, "Invalid placement id: it is empty");

    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
