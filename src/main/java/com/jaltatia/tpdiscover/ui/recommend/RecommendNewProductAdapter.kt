package com.jaltatia.tpdiscover.ui.recommend

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.data.ProductRepository
import com.jaltatia.tpdiscover.databinding.RecommendNewProductVhBinding
import com.jaltatia.tpdiscover.entity.NewProduct
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.binding.KeywordHighlighter
import kotlin.math.max

/**
 * Adapter for the horizontal row of new-product cards; each card is sized from the screen width
 * rather than from its parent.
 */
class RecommendNewProductAdapter : BaseQuickAdapter<NewProduct, BaseViewHolder>(R.layout.recommend_new_product_vh) {
    var onItemClickListener: OnItemClickListener? = null

    companion object {}

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Binds the data-binding object to the item view once at creation, so that convert can
        // fetch it with getBinding; without this, the binding is null and convert does nothing.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: NewProduct) {
        val binding: RecommendNewProductVhBinding? = helper.getBinding()

        binding?.let {
            val cardViewLayoutParams = it.recommendNewProductCv.layoutParams
            // Card width is the value of ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(40F). If ScreenUtils.getScreenWidth() is the screen width, a
            // 1080 px screen at density 3 gives 1080 - 120 = 960 px.
            cardViewLayoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40F)
            // Height is three quarters of the width but never below SizeUtils.dp2px(211F). A 960 px width
            // gives 720, and at density 3 the floor is 633, so 720 is used.
            cardViewLayoutParams.height = max((cardViewLayoutParams.width * 0.75f).toInt(), SizeUtils.dp2px(211F))
            it.newProduct = item

            // Only items with a picture get the favorite button and the click handler. Items
            // without one have their button hidden and any click listener set when the holder
            // last showed another item cleared.
            if (item.picture.isNotEmpty()) {
                it.recommendNewProductFavoredBtn.visibility = View.VISIBLE
                it.recommendNewProductFavoredBtn.background.alpha = 150
                KeywordHighlighter.applyCardStyle(it.root.context, it.recommendNewProductCv)
                it.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onItemClickListener?.onItemClick(item)
                        DiscoverRecord.productFragmentListener?.onProductSearch(
                            item.name,
                            item.model,
                            item.id,
                            helper.adapterPosition,
                            itemCount
                        )
                    }
                })
            } else {
                it.recommendNewProductFavoredBtn.visibility = View.GONE
                it.root.setOnClickListener(null)
            }

            val request = Glide.with(it.root.context).load(item.picture)
            request.placeholder(R.drawable.shape_loading_default_bg)
            request.into(it.badgeView)
            // Favorite state is read from the repository on every bind, so a recycled holder does
            // not keep the previous item's state.
            it.isFavored = ProductRepository.isFavoriteProduct(item.id)
            it.recommendNewProductFavoredBtn.setOnClickListener(FavoriteClickListener(it, this, item, helper))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(product: NewProduct)
    }
}
