// Stands in for Adapty 2.x com.adapty.errors.AdaptyError.
package com.adapty.errors;

public class AdaptyError extends Exception {

    private final AdaptyErrorCode adaptyErrorCode;
    private final Throwable originalError;

    public AdaptyError(AdaptyErrorCode adaptyErrorCode, String message, Throwable originalError) {
        super(message, originalError);
        this.adaptyErrorCode = adaptyErrorCode;
        this.originalError = originalError;
    }

    public AdaptyErrorCode getAdaptyErrorCode() {
        return adaptyErrorCode;
    }

    public Throwable getOriginalError() {
        return originalError;
    }
}
