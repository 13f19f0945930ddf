/*
 * Searches the discover server by keyword for products or cases and keeps a capped keyword history
 * in shared preferences. The two searches send the same request to P_SEARCH and differ only in the
 * type parameter and the callback that reads the answer. init must be called before the history is
 * used; until then loads return an empty list and writes are dropped. The history is stored as one
 * newline-joined string.
 */
package com.jaltatia.tpdiscover.data

import android.content.Context
import android.content.SharedPreferences
import com.github.kittinunf.fuel.Fuel
import com.jaltatia.tpdiscover.entity.SearchCase
import com.jaltatia.tpdiscover.entity.SearchProduct

/**
 * Keyword search of the discover server, for products (type "product") and cases (type "story");
 * the keywords searched are kept in the discover preferences (DICOVER_SP_NAME), newest first.
 */
object SearchRepository {

    private const val KEY_SEARCH_HISTORY = "search_history"

    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(DICOVER_SP_NAME, Context.MODE_PRIVATE)
        }
    }

    /**
     * Splitting on "\n" and dropping empty pieces rebuilds the keyword list; a missing value gives
     * an empty list.
     */
    fun loadSearchHistory(): MutableList<String> =
        prefs?.getString(KEY_SEARCH_HISTORY, null)?.split("\n")?.filter { it.isNotEmpty() }?.toMutableList() ?: ArrayList()

    fun saveSearchHistory(keyword: String) {
        val list = loadSearchHistory()
        // Removing first moves a repeated keyword to the front instead of listing it twice:
        // history [b, a] plus keyword a gives [a, b].
        list.remove(keyword)
        list.add(0, keyword)
        // Only the first HISTORY_CASE_MAX keywords are kept. An empty keyword is written but
        // filtered out on the next load.
        prefs?.edit()?.putString(KEY_SEARCH_HISTORY, list.take(HISTORY_CASE_MAX).joinToString("\n"))?.apply()
    }

    fun clearSearchHistory() {
        prefs?.edit()?.remove(KEY_SEARCH_HISTORY)?.apply()
    }

    class SearchProductResult(val total: Int, val products: List<SearchProduct>)

    class SearchCaseResult(val total: Int, val cases: List<SearchCase>)

    /**
     * Asks for page 1 only, with DEFAULT_PAGE_LIMIT results.
     */
    fun searchProduct(keyword: String, handler: (SearchProductResult?) -> Unit) {
        Fuel.get(
            discoverBaseUrl() + P_SEARCH + calculateSignature(),
            listOf("type" to "product", "keyword" to keyword, "page" to 1, "limit" to DEFAULT_PAGE_LIMIT)
        ).responseString(ProductSearchResultCallback(handler))
    }

    /**
     * Unlike searchProduct, the handler here takes a non-null result.
     */
    fun searchCase(keyword: String, handler: (SearchCaseResult) -> Unit) {
        Fuel.get(
            discoverBaseUrl() + P_SEARCH + calculateSignature(),
            listOf("type" to "story", "keyword" to keyword, "page" to 1, "limit" to DEFAULT_PAGE_LIMIT)
        ).responseString(CaseSearchResultCallback(ArrayList(), handler))
    }
}
