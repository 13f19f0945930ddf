package com.jaltatia.tpdiscover.entity

/**
 * A scene the case list can be filtered by; several can be selected at once.
 */
data class SceneScreenItem(val id: Int, val className: String, var isSelected: Boolean = false)
