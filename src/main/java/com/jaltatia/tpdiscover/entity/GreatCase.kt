package com.jaltatia.tpdiscover.entity

/**
 * A recommended case. feild is the case field: 1 security, 2 smb (see getFieldType).
 */
data class GreatCase(
    val feild: Int,
    val id: Int,
    val picture: String,
    val title: String,
    val summary: String
)
