package com.jaltatia.tpdiscover.entity

/**
 * Both lists may be null, so readers must handle a missing product or case list.
 */
class RecommendItem(val newProductList: MutableList<NewProduct>? = null, val greatCaseList: MutableList<GreatCase>? = null)
