package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

internal class ProductSearchResultCallback(
    private val handler: (result: SearchRepository.SearchProductResult?) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result
        try { //解析失败则返回异常列表
            // SearchProductResult is a wrapper, hence the false flag, as in ProductListCallback.
            val res = BaseResponseFactory<SearchRepository.SearchProductResult>().string2Gson(
                false,
                SearchRepository.SearchProductResult::class.java,
                s
            )
            handler.invoke(res?.result?.firstOrNull())
        } catch (e: Exception) {
            // Failure gives a zero-count, empty result instead of null, so callers can tell a
            // failure from a missing result field.
            handler.invoke(SearchRepository.SearchProductResult(0, ArrayList()))
            e.printStackTrace()
        }
    }
}
