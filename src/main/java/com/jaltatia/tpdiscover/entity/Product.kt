/*
 * Holds the id, name, model and thumbnail used to list a product.
 */
package com.jaltatia.tpdiscover.entity

data class Product(
    val id: Int,
    val productName: String,
    val productModel: String,
    val thumbnail: String
)
