package com.jaltatia.tpdiscover.entity

/**
 * A need the case list can be filtered by; one is chosen at a time.
 */
data class NeedScreenItem(val id: Int, val name: String)
