package com.jaltatia.tpdiscover.data

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.EncryptUtils
import java.util.Locale

const val CASE_CATEGORIES = "article/story/categories"
const val CASE_LIST = "article/story/list"
const val GREAT_CASE = "resource/story"
const val NEW_PRODUCT = "resource/product"
const val P_CATEGORIES = "product/categories"
const val P_LIST = "product/list"
const val P_TAGS = "product/tags"
const val P_SEARCH = "search"
const val DISCOVER_BASE_URL = "https://discover-api.example/api/v1/"
const val DISCOVER_KEY = "YOUR_DISCOVER_KEY"

/**
 * The base URL the requests go to: the system property "discover.base.url" when it is set (a host
 * points it at a replacement of the service), else DISCOVER_BASE_URL.
 */
fun discoverBaseUrl(): String = System.getProperty("discover.base.url") ?: DISCOVER_BASE_URL
/**
 * With Int.MAX_VALUE as the page limit, a request asks for every item in one page.
 */
const val DEFAULT_PAGE_LIMIT = Int.MAX_VALUE


// 发现列表历史保存up到10个
const val HISTORY_CASE_MAX = 10
// 发现sp保存key
const val DICOVER_SP_NAME = "dicover_shareprefrence_name";

/**
 * The query string carries the timestamp and its SHA-1 signature, which is the hex digest of the
 * timestamp's decimal text with DISCOVER_KEY appended, lowercased with Locale.ROOT.
 */
fun calculateSignature(): String {
    val timestamp = TimeUtils.getNowMills()
    return "?timestamp=" + timestamp + "&signature=" + EncryptUtils.encryptSHA1ToString(timestamp.toString()+DISCOVER_KEY).toLowerCase(Locale.ROOT)
}
/**
 * Only 1 and 2 map to names, and any other type yields an empty string.
 */
fun getFieldType(type: Int): String {
    return when (type) {
        1 -> "secure"
        2 -> "smb"
        else -> ""
    }
}
