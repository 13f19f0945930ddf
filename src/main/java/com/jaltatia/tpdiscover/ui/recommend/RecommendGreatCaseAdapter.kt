/*
 * Binds GreatCase items to recommend_great_case_vh cards, sizes each card from the screen width
 * before binding, and adds the card style and a tap handler only for items that have a picture.
 */
package com.jaltatia.tpdiscover.ui.recommend

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.binding.KeywordHighlighter
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.databinding.RecommendGreatCaseVhBinding
import kotlin.math.max

/**
 * Adapter for the row of great-case cards, sized from the screen width like the new-product cards.
 * Placeholder cards (no picture) are not clickable.
 */
class RecommendGreatCaseAdapter : BaseQuickAdapter<GreatCase, BaseViewHolder>(R.layout.recommend_great_case_vh) {
    /**
     * Public and nullable; taps before it is set are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: GreatCase) {
        val binding: RecommendGreatCaseVhBinding = holder.getBinding() ?: return
        val params = binding.cardView.layoutParams
        // Example at density 3 on a 1080px-wide screen: width is 1080 - 120 = 960px. Height is the
        // larger of 960 × 0.75 = 720px and 211dp = 633px, so 720px.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40F)
        params.height = max((params.width * 0.75f).toInt(), SizeUtils.dp2px(211F))
        binding.greatCase = item
        binding.executePendingBindings()
        // Rows are recycled, so the else branch must remove a listener left on the row by an
        // earlier item that had a picture.
        if (item.picture.isNotEmpty()) {
            KeywordHighlighter.applyCardStyle(binding.root.context, binding.cardView)
            binding.root.setOnClickListener { onItemClickListener?.onItemClick(item) }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: GreatCase)
    }
}
