/*
 * Fixed set of error codes, each pairing a numeric code with a message; the constructor is
 * private, so only the four constants below exist.
 */
package app.strategy;

import android.text.TextUtils;

/**
 * 错误码
 */
public final class ErrorCode {

    public static final ErrorCode NETWORK_ERROR = new ErrorCode(1000, "Network Error");
    public static final ErrorCode SERVER_ERROR = new ErrorCode(2000, "Server Error");
    public static final ErrorCode INTERNAL_ERROR = new ErrorCode(2001, "Internal Error");
    public static final ErrorCode FREQUENCY_LIMIT = new ErrorCode(2002, "request to frequency");
    /**
     * 错误码
     */
    private final int code;
    /**
     * 描述信息
     */
    private final String message;

    private ErrorCode(int errorCode, String message) {
        this.code = errorCode;
        // A null or empty message falls back to "unknown error", so getMessage does not return
        // null.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error";
        }
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
