/*
 * Turns a JSON response body into a BaseResponse whose result is always a list, with each element
 * decoded into clazz by Gson.
 */
package com.jaltatia.tpdiscover.data

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * A parsed discover response. result holds the items of the body's "result" member; a single
 * object (isList false) comes as a list of one.
 */
class BaseResponse<R>(val errorCode: Int, val result: R?)

/**
 * Parses discover response bodies with Gson. The "result" member may be the JSON itself or a
 * string holding it.
 */
class BaseResponseFactory<T> {

    /**
     * Returns null when the body is null; throws when it is not valid JSON.
     */
    fun string2Gson(isList: Boolean, clazz: Class<T>, s: String?): BaseResponse<List<T>>? {
        s ?: return null
        val root = JsonParser.parseString(s).asJsonObject
        // A body without errorCode counts as 0.
        val errorCode = if (root.has("errorCode")) root.get("errorCode").asInt else 0
        var result: JsonElement? = root.get("result")
        if (result == null || result.isJsonNull) {
            return BaseResponse(errorCode, null)
        }
        // A string result is parsed again, so "result":"[{...}]" is treated like the array itself.
        if (result.isJsonPrimitive) {
            result = JsonParser.parseString(result.asString)
        }
        val gson = Gson()
        val items = ArrayList<T>()
        if (isList) {
            // With isList set, a result that is not an array throws IllegalStateException, which
            // the repository callers catch.
            result!!.asJsonArray.forEach { items.add(gson.fromJson(it, clazz)) }
        } else {
            items.add(gson.fromJson(result, clazz))
        }
        return BaseResponse(errorCode, items)
    }
}
