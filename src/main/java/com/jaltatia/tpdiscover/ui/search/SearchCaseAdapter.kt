package com.jaltatia.tpdiscover.ui.search

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.SearchCaseVhBinding
import com.jaltatia.tpdiscover.entity.SearchCase
import com.jaltatia.tpdiscover.binding.KeywordHighlighter

class SearchCaseAdapter : BaseQuickAdapter<SearchCase, BaseViewHolder>(R.layout.search_case_vh) {

    /**
     * Must be set before the first bind; convert reads it and an unset lateinit throws.
     */
    lateinit var keyword: String
    private val limitCount = 3
    private var limit = false
    var onItemClickListener: OnItemClickListener? = null


    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches a data binding to each new row so convert can fetch it with getBinding.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun getItemCount(): Int {
        // While limit is set the count is fixed at 3 even if fewer items exist, so the data must
        // hold at least 3 then.
        return if (limit) limitCount else super.getItemCount()
    }

    override fun convert(helper: BaseViewHolder, item: SearchCase) {

        helper.getBinding<SearchCaseVhBinding>()?.run {
            this.searchCase = item
            title?.run {
                // Title text is replaced by a copy with keyword matches coloured blue_20.
                text = KeywordHighlighter.highlightKeyword(root.context.resources.getColor(R.color.blue_20), item.title, keyword)
            }
            root.setOnClickListener {
                onItemClickListener?.onItemClick(it, item)

            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, item: SearchCase)
    }
}
