package com.android.eventhubcore.util

import com.google.gson.JsonElement

internal object JsonUtil {

    /**
     * Removes every object member named in keys, at any depth; json is changed in place.
     */
    fun removeObjects(keys: List<String>, json: JsonElement): JsonElement {
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            keys.forEach { jsonObject.remove(it) }
            jsonObject.entrySet().forEach { removeObjects(keys, it.value) }
        } else if (json.isJsonArray) {
            json.asJsonArray.forEach { removeObjects(keys, it) }
        }
        return json
    }
}
