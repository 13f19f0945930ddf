package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.jaltatia.tpdiscover.entity.ProductTagItem

/**
 * Tag list handler. A missing result field gives null, and a thrown exception gives an empty list.
 */
internal class ProductTagListCallback(
    private val handler: (List<ProductTagItem>?) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result
        try {
            val res =
                BaseResponseFactory<ProductTagItem>().string2Gson(
                    true,
                    ProductTagItem::class.java,
                    s
                )
            handler.invoke(res?.result)
        } catch (e: Exception) {
            // The exception is printed after the handler runs, so the handler is never skipped.
            handler.invoke(ArrayList<ProductTagItem>())
            e.printStackTrace()
        }
    }
}
