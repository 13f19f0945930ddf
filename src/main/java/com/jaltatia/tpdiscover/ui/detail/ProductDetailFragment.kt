package com.jaltatia.tpdiscover.ui.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.jaltatia.tpdiscover.StringIds
import com.jaltatia.tpdiscover.data.ProductRepository
import com.jaltatia.tpdiscover.databinding.ProductDetailFragmentBinding
import com.jaltatia.tpdiscover.entity.Product
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.binding.KeywordHighlighter
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.ycbjie.webviewlib.X5WebUtils

class ProductDetailFragment : BaseFragment() {

    private val TAG = BaseFragment::class.java.simpleName

    var binding: ProductDetailFragmentBinding? = null

    var mIsFromOther = false
    var mUrl: String? = null

    /** 用于推荐return to search埋点 */
    private var index = 0
    private var total = 0

    companion object {

        fun newInstance(
            id: Int,
            name: String,
            model: String,
            thumb: String,
            index: Int,
            total: Int
        ): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putInt("favorite_product_id", id)
            bundle.putString("favorite_product_name", name)
            bundle.putString("favorite_product_model", model)
            bundle.putString("favorite_product_thumbnail", thumb)
            bundle.putInt("favorite_product_index", index)
            bundle.putInt("favorite_product_total", total)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Shared by all instances through the companion object, so it must be set before the share
         * button is tapped.
         */
        @JvmStatic
        var shareListener: OnProductShareListener? = null
    }

    private fun initView() {
        binding?.apply {
            backButton.setOnClickListener {
                // The back callback is disabled first so that activity?.onBackPressed() below is
                // not sent back into it.
                this@ProductDetailFragment.onBackPressedCallback.isEnabled = false
                // The favourite state is saved on every exit path, both here and in the back
                // callback.
                setProductFavor()
                if (!mIsFromOther) {
                    navigateBack(it)
                } else {
                    activity?.onBackPressed()
                }
            }
            shareButton.setOnClickListener {
                val product = mSharedViewModel?.chosenProduct?.value!!
                shareListener?.onShare(
                    activity as FragmentDetailActivity,
                    mUrl,
                    product.productName,
                    product.productModel
                )

                // A total of 0 means no recommendation position was passed, so no recommendation
                // event is recorded.
                if (mIsFromOther && total != 0) {
                    DiscoverRecord.recommendFragmentListener?.onRecommendSearch(
                        product.productName,
                        product.productModel,
                        product.id,
                        index,
                        total
                    )
                }
            }
            favoriteButton.setOnClickListener {
                // Throws if isProductFavored is still null, so it relies on onActivityCreated
                // having set it before any click.
                isProductFavored = !isProductFavored!!

                if (isProductFavored!!) {
                    KeywordHighlighter.showToast(getString(StringIds.favorite_checked))
                } else {
                    KeywordHighlighter.showToast(getString(StringIds.favorite_unchecked))
                }

                // The recommendation event fires only when opened from another screen with a
                // nonzero total, the same rule as the share button.
                if (mIsFromOther && total != 0) {
                    val product = mSharedViewModel?.chosenProduct?.value!!
                    DiscoverRecord.recommendFragmentListener?.onRecommendTextClick(
                        product.productName,
                        product.productModel,
                        product.id,
                        index,
                        total
                    )
                }
            }
        }
    }

    /**
     * With arguments present the fragment was opened from another screen: the product is built
     * from them and mIsFromOther is set; otherwise it stays false.
     */
    fun initBundleData() {
        arguments?.apply {
            // A missing id falls back to -1, and a missing index or total falls back to 0.
            val proId = getInt("favorite_product_id", -1)
            val proName = getString("favorite_product_name", "")
            val proModel = getString("favorite_product_model", "")
            val proThumbnail = getString("favorite_product_thumbnail", "")
            mSharedViewModel?.chosenProduct?.value = Product(
                proId, proName, proModel, proThumbnail
            )
            mIsFromOther = true
            index = getInt("favorite_product_index", 0)
            total = getInt("favorite_product_total", 0)
        } ?: run {
            mIsFromOther = false
        }
    }

    fun setProductFavor() {
        val product = mSharedViewModel?.chosenProduct?.value!!
        ProductRepository.saveFavoriteProduct(product, binding?.isProductFavored!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.apply {
            // Reads the favourite state from the repository using the product id set in
            // initBundleData; with no arguments the id must already be present, or the !! throws.
            isProductFavored =
                ProductRepository.isFavoriteProduct(mSharedViewModel!!.chosenProduct.value?.id!!)
            mUrl = mSharedViewModel?.getProductUrl()
            webView?.loadUrl(mUrl)

            // The callback is registered only once the binding exists, because handleOnBackPressed
            // reads the WebView through it.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBundleData()
        // 初始化 TencentX5
        X5WebUtils.init(mActivity!!.applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is released in onDestroyView, so it is inflated and initView() wired each
        // time the view is created.
        if (binding == null) {
            binding = ProductDetailFragmentBinding.inflate(inflater, container, false)
            initView()
        }
        return binding?.root
    }

    /**
     * 销毁WebView和资源
     */
    override fun onDestroyView() {
        // WebView teardown errors are logged and swallowed so that super.onDestroyView() below
        // always runs.
        try {
            binding?.webView?.apply {
                stopLoading()
                destroy()
            }
        } catch (e: Exception) {
            Log.e("X5WebViewActivity", e.message)
        }
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        binding?.webView?.settings?.apply {
            javaScriptEnabled = true
            useWideViewPort = true  //将图片调整到适合webView的大小
            loadWithOverviewMode = true // 缩放至屏幕的大小
        }
    }

    override fun onStop() {
        super.onStop()
        // JavaScript is turned off while the fragment is stopped and turned back on in onResume.
        binding?.webView?.settings?.javaScriptEnabled = false
    }

    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding?.apply {
                // Back steps through WebView history first; only when that history is empty does
                // it save the favourite and leave.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    // Disabled before leaving so that the activity's own back handling runs
                    // instead of this callback.
                    isEnabled = false
                    setProductFavor()
                    if (!mIsFromOther) {
                        navigateBack(root)
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }

    interface OnProductShareListener {
        fun onShare(
            activity: FragmentDetailActivity,
            url: String?,
            productName: String,
            productModel: String
        )
    }

}
