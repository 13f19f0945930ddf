package com.chad.library.adapter.base.d.c

abstract class a_2 : b_2() {
    /**
     * Defaults to true until a(false) is called; b() reports the current value.
     */
    private var a: Boolean = true

    fun a(value: Boolean) {
        a = value
    }

    fun b(): Boolean {
        return a
    }
}
