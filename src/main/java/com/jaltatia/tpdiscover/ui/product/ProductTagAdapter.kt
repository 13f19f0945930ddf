/*
 * Flattens tag groups into one list of rows and handles taps on tags. setList puts each group's
 * childTags after it. Whether a row is a title is decided by identity against
 * ProductViewModel.productTags, so from should be given the view model whose productTags holds the
 * same group objects passed to setList. A tap makes that tag the only selected one in its group,
 * rebinds every row and asks the view model for a new product list.
 */
package com.jaltatia.tpdiscover.ui.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductListScreenVhBinding
import com.jaltatia.tpdiscover.databinding.ProductListTagTitleVhBinding
import com.jaltatia.tpdiscover.entity.ProductTagItem

/**
 * The tag filter of the product list: each tag group as a title row (view type 1) followed by its
 * tags (view type 0). One tag of a group is selected at a time; choosing one reloads the products.
 */
class ProductTagAdapter : BaseQuickAdapter<ProductTagItem, BaseViewHolder>(R.layout.product_list_screen_vh) {

    /**
     * While null, isGroup falls back to checking childTags, and a tap on a tag changes no
     * selection and requests nothing.
     */
    private var productViewModel: ProductViewModel? = null

    /**
     * Chosen tags go to this view model, which then requests the products again.
     */
    fun from(viewModel: ProductViewModel) {
        productViewModel = viewModel
    }

    /**
     * Takes the tag groups and shows them flattened: each group followed by its tags.
     */
    override fun setList(list: Collection<ProductTagItem>?) {
        // Example: groups A with a1, a2 and B with b1 become the rows A, a1, a2, B, b1. A null
        // list gives no rows.
        val rows = ArrayList<ProductTagItem>()
        list?.forEach { group ->
            rows.add(group)
            rows.addAll(group.childTags)
        }
        super.setList(rows)
    }

    /**
     * Compared by identity, not equality. The childTags test is used only when there is no view
     * model or its productTags value is null; an empty productTags list makes every row a tag.
     */
    private fun isGroup(item: ProductTagItem) = productViewModel?.productTags?.value?.any { it === item } ?: item.childTags.isNotEmpty()

    override fun getDefItemViewType(position: Int): Int = if (isGroup(getItem(position))) 1 else 0

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Title rows (type 1) get their own layout; every other type uses the tag layout. The
        // binding is attached so convert can fetch it.
        val layout = if (viewType == 1) R.layout.product_list_tag_title_vh else R.layout.product_list_screen_vh
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        DataBindingUtil.bind<ViewDataBinding>(view)
        return BaseViewHolder(view)
    }

    override fun convert(holder: BaseViewHolder, item: ProductTagItem) {
        // Title rows only show the group name and get no click handling.
        if (holder.itemViewType == 1) {
            holder.getBinding<ProductListTagTitleVhBinding>()?.titleText?.text = item.tagName
            return
        }
        val binding: ProductListScreenVhBinding = holder.getBinding() ?: return
        binding.labelView.text = item.tagName
        binding.setSelected(item.selected)
        binding.executePendingBindings()
        binding.root.setOnClickListener {
            // Finds, by identity, the group that owns the tapped tag. If none matches, no flag
            // changes, but the rows are still rebound and the list still requested.
            val group = productViewModel?.productTags?.value?.firstOrNull { it.childTags.any { child -> child === item } }
            group?.childTags?.forEach { it.selected = it === item }
            // Every row is rebound because the previously selected sibling can be anywhere in the
            // list.
            notifyDataSetChanged()
            // requestProductList reads the selected flags from productTags, so the flags must be
            // updated before this call.
            productViewModel?.requestProductList()
        }
    }
}
