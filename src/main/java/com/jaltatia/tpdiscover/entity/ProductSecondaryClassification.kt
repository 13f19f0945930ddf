/*
 * Holds a secondary classification's id, display name and picture.
 */
package com.jaltatia.tpdiscover.entity

data class ProductSecondaryClassification(
    val id: Int,
    val name: String,
    val picture: String
)
