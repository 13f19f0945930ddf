package com.jaltatia.tpdiscover.entity

/**
 * A case the user marked as favourite; the same fields as GreatCase.
 */
data class FavoriteCase(
    val feild: Int,
    val id: Int,
    val picture: String,
    val title: String,
    val summary: String
)
