/*
 * Holds a primary classification's id, display name and picture.
 */
package com.jaltatia.tpdiscover.entity

data class ProductPrimaryClassification(
    val id: Int,
    val name: String,
    val picture: String
)
