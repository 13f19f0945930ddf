/*
 * Binds HistoryCase items to the case_history_new_item_vh layout, which NewCaseAdapter also uses,
 * and passes taps to a listener the screen sets.
 */
package com.jaltatia.tpdiscover.ui.case_

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.CaseHistoryNewItemVhBinding
import com.jaltatia.tpdiscover.entity.HistoryCase

/**
 * The cases the user read last, newest first, as small cards.
 */
class HistoryCaseAdapter : BaseQuickAdapter<HistoryCase, BaseViewHolder>(R.layout.case_history_new_item_vh) {
    /**
     * Null until setOnItemClickListener is called, so taps before then do nothing.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches a data binding to each newly inflated row so that convert can fetch it with
        // getBinding. Without it, convert returns early and the row stays unbound.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: HistoryCase) {
        val binding: CaseHistoryNewItemVhBinding = holder.getBinding() ?: return
        // The shared layout has both a new-case and a history-case variable, so the other one is
        // cleared and a recycled row cannot keep stale data. Here selected is true; NewCaseAdapter
        // sets it false.
        binding.setNewCase(null)
        binding.setHistoryCase(item)
        binding.setSelected(true)
        binding.executePendingBindings()
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    interface OnItemClickListener {
        fun onItemClick(item: HistoryCase)
    }
}
