package com.jaltatia.tpdiscover.ui.case_

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductListScreenVhBinding
import com.jaltatia.tpdiscover.entity.NeedScreenItem

class CaseScreenNeedAdapter : BaseQuickAdapter<NeedScreenItem, BaseViewHolder>(R.layout.product_list_screen_vh) {

    /**
     * Must be assigned before the first bind; convert reads it and an unset value throws on first
     * access.
     */
    lateinit var vm: CaseViewModel

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches the binding once per holder so convert can fetch it with getBinding instead of
        // inflating again.
        DataBindingUtil.bind<ProductListScreenVhBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: NeedScreenItem) {
        helper.getBinding<ProductListScreenVhBinding>()?.apply {
            this.labelView?.text = item.name
            // Highlight the item that is currently chosen in the view model
            setSelected(item === vm.selectedNeed.value)
            this.root?.setOnClickListener { vm.selectedNeed.value = item }
        }
    }
}
