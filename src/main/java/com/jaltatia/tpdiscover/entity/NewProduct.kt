package com.jaltatia.tpdiscover.entity

/**
 * A new product of the recommend page; placeholders have id -1 and empty strings.
 */
data class NewProduct(
    val name: String,
    val id: Int,
    val model: String,
    val picture: String,
    val slogan: String
)
