package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.Fuel
import com.jaltatia.tpdiscover.entity.SearchCase
import com.jaltatia.tpdiscover.entity.SearchProduct

/**
 * Keyword search of the discover server, for products (type "product") and cases (type "story").
 */
object SearchRepository {

    class SearchProductResult(val total: Int, val products: List<SearchProduct>)

    class SearchCaseResult(val total: Int, val cases: List<SearchCase>)

    fun searchProduct(keyword: String, handler: (SearchProductResult?) -> Unit) {
        Fuel.get(
            discoverBaseUrl() + P_SEARCH + calculateSignature(),
            listOf("type" to "product", "keyword" to keyword, "page" to 1, "limit" to DEFAULT_PAGE_LIMIT)
        ).responseString(ProductSearchResultCallback(handler))
    }

    fun searchCase(keyword: String, handler: (SearchCaseResult) -> Unit) {
        Fuel.get(
            discoverBaseUrl() + P_SEARCH + calculateSignature(),
            listOf("type" to "story", "keyword" to keyword, "page" to 1, "limit" to DEFAULT_PAGE_LIMIT)
        ).responseString(CaseSearchResultCallback(ArrayList(), handler))
    }
}
