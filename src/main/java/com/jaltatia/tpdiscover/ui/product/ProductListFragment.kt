package com.jaltatia.tpdiscover.ui.product

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.databinding.ProductListFragmentBinding
import com.jaltatia.tpdiscover.entity.Product
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.search.SearchViewModel
import com.jaltatia.tpdiscover.ui.widget.RecycleViewDivider

class ProductListFragment : BaseFragment() {

    private val searchViewModel by lazy {
        ViewModelProvider(mActivity!!).get(SearchViewModel::class.java)
    }

    private var binding: ProductListFragmentBinding? = null
    private lateinit var productViewModel: ProductViewModel
    private val listAdapter = ProductListAdapter()
    private var productTagAdapter = ProductTagAdapter()
    private var preY = 0f
    private var preWidth: Int = 0
    var isScrollSearchStick = false
    private var duration: Long = 250L
    private val deltaWidth = SizeUtils.dp2px(44f)
    private var measureWidthList: MutableList<Int> = mutableListOf()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        productViewModel = ViewModelProvider(mActivity!!).get(ProductViewModel::class.java)
        binding?.viewModel = productViewModel
        initScreenLayout()
        subscribeUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives the view, so inflation and initView run only once per fragment
        // instance. Status bar and search animation setup run on every view creation.
        if (binding == null) {
            binding = ProductListFragmentBinding.inflate(inflater, container, false)
            initView()
        }
        initStatusBar()
        initSearchViewAnimation()
        return binding?.root
    }

    private fun initScreenLayout() {
        binding?.run {
            drawerLayout.setScrimColor(ColorUtils.getColor(R.color.black_40))
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            with(recyclerView) {
                layoutManager = ProductTagGridLayoutManager(recyclerView.context, 6).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // This throws if the list is shorter than the adapter count. That is
                            // why the productTags observer rebuilds it before it notifies the
                            // adapter.
                            return measureWidthList[position]
                        }
                    }
                }
                productTagAdapter.from(productViewModel)
                adapter = productTagAdapter
            }
            isFilted = false
            secondaryImage.setOnClickListener {
                drawerLayout.openDrawer(productListScreenLayout)
            }
            countText.setOnClickListener {
                val cloneTags = productViewModel.productTags.value?.toMutableList()
                cloneTags?.forEach { tag ->
                    tag.childTags.forEach {
                        it.selected = false
                    }
                    // Every tag group is reset so that only its first child is selected. This
                    // throws if a group has no children.
                    tag.childTags[0].selected = true
                }
                productViewModel.productTags.value = cloneTags
            }
            subtitleText.setOnClickListener {
                drawerLayout.closeDrawer(productListScreenLayout)
            }
        }
    }

    private fun initSearchViewAnimation() {
        binding?.run {
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchViewModel.searchFocused.value = true
                }
            }
            searchViewModel.searchFocused.observe(viewLifecycleOwner, Observer { focused ->
                if (focused) {
                    // The search view slides left by 44dp while focused and returns to 0 when
                    // focus is lost.
                    preWidth = searchView.width
                    searchView.animate().translationX(-deltaWidth.toFloat()).setDuration(duration).start()
                } else {
                    searchView.animate().translationX(0f).setDuration(duration).start()
                }
            })
        }
    }

    private fun subscribeUi() {
        listAdapter.setOnItemClickListener(object : ProductListAdapter.ISearchCaseEvent {
            override fun onItemClick(item: Product) {
                mSharedViewModel?.chosenProduct?.value = item
                showProductDetail(
                    activity!!,
                    this@ProductListFragment,
                    item.id,
                    item.productName,
                    item.productModel,
                    item.thumbnail
                )
                // This throws if no primary category has been chosen when an item is clicked.
                productViewModel.chosenPrimary.value!!.run {
                    DiscoverRecord.caseFragmentListener?.onCaseClick(
                        name, id, item.productName, item.productModel, item.id
                    )
                }
            }
        })
        productViewModel.productList.observe(viewLifecycleOwner, Observer {
            binding?.run {
                if (it.isEmpty()) {
                    // An empty result after filtering shows the filter-specific empty view.
                    // Without a filter, the empty view is shown only once refreshing is false, so
                    // a list still loading does not flash as empty.
                    if (isFilted!!) {
                        productListFilterNoItemLl.visibility = View.VISIBLE
                        productListNoItemLl.visibility = View.GONE
                        productListRlv.visibility = View.GONE
                    } else if (!productViewModel.refreshing.value!!) {
                        // 未筛选且不在刷新，提示用户列表为空
                        productListFilterNoItemLl.visibility = View.GONE
                        productListNoItemLl.visibility = View.VISIBLE
                        productListRlv.visibility = View.GONE
                    }
                } else {
                    productListFilterNoItemLl.visibility = View.GONE
                    productListNoItemLl.visibility = View.GONE
                    productListRlv.visibility = View.VISIBLE
                }
            }
            listAdapter.setList(it)
        })
        productViewModel.refreshing.observe(viewLifecycleOwner, Observer {
            binding?.productListRefreshLayout?.run { isRefreshing = it }
        })
        productViewModel.productTags.observe(viewLifecycleOwner, Observer {
            productTagAdapter.setList(it)
            // The spans must be recomputed before the change is notified, or the grid would look
            // up stale or missing positions.
            measureSpanSizeByTextLength(productTagAdapter.itemCount)
            productTagAdapter.notifyItemRangeChanged(0, productTagAdapter.itemCount)
        })
        productViewModel.chosenTags.observe(viewLifecycleOwner, Observer {
            if (it.isNullOrEmpty()) {
                binding?.secondaryImage?.visibility = View.GONE
            } else {
                binding?.secondaryImage?.visibility = View.VISIBLE
            }
        })
        productViewModel.requestProductList()
        productViewModel.requestProductTags()
    }

    private fun initView() {
        binding?.run {
            // The drawer is the screen width minus 56dp.
            productListScreenLayout.layoutParams.width = (ScreenUtils.getScreenWidth().minus(SizeUtils.dp2px(56f)))
            productListRlv.adapter = listAdapter
            productListRlv.addItemDecoration(
                RecycleViewDivider(
                    this@ProductListFragment.context!!,
                    LinearLayoutManager.HORIZONTAL,
                    SizeUtils.dp2px(0.5F),
                    resources.getColor(R.color.light_gray_4)
                )
            )
            primaryImage.setOnClickListener { v ->
                onBackPressedCallback.isEnabled = false
                goBack()
                hideSoftInput(v)
            }
            productListRefreshLayout.setColorSchemeResources(R.color.blue_dark)
            // Pull-to-refresh is turned off. The refreshing observer only shows or hides the
            // spinner.
            productListRefreshLayout.isEnabled = false
            titleText.setOnClickListener {
                productListRlv.scrollToPosition(0)
            }
            // The callback is added only on first inflation, and it lives as long as the activity,
            // not the view.
            requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        }
    }

    fun measureSpanSizeByTextLength(tagSum: Int) {
        //标签spanSize列表
        measureWidthList = MutableList(tagSum) { 2 }
        //用于成对计算res
        var sum = 0
        //用于计算第一个比2大或比6小的index
        var firstSpanXIndex = 0
        for (index in 0 until tagSum) {
            // View type 1 always takes a full row and resets the open group, so the tags after it
            // start a fresh row.
            if (productTagAdapter.getItemViewType(index) == 1) {
                measureWidthList[index] = 6
                firstSpanXIndex = index + 1
                sum = 0
                //如果上一个标签前面的spanSize不相等，且不是第一个标签
                if (index >= 2 && measureWidthList[index - 1] != 6 && measureWidthList[index - 2] != 6 && measureWidthList[index - 1] != measureWidthList[index - 2]) {
                    measureWidthList[index - 1] = measureWidthList[index - 2]
                }
            } else {
                val tagWidth =
                    SizeUtils.dp2px(13 * productTagAdapter.getItem(index).tagName.length + 28.toFloat())
                // This needs the recycler view to be measured already. A width of 0 makes every
                // tag pass the next test and take span 6.
                val contentViewWidth = binding?.recyclerView?.measuredWidth!!
                //标签超出2，spanSize改为6
                if (tagWidth * 2 >= contentViewWidth) {
                    measureWidthList[index] = 6
                    sum = 0
                    // 标签超出一行，spanSize改为3
                /*
                    复杂处理块
                    当等于2时，前两个tag为一组
                    当前数量+前一个tag的数量=7、6、5时，5和6前面不足的改成3，7则改成3、3、
                 */
                } else if (tagWidth * 3 >= contentViewWidth) {
                    measureWidthList[index] = 3
                    sum += 3
                    //当前数量 前一个tag的数量 前前一个tag的数量
                    if (sum == 7) {
                        // 7强制适配3~3~3
                        for (i in firstSpanXIndex until index) {
                            measureWidthList[i] = 3
                        }
                        firstSpanXIndex = index
                        sum = 3
                    } else if (sum == 6 || sum == 5) {
                        // 当前tag和之前未成组的tag的spanX都改为3
                        if (firstSpanXIndex <= index) {
                            for (i in firstSpanXIndex..index) {
                                measureWidthList[i] = 3
                            }
                        }
                        firstSpanXIndex = index + 1
                        sum = 0
                    }
                } else {
                    // 标签超出两行，spanSize改为2
                    measureWidthList[index] = 2
                    sum += 2
                    // A sum of 6 from three tags (2, 2, 2) keeps span 2. A sum of 6 or 5 from two
                    // tags (3 plus 2, 3 plus 3 or 2 plus 3) becomes 3 and 3.
                    if (sum == 6 || sum == 5) {
                        // 前前tag是第一个未成组的tag时改为2，否则改为3
                        val spanX =
                            if (index - firstSpanXIndex == 2) {
                                2
                            } else {
                                3
                            }
                        // 当前tag和之前未成组的tag的spanX
                        if (firstSpanXIndex <= index) {
                            for (i in firstSpanXIndex..index) {
                                measureWidthList[i] = spanX
                            }
                        }
                        firstSpanXIndex = index + 1
                        sum = 0
                    }
                }
            }
        }
        // A trailing unfinished row gets the same span as the tag before it, unless that last tag
        // is a full-row tag.
        if (tagSum >= 2 && measureWidthList[tagSum - 1] != 6 && measureWidthList[tagSum - 1] != measureWidthList[tagSum - 2]) {
            measureWidthList[tagSum - 1] = measureWidthList[tagSum - 2]
        }
    }

    inner class ProductTagGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
        /**
         * Predictive item animations are turned off for this grid.
         */
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }

        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            // An IndexOutOfBoundsException during scrolling is logged and reported as zero
            // scrolled, instead of crashing.
            return try {
                super.scrollHorizontallyBy(dx, recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Log.w("discover", "scrollHorizontallyBy" + e.toString())
                0
            }
        }

        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            return try {
                super.scrollVerticallyBy(dy, recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Log.w("discover", "scrollVerticallyBy" + e.toString())
                0
            }
        }
    }

    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding?.run {
                // Once handled, the callback disables itself, so later back presses fall through
                // to the default handling.
                isEnabled = false
                goBack()
                hideSoftInput(root)
            }
        }
    }

    companion object
}
