/*
 * Reads case lists from the discover server and keeps favourites and reading history on the
 * device. Network calls go through Fuel and report to a handler lambda. Local lists are stored as
 * one JSON array per key in SharedPreferences and rewritten whole on every change. Before init,
 * loads return empty lists and saves are dropped.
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
import com.jaltatia.tpdiscover.entity.FavoriteCase
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.entity.HistoryCase
import com.jaltatia.tpdiscover.entity.NewCase

/**
 * Cases: the recommended cases come from the discover server; favourites and the reading history
 * are kept in the discover preferences (DICOVER_SP_NAME) as JSON.
 */
object CaseRepository {

    private const val KEY_FAVORITE_CASES = "favorite_cases"
    private const val KEY_HISTORY_CASES = "history_cases"

    /**
     * Stays null until init. load and save check it, so calls made before init neither fail nor
     * persist anything.
     */
    private var prefs: SharedPreferences? = null
    private val gson = Gson()

    fun init(context: Context) {
        // Only the first call takes effect; later contexts are ignored.
        if (prefs == null) {
            prefs = context.getSharedPreferences(DICOVER_SP_NAME, Context.MODE_PRIVATE)
            // Answers are handed to the handlers on the main thread, where they set LiveData.
            FuelManager.instance.callbackExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }
        }
    }

    /**
     * Requests the recommended cases; the handler gets null or an empty list when the request or
     * the parsing fails.
     */
    fun getGreatCaseList(handler: (MutableList<GreatCase>?) -> Unit) {
        Fuel.get(discoverBaseUrl() + GREAT_CASE + calculateSignature())
            .responseString { _, _, result ->
                val (s, _) = result
                try {
                    // A failed request gives a null body, so string2Gson returns null and the
                    // handler receives null. A body that cannot be parsed throws, and the handler
                    // receives an empty list instead.
                    handler.invoke(BaseResponseFactory<GreatCase>().string2Gson(true, GreatCase::class.java, s)?.result?.toMutableList())
                } catch (e: Exception) {
                    handler.invoke(ArrayList())
                    e.printStackTrace()
                }
            }
    }

    /**
     * Requests one page of the case list; the handler gets null or an empty list when the request
     * or the parsing fails.
     */
    fun getNewCaseList(handler: (MutableList<NewCase>?) -> Unit) {
        // page and limit are sent as query parameters; only the first page is ever requested.
        Fuel.get(discoverBaseUrl() + CASE_LIST + calculateSignature(), listOf("page" to 1, "limit" to DEFAULT_PAGE_LIMIT))
            .responseString { _, _, result ->
                val (s, _) = result
                try {
                    handler.invoke(BaseResponseFactory<NewCase>().string2Gson(true, NewCase::class.java, s)?.result?.toMutableList())
                } catch (e: Exception) {
                    handler.invoke(ArrayList())
                    e.printStackTrace()
                }
            }
    }

    /**
     * The anonymous TypeToken keeps the element type, so Gson builds FavoriteCase objects rather
     * than maps.
     */
    fun loadFavoriteCaseList(): MutableList<FavoriteCase> = load(KEY_FAVORITE_CASES, object : TypeToken<MutableList<FavoriteCase>>() {})

    /**
     * Reads and parses the whole stored list on every call. A case matches only when both feild
     * and id agree.
     */
    fun isFavoriteCase(field: Int, id: Int): Boolean = loadFavoriteCaseList().any { it.feild == field && it.id == id }

    /**
     * Adds the case to the favourites when favored is true, else removes it.
     */
    fun saveFavoriteCase(case: FavoriteCase, favored: Boolean) {
        val list = loadFavoriteCaseList()
        // Removing any match before adding keeps one entry per case and moves a re-favoured case
        // to the front.
        list.removeAll { it.feild == case.feild && it.id == case.id }
        if (favored) {
            list.add(0, case)
        }
        save(KEY_FAVORITE_CASES, list)
    }

    /**
     * The reading history, newest first, at most HISTORY_CASE_MAX entries.
     */
    fun loadHistoryCaseList(): MutableList<HistoryCase> = load(KEY_HISTORY_CASES, object : TypeToken<MutableList<HistoryCase>>() {})

    fun saveHistoryCase(case: HistoryCase) {
        val list = loadHistoryCaseList()
        list.removeAll { it.field == case.field && it.id == case.id }
        list.add(0, case)
        // Trims from the end, so the oldest entries are dropped once the list grows past
        // HISTORY_CASE_MAX.
        while (list.size > HISTORY_CASE_MAX) {
            list.removeAt(list.size - 1)
        }
        save(KEY_HISTORY_CASES, list)
    }

    private fun <T> load(key: String, type: TypeToken<MutableList<T>>): MutableList<T> {
        val json = prefs?.getString(key, null) ?: return ArrayList()
        return try {
            // Gson gives null for empty input and throws on malformed JSON. Both fall back to an
            // empty list, and the next save writes over the stored value.
            gson.fromJson<MutableList<T>>(json, type.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    private fun save(key: String, list: List<Any>) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate load already sees the change.
        prefs?.edit()?.putString(key, gson.toJson(list))?.apply()
    }
}
