/*
 * Holds one listed case and converts it to a GreatCase.
 */
package com.jaltatia.tpdiscover.entity

/**
 * A case from the case list.
 */
data class NewCase(
    val field: Int,
    val id: Int,
    val picture: String,
    val title: String,
    val summary: String
) {
    /**
     * Passes field into GreatCase's feild; the other values carry over one to one.
     */
    fun newCaseToGreatCase() = GreatCase(field, id, picture, title, summary)
}
