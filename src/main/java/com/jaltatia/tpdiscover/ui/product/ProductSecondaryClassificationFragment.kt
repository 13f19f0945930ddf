package com.jaltatia.tpdiscover.ui.product

import com.blankj.utilcode.util.SizeUtils
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductSecondaryClassificationFragmentBinding
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.search.SearchViewModel
import com.jaltatia.tpdiscover.ui.widget.RecycleViewDivider

class ProductSecondaryClassificationFragment : BaseFragment() {
    companion object

    private var binding: ProductSecondaryClassificationFragmentBinding? = null
    private lateinit var productViewModel: ProductViewModel
    private val searchViewModel by lazy { ViewModelProvider(mActivity!!).get(SearchViewModel::class.java) }
    private val secondaryAdapter = ProductSecondaryClassificationAdapter()
    private var duration = 250L
    private val deltaWidth = SizeUtils.dp2px(44f)
    private var preWidth = 0
    private var preY = 0f
    var isScrollSearchStick = false

    private fun initSearchViewAnimation() {
        val binding = this.binding ?: return
        binding.productSecondarySearchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchViewModel.searchActive.value = true
            }
        }
        searchViewModel.searchActive
                .observe(viewLifecycleOwner, Observer<Boolean> { active ->
                    // Shrinks the search view to make room for the cancel button, which grows once past 12dp
                    val widthListener = ValueAnimator.AnimatorUpdateListener {
                        // The search view is narrowed by the animated amount from the width
                        // captured when search became active, so it ends deltaWidth narrower and
                        // returns to preWidth when the value runs back to 0.
                        binding.productSecondarySearchView.layoutParams.width = preWidth - (it.animatedValue as Int)
                        // The cancel button is width 0 until the value passes 12dp, then trails it
                        // by 12dp; with deltaWidth at 44dp it ends 32dp wide.
                        binding.productSecondarySlideCancelBtn.layoutParams.width = if (it.animatedValue as Int - SizeUtils.dp2px(12f) < 0) 0 else (it.animatedValue as Int) - SizeUtils.dp2px(12f)
                        binding.productSecondarySearchView.requestLayout()
                    }
                    val yListener = ValueAnimator.AnimatorUpdateListener {
                        binding.productSecondaryFirstFl.y = it.animatedValue as Float
                    }
                    if (active == true) {
                        // Width and position are captured only on activation so the reverse
                        // animation can return to them; deactivating without a prior activation
                        // animates back to 0.
                        preWidth = binding.productSecondarySearchView.width
                        preY = binding.productSecondaryFirstFl.y
                        ValueAnimator.ofInt(0, deltaWidth).apply {
                            duration = this@ProductSecondaryClassificationFragment.duration
                            addUpdateListener(widthListener)
                        }.start()
                        // Slides the header frame up by its own height, hiding it above the search
                        // view while searching.
                        ValueAnimator.ofFloat(preY, preY - binding.productSecondaryFirstFl.height).apply {
                            duration = this@ProductSecondaryClassificationFragment.duration
                            addUpdateListener(yListener)
                        }.start()
                    } else {
                        ValueAnimator.ofInt(deltaWidth, 0).apply {
                            duration = this@ProductSecondaryClassificationFragment.duration
                            addUpdateListener(widthListener)
                        }.start()
                        // Starts from the current y rather than the target so a collapse begun
                        // mid-animation does not jump.
                        ValueAnimator.ofFloat(binding.productSecondaryFirstFl.y, preY).apply {
                            duration = this@ProductSecondaryClassificationFragment.duration
                            addUpdateListener(yListener)
                        }.start()
                    }
                })

    }


    fun subScribeUi() {
        binding?.setPrimaryClassification(productViewModel.chosenPrimary.value)
        secondaryAdapter.productViewModel = productViewModel
        productViewModel.secondaryClassifications.observe(viewLifecycleOwner, { secondaryAdapter.setList(it) })
        productViewModel.refreshing.observe(viewLifecycleOwner, { binding?.productSecondaryClassificationSwiperefreshll?.isRefreshing = it })
        productViewModel.loadSecondaryClassifications()
    }


    fun initView() {
        binding?.run {
            productSecondaryClassificationRlv.adapter = secondaryAdapter
            if (productSecondaryClassificationRlv.itemDecorationCount == 0) {
                productSecondaryClassificationRlv.addItemDecoration(RecycleViewDivider(this@ProductSecondaryClassificationFragment.context!!, 0, SizeUtils.dp2px(.5f), resources.getColor(R.color.light_gray_4), SizeUtils.dp2px(16f)))
            }
            backButton.setOnClickListener { activity?.onBackPressed() }
            productSecondaryClassificationSwiperefreshll.setColorSchemeResources(R.color.blue_dark)
            // Pull-to-refresh is disabled for gestures; the spinner only reflects the view model's
            // refreshing state.
            productSecondaryClassificationSwiperefreshll.isEnabled = false
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity so the primary classification and data are shared with the other
        // product fragments.
        productViewModel = ViewModelProvider(mActivity!!).get(ProductViewModel::class.java)
        subScribeUi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so the same views are returned and initView
        // runs on them again each time onCreateView runs.
        if (binding == null) {
            binding = ProductSecondaryClassificationFragmentBinding.inflate(inflater, container, false)
        }
        initView()
        initSearchViewAnimation()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
