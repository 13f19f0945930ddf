package com.jaltatia.tpdiscover.ui.product

import com.blankj.utilcode.util.SizeUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductPrimaryClassificationFragmentBinding
import com.jaltatia.tpdiscover.entity.ProductPrimaryClassification
import com.jaltatia.tpdiscover.search.SearchType
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.search.SearchViewModel
import com.jaltatia.tpdiscover.ui.widget.RecycleViewDivider

class ProductPrimaryClassificationFragment : BaseFragment() {

    /**
     * Lazy so the activity is only looked up on first use, which happens after the fragment is
     * attached.
     */
    private val searchViewModel: SearchViewModel by lazy {
        hostActivity()!!.run {
            ViewModelProvider(this).get(SearchViewModel::class.java)
        }
    }
    private var productViewModel: ProductViewModel? = null
    companion object {
        fun newInstance() = ProductPrimaryClassificationFragment()
    }
    private var binding: ProductPrimaryClassificationFragmentBinding? = null
    private val primaryAdapter = ProductPrimaryClassificationAdapter()

    private fun initView() {
        binding?.apply {
            with(productPrimaryClassificationRlv) {
                adapter = primaryAdapter
            }
            with(productPrimaryClassificationRlv) {
                // Two columns; the horizontal and vertical dividers below draw the grid lines
                // between cells, and the horizontal one skips the side lines.
                layoutManager = GridLayoutManager(this@ProductPrimaryClassificationFragment.context, 2)
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        RecycleViewDivider(
                            this@ProductPrimaryClassificationFragment.context!!, LinearLayout.HORIZONTAL,
                            SizeUtils.dp2px(0.5f), this@ProductPrimaryClassificationFragment.resources.getColor(R.color.light_gray_5), isFilterSideLine = true
                        )
                    )
                    addItemDecoration(
                        RecycleViewDivider(
                            this@ProductPrimaryClassificationFragment.context!!, LinearLayout.VERTICAL,
                            SizeUtils.dp2px(0.5f), this@ProductPrimaryClassificationFragment.resources.getColor(R.color.light_gray_5)
                        )
                    )
                }
            }
            with(productPrimaryRefreshLayout) {
                setColorSchemeResources(R.color.blue_20)
                // Disabled so the user cannot pull to refresh; the spinner is only driven by the
                // refreshing LiveData observed in subScribeUi.
                isEnabled = false
            }
        }
    }

    fun refreshView(){
        productViewModel?.loadPrimaryClassifications()
    }

    fun subScribeUi() {
        primaryAdapter.setOnItemClickListener(object : ProductPrimaryClassificationAdapter.OnItemClickListener{
            override fun onItemClick(item: ProductPrimaryClassification) {
                // Set the shared selection before navigating so the next screen reads the tapped
                // item.
                productViewModel?.chosenPrimary?.value = item
                openPrimaryClassification(hostActivity()!!, this@ProductPrimaryClassificationFragment, item.id, item.name)
            }
        })
        // Observers use viewLifecycleOwner, so this must run after the view exists;
        // onActivityCreated satisfies that.
        productViewModel?.primaryClassifications?.observe(viewLifecycleOwner, Observer {
            val data = it
            primaryAdapter.setList(data)
        })
        //更新数据
        productViewModel?.loadPrimaryClassifications()

        binding?.searchView?.apply {
            setOnQueryTextFocusChangeListener(object :View.OnFocusChangeListener{
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // The search box is only a launcher: focus is dropped at once so it does
                        // not keep the keyboard, and the real search screen opens in product mode.
                        this@apply.clearFocus()
                        searchViewModel.searchModel.value = SearchType.PRODUCT
                        openSearch(hostActivity()!!, this@ProductPrimaryClassificationFragment, (searchViewModel.searchModel.value as SearchType).label)
                    }
                }
            })
        }
        productViewModel?.refreshing?.observe(viewLifecycleOwner, Observer {
            val refreshing = it
            binding?.productPrimaryRefreshLayout?.isRefreshing = refreshing
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        productViewModel = hostActivity()!!.run {
            ViewModelProvider(this).get(ProductViewModel::class.java)
        }
        // Runs after the ViewModel is assigned; otherwise every productViewModel call in
        // subScribeUi would be skipped by the safe calls.
        subScribeUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = if (binding == null) {
            ProductPrimaryClassificationFragmentBinding.inflate(inflater, container, false)
        } else {
            binding
        }
        // Called on every onCreateView, including when the binding is reused, so item decorations
        // are only added when the list has none yet.
        initView()
        return binding?.root
    }



    override fun onMyResume() {
        super.onMyResume()
        // Runs on each resume to tell the external listener that this screen is showing again.
        DiscoverRecord.caseFragmentListener?.onBackClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
