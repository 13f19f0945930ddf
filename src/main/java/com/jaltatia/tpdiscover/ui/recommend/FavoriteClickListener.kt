package com.jaltatia.tpdiscover.ui.recommend

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.StringIds
import com.jaltatia.tpdiscover.data.ProductRepository
import com.jaltatia.tpdiscover.databinding.RecommendNewProductVhBinding
import com.jaltatia.tpdiscover.entity.NewProduct
import com.jaltatia.tpdiscover.entity.Product
import com.jaltatia.tpdiscover.binding.KeywordHighlighter

/**
 * Toggles the favorite flag on a card, shows a toast for the new state and stores it. The adapter
 * and holder arguments are not used.
 */
internal class FavoriteClickListener(
    private val binding: RecommendNewProductVhBinding,
    recommendNewProductAdapter: RecommendNewProductAdapter,
    private val item: NewProduct,
    helper: BaseViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // If isFavored is null, not() gives null and the !! on the next line throws. The flag must
        // already be set, which the adapter does before attaching this listener.
        binding.isFavored = binding.isFavored?.not()
        if (binding.isFavored!!) {
            KeywordHighlighter.showToast(binding.root.context.getString(StringIds.favorite_checked))
        } else {
            KeywordHighlighter.showToast(binding.root.context.getString(StringIds.favorite_unchecked))
        }
        // Saves the new flag together with the product id, name, model and picture, after the
        // binding has been updated.
        ProductRepository.saveFavoriteProduct(
            Product(
                item.id,
                item.name,
                item.model,
                item.picture
            ), binding.isFavored!!
        )
    }
}
