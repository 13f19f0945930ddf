/*
 * Holds a case shown in a search-result row; the row uses its summary and picture.
 */
package com.jaltatia.tpdiscover.entity

data class SearchCase(
    val id: Int,
    val title: String,
    val summary: String,
    val picture: String,
    val field: Int,
    val updateDate: String
)
