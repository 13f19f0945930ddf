package com.jaltatia.tpdiscover.ui.case_

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductListScreenVhBinding
import com.jaltatia.tpdiscover.entity.SceneScreenItem

class CaseScreenSceneAdapter :
    BaseQuickAdapter<SceneScreenItem, BaseViewHolder>(R.layout.product_list_screen_vh) {

    /**
     * Must be assigned before use; convert here never reads it.
     */
    lateinit var vm: CaseViewModel

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Binds once per holder so convert can reuse the binding on every rebind.
        DataBindingUtil.bind<ProductListScreenVhBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: SceneScreenItem) {
        helper.getBinding<ProductListScreenVhBinding>()?.apply {
            this.labelView?.text = item.className
            // Selection lives on the item itself, so several scenes can be selected at once and
            // the state survives recycling.
            setSelected(item.isSelected)
            // Toggle the item's selection on each click
            this.root?.setOnClickListener {
                item.isSelected = !item.isSelected
                // Updates only this row directly, without telling the adapter or any view model.
                setSelected(item.isSelected)
            }
        }
    }
}
