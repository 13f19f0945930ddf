package com.jaltatia.tpdiscover.ui.case_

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
import com.jaltatia.tpdiscover.data.getFieldType
import com.jaltatia.tpdiscover.databinding.CasePrimaryClassFragmentBinding
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.entity.HistoryCase
import com.jaltatia.tpdiscover.entity.NewCase
import com.jaltatia.tpdiscover.search.SearchType
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.recommend.RecommendGreatCaseAdapter
import com.jaltatia.tpdiscover.ui.recommend.RecommendViewModel
import com.jaltatia.tpdiscover.ui.search.SearchViewModel

class CasePrimaryClassFragment : BaseFragment() {

    private var binding: CasePrimaryClassFragmentBinding? = null

    private var caseViewModel: CaseViewModel? = null

    /**
     * Scoped to the host activity so the great-case list is shared with the recommend screen
     * rather than reloaded here.
     */
    private val mRecommendViewModel by lazy {
        ViewModelProvider(
            hostActivity()!!
        )[RecommendViewModel::class.java]
    }

    private val searchViewModel by lazy {
        ViewModelProvider(
            hostActivity()!!
        )[SearchViewModel::class.java]
    }

    /**
     * Height of the two small lists: half of (screen width minus 52) scaled by 0.58, plus 46; e.g.
     * 1080 - 52 = 1028, halved 514, times 0.58 about 298, plus 46 gives 344 after truncation.
     */
    private val littleRvHeight = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(52f)) / 2 * 0.58f + SizeUtils.dp2px(46f)).toInt()

    private val greatCaseAdapter = RecommendGreatCaseAdapter()
    private val newCaseAdapter = NewCaseAdapter()
    private val recentReadCaseAdapter = HistoryCaseAdapter()

    companion object {

        fun newInstance() = CasePrimaryClassFragment()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created in onActivityCreated because the host activity is required by ViewModelProvider
        // and must already be attached.
        caseViewModel = ViewModelProvider(hostActivity()!!)[CaseViewModel::class.java]
        subscribeUi()
    }

    private fun subscribeUi() {
        greatCaseAdapter.onItemClickListener = object : RecommendGreatCaseAdapter.OnItemClickListener {
            override fun onItemClick(item: GreatCase) {
                // A history entry is written here and again inside goToCaseDetailFragment, so one
                // click saves it twice with two timestamps.
                CaseRepository.saveHistoryCase(
                    HistoryCase(item.feild,
                        item.id, item.picture, item.title, System.currentTimeMillis())
                )

                goToCaseDetailFragment(
                    item,
                    greatCaseAdapter.getItemPosition(item),
                    greatCaseAdapter.itemCount
                )

                DiscoverRecord
                    .detailFragmentListener
                    ?.onDetailAdd(
                        contentId = item.id,
                        title = item.title,
                        type = getFieldType(item.feild),
                        position = greatCaseAdapter.getItemPosition(item),
                        total = greatCaseAdapter.itemCount
                    )
            }
        }

        // Observers use viewLifecycleOwner so a recreated view does not leave old observers
        // updating the adapters.
        mRecommendViewModel.getGreatCases().observe(viewLifecycleOwner, Observer {
            greatCaseAdapter.setList(it)
        })

        newCaseAdapter.setOnItemClickListener(object : NewCaseAdapter.OnItemClickListener {
            override fun onItemClick(item: NewCase) {
                goToCaseDetailFragment(
                    item.newCaseToGreatCase(),
                    newCaseAdapter.getItemPosition(item),
                    newCaseAdapter.itemCount
                )
                CaseRepository.saveHistoryCase(
                    HistoryCase(item.field,
                        item.id, item.picture, item.title, System.currentTimeMillis())
                )
            }
        })

        // The load is requested before observing; the LiveData still delivers the latest value
        // once observed.
        caseViewModel?.loadNewCases()
        caseViewModel?.newCases?.observe(viewLifecycleOwner, Observer {
            newCaseAdapter.setList(it)
        })

        recentReadCaseAdapter.setOnItemClickListener(object : HistoryCaseAdapter.OnItemClickListener {
            override fun onItemClick(item: HistoryCase) {
                // goToCaseDetailFragment sets selectedCase again with a new converted instance, so
                // this first assignment is overwritten.
                mSharedViewModel?.chosenCase?.setValue(item.historyToGreatCase())
                goToCaseDetailFragment(
                    item.historyToGreatCase(),
                    recentReadCaseAdapter.getItemPosition(item),
                    recentReadCaseAdapter.itemCount
                )
                CaseRepository.saveHistoryCase(item)
            }
        })


        caseViewModel?.isLoading?.observe(viewLifecycleOwner, Observer {
            binding?.refreshLayout?.isRefreshing = it
        })

    }

    /**
     * Publishes the case to the shared view model, opens the detail page with its position in the
     * list and the list size, then records it as read.
     */
    fun goToCaseDetailFragment(item: GreatCase, index: Int, total: Int) {
        mSharedViewModel?.chosenCase?.value = item
        openCaseDetail(
            hostActivity()!!,
            this@CasePrimaryClassFragment,
            item.feild,
            item.id,
            item.picture,
            item.title,
            item.summary,
            index,
            total
        )

        CaseRepository.saveHistoryCase(
            HistoryCase(item.feild,
                item.id, item.picture, item.title, System.currentTimeMillis())
        )
    }

    private fun initView() {
        binding?.run {
            firstRecyclerView.run {
                setStartEndOffset(0f,0f)
                adapter = greatCaseAdapter
            }
            secondRecyclerView.run {
                setStartEndOffset(0f,0f)
                // Both small lists share the computed height, so their size follows screen width
                // instead of the layout.
                layoutParams.height = littleRvHeight
                adapter = newCaseAdapter
            }
            thirdRecyclerView.run {
                setStartEndOffset(0f,0f)
                layoutParams.height = littleRvHeight
                adapter = recentReadCaseAdapter
            }

            // The search view only acts as a button: on focus it sets CASE mode, opens the search
            // page and drops focus so the keyboard does not stay open here.
            searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    searchViewModel.searchModel.setValue(SearchType.CASE)
                    this@CasePrimaryClassFragment.openSearch(hostActivity()!!,
                        this@CasePrimaryClassFragment, (searchViewModel.searchModel.value as SearchType).label)
                    view.clearFocus()
                }
            }

            headerText.setOnClickListener {
                DiscoverRecord.detailFragmentListener?.onDetailClose()
                this@CasePrimaryClassFragment.openMoreCases(hostActivity()!!, this@CasePrimaryClassFragment)
            }

            footerText.setOnClickListener {
                DiscoverRecord.detailFragmentListener?.onDetailClose()
                this@CasePrimaryClassFragment.openMoreCases(hostActivity()!!, this@CasePrimaryClassFragment)
            }

            refreshLayout.setColorSchemeResources(R.color.blue_20)
            // Disabled so pull gestures never start a refresh; the spinner is only driven by
            // isLoading.
            refreshLayout.isEnabled = false
        }
    }

    fun refreshView() {
        caseViewModel?.loadNewCases()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so the same views and adapters are reused
        // when the fragment returns from the back stack.
        if (binding == null) {
            binding = CasePrimaryClassFragmentBinding.inflate(inflater, container, false)
        }
        initView()
        return binding?.root
    }


    override fun onMyResume() {
        super.onMyResume()
        DiscoverRecord.detailFragmentListener?.onDetailCollapse()
    }

    /**
     * History reloads on every resume so cases opened from the detail page appear on return.
     */
    override fun onResume() {
        super.onResume()

        recentReadCaseAdapter.setList(CaseRepository.loadHistoryCaseList())
    }

}
