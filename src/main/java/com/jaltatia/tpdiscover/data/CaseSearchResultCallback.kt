package com.jaltatia.tpdiscover.data

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.jaltatia.tpdiscover.entity.SearchCase
import org.json.JSONObject

/**
 * Appends parsed cases to the caller-owned realResult, so entries from earlier pages accumulate in
 * the same list.
 */
internal class CaseSearchResultCallback(
    private val realResult: MutableList<SearchCase>,
    val handler: (SearchRepository.SearchCaseResult) -> Unit
) : (Request, Response, Result<String, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<String, FuelError>
    ) {
        val (s: String?, err: FuelError?) = result

        try {//解析失败则返回异常列表
            // The result field holds a JSON string that is parsed again, so the body is parsed
            // twice.
            val resultStr = JSONObject(s).getString("result")
            val array = JSONObject(resultStr).getJSONArray("stories")
            // optInt gives 0 when total is absent.
            val total = JSONObject(resultStr).optInt("total")
            if (array != null && array.length() > 0) {
                for (i in 0 until array.length()) {
                    val itemStr = array.get(i).toString()
                    val jo = JSONObject(itemStr)
                    realResult.add(
                        SearchCase(
                            jo.optInt("id"),
                            jo.optString("title"),
                            jo.optString("summary"),
                            jo.optString("picture"),
                            jo.optInt("field"),
                            jo.optString("updateDate")
                        )
                    )
                }
                // Runs after the loop, so the handler fires once with the whole page.
                handler.invoke(SearchRepository.SearchCaseResult(total, realResult))
            } else {
                // An empty or missing stories array reports 0 and a fresh list, leaving realResult
                // untouched.
                handler.invoke(SearchRepository.SearchCaseResult(0, ArrayList()))
            }
        } catch (e: Exception) {
            // A parse failure part way through may leave some entries already added to realResult.
            handler.invoke(
                SearchRepository.SearchCaseResult(
                    0,
                    ArrayList()
                )
            )
            e.printStackTrace()
        }

    }

}
