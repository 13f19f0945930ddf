/*
 * Binds each Product to a product_list_vh row through data binding and reports a tap on the row to
 * the ISearchCaseEvent listener set through setOnItemClickListener.
 */
package com.jaltatia.tpdiscover.ui.product

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductListVhBinding
import com.jaltatia.tpdiscover.entity.Product

/**
 * The products of a secondary classification.
 */
class ProductListAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.product_list_vh) {
    private var listener: ISearchCaseEvent? = null

    fun setOnItemClickListener(listener: ISearchCaseEvent) {
        this.listener = listener
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Creates the binding that convert later fetches with getBinding. Rows without it are
        // skipped by convert.
        super.onItemViewHolderCreated(viewHolder, viewType)
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: Product) {
        val binding: ProductListVhBinding = holder.getBinding() ?: return
        binding.product = item
        binding.executePendingBindings()
        // The listener is read when the tap happens, so one set after binding still receives it;
        // while null, taps are ignored.
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    interface ISearchCaseEvent {
        fun onItemClick(item: Product)
    }
}
