/*
 * Keeps a read case's listing data and turns it back into a GreatCase for opening.
 */
package com.jaltatia.tpdiscover.entity

/**
 * A case the user opened, with the time it was read; the history keeps the newest first.
 */
data class HistoryCase(
    val field: Int,
    val id: Int,
    val picture: String,
    val title: String,
    val time: Long
) {
    /**
     * The summary is left empty, as the history keeps none.
     */
    fun historyToGreatCase() = GreatCase(field, id, picture, title, "")
}
