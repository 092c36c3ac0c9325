/*
 * Lists two format choices, JSON and XML.
 */
package com.zenviza.location.enums;

public enum Formats {

    JSON,
    XML

}
