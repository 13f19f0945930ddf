package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.jaltatia.tpdiscover.entity.NewProduct

/**
 * Fuel response handler for new-product lists. The handler receives null when the parsed body has
 * no result, and an empty list when parsing throws.
 */
internal class NewProductItemsListCallback(
    private val handler: (List<NewProduct>?) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result
        try {
            val res = BaseResponseFactory<NewProduct>().string2Gson(true, NewProduct::class.java, s)
            handler.invoke(res?.result)
        } catch (e: Exception) {
            // Any parse failure still calls the handler, so callers always get an answer.
            handler.invoke(ArrayList<NewProduct>())
            e.printStackTrace()
        }
    }
}
