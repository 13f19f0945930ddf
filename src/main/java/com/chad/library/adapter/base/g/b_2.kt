package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.e.d_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// Stub implementation: every member throws.
open class b_2 : d_2 {
    /**
     * Every member of b_2 throws NullPointerException, so a subclass such as a_2 cannot use any of
     * them.
     */
    final override fun a() {
        throw NullPointerException()
    }

    final override fun a(id: Int) {
        throw NullPointerException()
    }

    final override fun a(viewHolder: BaseViewHolder?) {
        throw NullPointerException()
    }

    final override fun b(): com.chad.library.adapter.base.f.b_2 {
        throw NullPointerException()
    }

    final override fun c(): com.chad.library.adapter.base.f.a_2 {
        throw NullPointerException()
    }

    /**
     * Also throws, even though a Boolean is expected.
     */
    final override fun d(): Boolean {
        throw NullPointerException()
    }

    final override fun e() {
        throw NullPointerException()
    }


}
