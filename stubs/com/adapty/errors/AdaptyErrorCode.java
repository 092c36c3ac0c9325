// Stands in for Adapty 2.x com.adapty.errors.AdaptyErrorCode (the codes this stand-in reports).
package com.adapty.errors;

public enum AdaptyErrorCode {
    REQUEST_FAILED,
    BILLING_UNAVAILABLE
}
