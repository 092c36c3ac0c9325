// Stands in for Teknasyon Sams' SamsEnvironment.
package com.teknasyon.sams.base;

public enum SamsEnvironment {
    PRODUCTION,
    SANDBOX
}
