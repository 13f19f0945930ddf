package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.jaltatia.tpdiscover.entity.ProductSecondaryClassification

internal class SecondaryClassificationListCallback(
    private val handler: (List<ProductSecondaryClassification>?) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result
        // A null body calls the handler with an empty list and returns.
        s ?: return handler.invoke(ArrayList())
        try {
            val res =
                BaseResponseFactory<ProductSecondaryClassification>().string2Gson(
                    true,
                    ProductSecondaryClassification::class.java,
                    s
                )
            handler.invoke(res?.result)
        } catch (e: Exception) {
            // The exception is swallowed without being printed; the handler only sees an empty
            // list.
            handler.invoke(ArrayList<ProductSecondaryClassification>())
        }
    }
}
