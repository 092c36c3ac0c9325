package com.android.eventhubcore.util

internal object NetworkUtil {

    /**
     * Wraps data in the serialized-string form the server unserializes: s:<UTF-8 length>:"<data>";
     */
    fun wrapForUnserialize(data: String): String =
        "s:${data.toByteArray(Charsets.UTF_8).size}:\"$data\";"
}
