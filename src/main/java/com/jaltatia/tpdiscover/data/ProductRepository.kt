/*
 * Fetches product data from the discover server through Fuel and keeps the user's favourite
 * products as one JSON list in shared preferences. init must run first: it opens the preferences
 * and sets where Fuel delivers its callbacks. Until init has run, the favourite methods read an
 * empty list and save nothing. Each get method builds its URL from discoverBaseUrl, a path
 * constant and calculateSignature, adds query parameters, and hands the response string to a
 * callback object that receives the caller's handler. Favourites are read, changed and written
 * back whole on every save.
 */
package com.jaltatia.tpdiscover.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Executor
import com.jaltatia.tpdiscover.entity.NewProduct
import com.jaltatia.tpdiscover.entity.Product
import com.jaltatia.tpdiscover.entity.ProductPrimaryClassification
import com.jaltatia.tpdiscover.entity.ProductSecondaryClassification
import com.jaltatia.tpdiscover.entity.ProductTagItem

/**
 * Products: lists come from the discover server; favourites are kept in the discover preferences
 * (DICOVER_SP_NAME) as JSON.
 */
object ProductRepository {

    /**
     * Preference key under which the favourites are stored as a JSON array of Product.
     */
    private const val KEY_FAVORITE_PRODUCTS = "favorite_products"

    /**
     * Null until init; the favourite methods' safe calls then give an empty list or skip the
     * write.
     */
    private var prefs: SharedPreferences? = null
    private val gson = Gson()

    /**
     * The "result" of a product list request: the total and one page of products.
     */
    class ProductListResult(val total: Int, val products: List<Product>?)

    fun init(context: Context) {
        // Only the first call that finds prefs null has any effect, so later calls with another
        // Context keep the first preferences and executor.
        if (prefs == null) {
            prefs = context.getSharedPreferences(DICOVER_SP_NAME, Context.MODE_PRIVATE)
            // Answers are handed to the handlers on the main thread, where they set LiveData.
            FuelManager.instance.callbackExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }
        }
    }

    fun getNewProductItemsList(handler: (List<NewProduct>?) -> Unit) {
        // The signature follows the path directly, and this request carries no query parameters.
        Fuel.get(discoverBaseUrl() + NEW_PRODUCT + calculateSignature())
            .responseString(NewProductItemsListCallback(handler))
    }

    fun getPrimaryClassificationList(handler: (List<ProductPrimaryClassification>?) -> Unit) {
        Fuel.get(discoverBaseUrl() + P_CATEGORIES + calculateSignature())
            .responseString(PrimaryClassificationListCallback(handler))
    }

    fun getSecondaryClassificationList(parentId: Int, handler: (List<ProductSecondaryClassification>?) -> Unit) {
        // Uses the same P_CATEGORIES path as the primary list, with parentId added as a query
        // parameter.
        Fuel.get(discoverBaseUrl() + P_CATEGORIES + calculateSignature(), listOf("parentId" to parentId))
            .responseString(SecondaryClassificationListCallback(handler))
    }

    fun getProductTagList(categoryId: Int, handler: (List<ProductTagItem>?) -> Unit) {
        Fuel.get(discoverBaseUrl() + P_TAGS + calculateSignature(), listOf("categoryId" to categoryId))
            .responseString(ProductTagListCallback(handler))
    }

    fun getProductList(categoryId: Int, tagIds: List<Int>, handler: (List<Product>?) -> Unit) {
        // Only page 1 of DEFAULT_PAGE_LIMIT items is requested; tag ids are sent comma-joined, so
        // [3, 7] becomes "3,7" and an empty list sends an empty string.
        Fuel.get(
            discoverBaseUrl() + P_LIST + calculateSignature(),
            listOf("categoryId" to categoryId, "tagIds" to tagIds.joinToString(","), "page" to 1, "limit" to DEFAULT_PAGE_LIMIT)
        ).responseString(ProductListCallback(handler))
    }

    fun loadFavoriteProductList(): MutableList<Product> {
        // Missing preferences or no stored value both give a new, empty list.
        val json = prefs?.getString(KEY_FAVORITE_PRODUCTS, null) ?: return ArrayList()
        return try {
            // The TypeToken keeps the element type so Gson builds Product objects; a stored JSON
            // null gives null, which is replaced by an empty list, and unparsable text falls to
            // the catch below.
            gson.fromJson<MutableList<Product>>(json, object : TypeToken<MutableList<Product>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Reads and parses the whole stored list on every call.
     */
    fun isFavoriteProduct(id: Int): Boolean = loadFavoriteProductList().any { it.id == id }

    /**
     * Adds the product to the favourites when favored is true, else removes it.
     */
    fun saveFavoriteProduct(product: Product, favored: Boolean) {
        val list = loadFavoriteProductList()
        // Removing by id first keeps at most one entry per id, so saving a product that is already
        // present replaces its stored copy.
        list.removeAll { it.id == product.id }
        if (favored) {
            // A favoured product goes to the front, which keeps the list newest first.
            list.add(0, product)
        }
        // Rewrites the whole list; apply writes in the background. Without prefs nothing is
        // stored.
        prefs?.edit()?.putString(KEY_FAVORITE_PRODUCTS, gson.toJson(list))?.apply()
    }
}
