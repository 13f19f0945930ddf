package com.jaltatia.tpdiscover.search

/**
 * The label is the search box hint shown for each search type.
 */
enum class SearchType(val label: String) {
    PRODUCT("搜索产品名称、型号"), CASE("请输入关键词搜索案例")
}
