package com.jaltatia.tpdiscover.ui.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.data.ProductRepository
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.entity.NewProduct

/**
 * Holds the recommend page state; each list starts with five placeholder entries so the page has
 * rows to show before any data is loaded.
 */
class RecommendViewModel : ViewModel() {
    private val greatCases = MutableLiveData<MutableList<GreatCase>>()
    private val newProducts = MutableLiveData<MutableList<NewProduct>>()
    private val isLoadingMore = MutableLiveData<Boolean>()

    fun getGreatCases(): MutableLiveData<MutableList<GreatCase>> {
        return greatCases
    }

    fun getNewProducts(): MutableLiveData<MutableList<NewProduct>> {
        return newProducts
    }

    fun isLoadingMore(): MutableLiveData<Boolean> {
        return isLoadingMore
    }

    init {
        // Placeholder entries shown until the real lists arrive
        with(ArrayList<NewProduct>()) {
            // Five entries (0..4) with empty strings and -1 ids mark placeholders.
            for (i in 0..4) add(NewProduct("", -1, "", "", ""))
            newProducts.value = this
        }
        with(ArrayList<GreatCase>()) {
            for (i in 0..4) add(GreatCase(-1, -1, "", "", ""))
            greatCases.value = this
        }
        isLoadingMore.value = false
    }

    fun requestRecommendList() {
        isLoadingMore.value = true
        // Case list is requested only after the product callback returns, so the two loads run in
        // sequence, not in parallel.
        ProductRepository.getNewProductItemsList {newProductList ->
            if (newProductList != null && newProductList.isNotEmpty()) {
                getNewProducts().value = newProductList.toMutableList()
            }
            CaseRepository.getGreatCaseList {greatCaseList ->
                isLoadingMore().value = false
                if (greatCaseList != null && greatCaseList.isNotEmpty()) {
                    getGreatCases().value = greatCaseList
                }
            }
        }
    }

}
