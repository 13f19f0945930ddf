/*
 * Binds ProductPrimaryClassification items to product_primary_classification_vh cells through data
 * binding and forwards a tap on a cell, with its item, to the listener given to
 * setOnItemClickListener.
 */
package com.jaltatia.tpdiscover.ui.product

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductPrimaryClassificationVhBinding
import com.jaltatia.tpdiscover.entity.ProductPrimaryClassification

/**
 * The primary product classifications, as a grid of icons with names.
 */
class ProductPrimaryClassificationAdapter :
    BaseQuickAdapter<ProductPrimaryClassification, BaseViewHolder>(R.layout.product_primary_classification_vh) {
    /**
     * Null until setOnItemClickListener runs; a tap before that does nothing.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches the binding to the new cell so convert can look it up; without it, convert
        // returns at once and the cell is left unbound.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: ProductPrimaryClassification) {
        val binding: ProductPrimaryClassificationVhBinding = holder.getBinding() ?: return
        binding.primary = item
        binding.executePendingBindings()
        // Rebinding a recycled cell replaces the click listener, so each tap reports the item
        // currently shown.
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ProductPrimaryClassification)
    }
}
