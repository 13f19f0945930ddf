/*
 * Holds LiveData for the product screens and fills it from ProductRepository callbacks. Loading
 * follows a chain driven by the callers: primary classifications first; once chosenPrimary is set,
 * its secondary classifications; once chosenSecondary is set, its tags and its products. Each
 * request returns early while the choice it needs is null. refreshing is true while a
 * classification or product request is pending; the tag request does not touch it.
 */
package com.jaltatia.tpdiscover.ui.product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.tpdiscover.data.ProductRepository
import com.jaltatia.tpdiscover.entity.Product
import com.jaltatia.tpdiscover.entity.ProductPrimaryClassification
import com.jaltatia.tpdiscover.entity.ProductSecondaryClassification
import com.jaltatia.tpdiscover.entity.ProductTagItem

/**
 * State of the product pages: the classifications, the chosen ones, the tag filter and the
 * products of the chosen secondary classification.
 */
class ProductViewModel : ViewModel() {
    val primaryClassifications = MutableLiveData<List<ProductPrimaryClassification>>(ArrayList())
    val secondaryClassifications = MutableLiveData<List<ProductSecondaryClassification>>(ArrayList())
    val chosenPrimary = MutableLiveData<ProductPrimaryClassification>()
    val chosenSecondary = MutableLiveData<ProductSecondaryClassification>()
    val productTags = MutableLiveData<List<ProductTagItem>>(ArrayList())
    val chosenTags = MutableLiveData<List<ProductTagItem>>(ArrayList())
    val productList = MutableLiveData<MutableList<Product>>(ArrayList())
    val refreshing = MutableLiveData<Boolean>(false)

    fun loadPrimaryClassifications() {
        refreshing.value = true
        ProductRepository.getPrimaryClassificationList {
            refreshing.value = false
            // A null or empty result keeps the previous list. The secondary and product loads
            // instead replace theirs with an empty list.
            if (!it.isNullOrEmpty()) {
                primaryClassifications.value = it
            }
        }
    }

    fun loadSecondaryClassifications() {
        val primary = chosenPrimary.value ?: return
        refreshing.value = true
        ProductRepository.getSecondaryClassificationList(primary.id) {
            refreshing.value = false
            // A null result clears the list.
            secondaryClassifications.value = it ?: ArrayList()
        }
    }

    fun requestProductTags() {
        val secondary = chosenSecondary.value ?: return
        ProductRepository.getProductTagList(secondary.id) {
            productTags.value = it ?: ArrayList()
            // chosenTags is given the same list object as productTags, so flags set on its items
            // show through both.
            chosenTags.value = productTags.value
        }
    }

    /**
     * Requests the products of the chosen secondary classification, filtered by the selected tags.
     */
    fun requestProductList() {
        val secondary = chosenSecondary.value ?: return
        // Only child tags that are selected and have a positive id are sent; group rows never are.
        // Example: selected tags with ids 0 and 7 give [7].
        val tagIds = productTags.value.orEmpty().flatMap { it.childTags }.filter { it.selected && it.id > 0 }.map { it.id }
        refreshing.value = true
        ProductRepository.getProductList(secondary.id, tagIds) {
            refreshing.value = false
            // Copied into a new mutable list; null becomes an empty list.
            productList.value = it?.toMutableList() ?: ArrayList()
        }
    }
}
