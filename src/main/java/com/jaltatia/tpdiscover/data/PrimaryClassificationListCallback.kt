package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.jaltatia.tpdiscover.entity.ProductPrimaryClassification

internal class PrimaryClassificationListCallback(
    private val handler: (List<ProductPrimaryClassification>?) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result
        // A null body calls the handler with null and returns before the parse below.
        s ?: return handler(null)
        try {
            val res =
                BaseResponseFactory<ProductPrimaryClassification>().string2Gson(
                    true,
                    ProductPrimaryClassification::class.java,
                    s
                )
            handler.invoke(res?.result)
        } catch (e: Exception) {
            e.printStackTrace()
            // On a parse exception the handler gets an empty list instead of null.
            handler.invoke(ArrayList<ProductPrimaryClassification>())
        }
    }

}
