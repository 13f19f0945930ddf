package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.jaltatia.tpdiscover.entity.Product

/**
 * Product lists arrive wrapped in ProductListResult, so the false flag and wrapper class differ
 * from the other list callbacks; the products are unwrapped before the handler is called.
 */
internal class ProductListCallback(
    private val handler: (List<Product>?) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result
        try {
            val res =
                BaseResponseFactory<ProductRepository.ProductListResult>().string2Gson(
                    false,
                    ProductRepository.ProductListResult::class.java,
                    s
                )
            val result = res?.result?.firstOrNull()
            val products = result?.products
            handler.invoke(products)
        } catch (e: Exception) {
            // An exception while parsing or unwrapping gives the handler an empty list; a missing
            // result or products field gives null.
            handler.invoke(ArrayList<Product>())
            e.printStackTrace()
        }
    }

}
