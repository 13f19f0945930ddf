package com.jaltatia.tpdiscover.ui.recommend

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.databinding.RecommendPrimaryClassficationFragmentBinding
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.entity.HistoryCase
import com.jaltatia.tpdiscover.entity.NewProduct
import com.jaltatia.tpdiscover.entity.Product
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import kotlin.math.max

class RecommendPrimaryClassFragment : BaseFragment() {
    private var mRecommendViewModel: RecommendViewModel? = null
    private var binding: RecommendPrimaryClassficationFragmentBinding? = null
    private val productAdapter: RecommendNewProductAdapter =
        RecommendNewProductAdapter()
    private val caseAdapter: RecommendGreatCaseAdapter = RecommendGreatCaseAdapter()

    companion object {
        fun newInstance(): RecommendPrimaryClassFragment {
            return RecommendPrimaryClassFragment()
        }
    }

    /**
     * Wires both adapters to their view-model data and then requests the recommendation list. It
     * runs from onActivityCreated, so each time the view is created again, the listeners and
     * observers are attached again.
     */
    private fun subscribeUi() {
        caseAdapter.onItemClickListener = object : RecommendGreatCaseAdapter.OnItemClickListener {
            override fun onItemClick(item: GreatCase) {
                // The case is written to history with the current time before the shared selection
                // is updated and the case is opened.
                CaseRepository.saveHistoryCase(
                    HistoryCase(
                        item.feild,
                        item.id,
                        item.picture,
                        item.title,
                        System.currentTimeMillis()
                    )
                )
                mSharedViewModel?.chosenCase?.value = item
                openCaseDetail(
                    hostActivity()!!,
                    this@RecommendPrimaryClassFragment,
                    item.feild,
                    item.id,
                    item.picture,
                    item.title,
                    item.summary,
                    caseAdapter.getItemPosition(item),
                    caseAdapter.itemCount
                )
            }
        }

        mRecommendViewModel?.getGreatCases()?.observe(viewLifecycleOwner, Observer {
            caseAdapter.setList(it)
        })

        productAdapter.onItemClickListener = object : RecommendNewProductAdapter.OnItemClickListener {
            override fun onItemClick(product: NewProduct) {
                // The shared selection uses slogan in the name position of Product, while the
                // search key passed on below is name.
                mSharedViewModel?.chosenProduct?.value = Product(
                    product.id, product.slogan, product.model,
                    product.picture
                )

                val productSearchKey = product.name

                showProductDetail(
                    hostActivity()!!,
                    this@RecommendPrimaryClassFragment,
                    product.id,
                    productSearchKey,
                    product.model,
                    product.picture,
                    productAdapter.getItemPosition(product),
                    productAdapter.itemCount
                )
            }
        }

        mRecommendViewModel?.getNewProducts()?.observe(viewLifecycleOwner, Observer {
            productAdapter.setList(it)
        })

        mRecommendViewModel?.isLoadingMore()?.observe(viewLifecycleOwner, Observer {
            binding?.recomendPrimaryRefreshLayout?.isRefreshing = it
        })

        refreshView()
    }

    fun refreshView() {
        mRecommendViewModel?.requestRecommendList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host activity, so the view model and its data outlive this fragment and
        // are shared with other fragments of that activity.
        mRecommendViewModel =
            ViewModelProvider(hostActivity()!!).get(RecommendViewModel::class.java)
        subscribeUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created once and reused across view recreations
        if (binding == null) {
            binding = RecommendPrimaryClassficationFragmentBinding.inflate(
                inflater,
                container,
                false
            )

            binding?.let {
                val productAdapterLayoutParams = it.newProductRv.layoutParams
                productAdapterLayoutParams.width = ScreenUtils.getScreenWidth()
                // The list height matches the card formula: three quarters of ScreenUtils.getScreenWidth(), with
                // SizeUtils.dp2px(211F) as the minimum. A width of 1080 gives 810.
                productAdapterLayoutParams.height = max(productAdapterLayoutParams.width * 3 / 4, SizeUtils.dp2px(211F))
                it.newProductRv.setupCardLayout(0F, 32F)
                it.newProductRv.setAdapter(productAdapter)
                it.greatCaseRv.setupCardLayout(0F, 40F)
                it.greatCaseRv.setAdapter(caseAdapter)
                it.recomendPrimaryRefreshLayout.setColorSchemeResources(R.color.blue_20)
                // Pull-to-refresh is turned off. The layout only shows the spinner, driven by the
                // isLoadingMore observer.
                it.recomendPrimaryRefreshLayout.isEnabled = false
            }
        }
        return binding?.root
    }

    override fun onMyResume() {
        super.onMyResume()
        DiscoverRecord.productFragmentListener?.onProductRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every card on resume so that favorite flags changed elsewhere are read again
        // from the repository.
        productAdapter.notifyDataSetChanged()
    }
}
