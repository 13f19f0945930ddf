package com.jaltatia.tpdiscover.ui.search

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.SearchProductVhBinding
import com.jaltatia.tpdiscover.entity.SearchProduct
import com.jaltatia.tpdiscover.binding.KeywordHighlighter

class SearchProductAdapter :
    BaseQuickAdapter<SearchProduct, BaseViewHolder>(R.layout.search_product_vh) {

    /**
     * Must be set before the first bind; convert reads it and an unset lateinit throws.
     */
    lateinit var keyword: String
    private val limitCount = 3
    private var limit = false
    var onItemClickListener: OnItemClickListener? = null


    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Binds each new row once so getBinding in convert returns its binding.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun getItemCount(): Int {
        // With limit on, reports exactly 3 rows regardless of list size, so fewer than 3 items
        // would bind past the end.
        return if (limit) limitCount else super.getItemCount()
    }

    override fun convert(helper: BaseViewHolder, item: SearchProduct) {

        helper.getBinding<SearchProductVhBinding>()?.run {
            this.searchProduct = item
            // Both name and model get keyword highlighting, so a match in either field is visible.
            productName?.run {
                text = KeywordHighlighter.highlightKeyword(root.context.resources.getColor(R.color.blue_20), item.productName, keyword)
            }
            productModel?.run {
                text = KeywordHighlighter.highlightKeyword(root.context.resources.getColor(R.color.blue_20), item.productModel, keyword)
            }
            // Listener is read at click time, so setting it after binding still takes effect.
            root.setOnClickListener {
                onItemClickListener?.onItemClick(it, item)
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, item: SearchProduct)
    }
}
