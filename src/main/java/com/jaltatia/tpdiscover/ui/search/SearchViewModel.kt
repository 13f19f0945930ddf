/*
 * Holds the search state as LiveData and runs queries through SearchRepository. search records the
 * keyword and sets searching, then sends the query to the case or product search depending on
 * searchModel. The callback clears searching and publishes the results to cases or products, which
 * SearchFragment observes. searchFocused and searchActive are not changed here.
 */
package com.jaltatia.tpdiscover.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.tpdiscover.data.SearchRepository
import com.jaltatia.tpdiscover.entity.SearchCase
import com.jaltatia.tpdiscover.entity.SearchProduct
import com.jaltatia.tpdiscover.search.SearchType

/**
 * State of the search: what is searched (products or cases), whether the search box is active, and
 * the results of the last keyword.
 */
class SearchViewModel : ViewModel() {
    val searchModel = MutableLiveData<SearchType>(SearchType.PRODUCT)
    val searchFocused = MutableLiveData<Boolean>(false)
    val searchActive = MutableLiveData<Boolean>(false)
    val keyword = MutableLiveData<String>("")
    val products = MutableLiveData<List<SearchProduct>>(ArrayList())
    val cases = MutableLiveData<List<SearchCase>>(ArrayList())
    val searching = MutableLiveData<Boolean>(false)

    fun search(content: String) {
        // Set before the request, so observers reading keyword when results arrive see the keyword
        // of the latest search.
        keyword.value = content
        searching.value = true
        // Any type other than CASE, including null, searches products.
        if (searchModel.value == SearchType.CASE) {
            SearchRepository.searchCase(content) { result ->
                searching.value = false
                cases.value = result.cases
            }
        } else {
            SearchRepository.searchProduct(content) { result ->
                searching.value = false
                // A null product result becomes an empty list.
                products.value = result?.products ?: ArrayList()
            }
        }
    }
}
