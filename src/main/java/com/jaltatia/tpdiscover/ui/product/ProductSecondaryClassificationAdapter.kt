package com.jaltatia.tpdiscover.ui.product

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.ViewIds
import com.jaltatia.tpdiscover.databinding.ProductSecondaryClassificationVhBinding
import com.jaltatia.tpdiscover.entity.ProductSecondaryClassification
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.Navigator

class ProductSecondaryClassificationAdapter :BaseQuickAdapter<ProductSecondaryClassification, BaseViewHolder>(
    R.layout.product_secondary_classification_vh
) {
    /**
     * Must be assigned before any item is clicked, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productViewModel :ProductViewModel

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches the data binding to the item view so convert can get it back from the holder.
        DataBindingUtil.bind<ProductSecondaryClassificationVhBinding>(viewHolder.itemView)
    }

    fun gotoNextFragment(view: View, resId: Int){
        Navigator.navigate(view, resId)
    }

    override fun convert(helper: BaseViewHolder, item: ProductSecondaryClassification) {
        val binding = helper.getBinding<ProductSecondaryClassificationVhBinding>()

        binding?.let { mBinding ->
            mBinding.secondaryClassification = item
            mBinding.root.setOnClickListener {
                // Throws if no primary classification was chosen; ProductFragment or the primary
                // list sets it before this screen is reached.
                val productPrimaryClassification = productViewModel.chosenPrimary.value!!
                DiscoverRecord.caseFragmentListener?.onCaseShare(
                    item.name, item.id,
                    productPrimaryClassification.name, productPrimaryClassification.id
                )
                productViewModel.chosenSecondary.value = item
                // Clears the old product list before navigating so the list screen does not
                // briefly show the previous category's products.
                productViewModel.productList.value = mutableListOf()
                gotoNextFragment(it,ViewIds.action_productSecondaryClassificationFragment_to_productListFragment)
            }
        }
    }
}
