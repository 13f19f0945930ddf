/*
 * Builds the search screen: a search box, the keyword history and two result lists, only one of
 * which is shown. newInstance stores the label in the arguments; onCreateView inflates and wires
 * the views once; onActivityCreated takes the SearchViewModel shared with the host activity, picks
 * the search type whose label matches and observes the results. Submitting from the keyboard or
 * tapping a history keyword goes through search, which runs the query in the view model and
 * records the keyword in SearchRepository's history.
 */
package com.jaltatia.tpdiscover.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.data.SearchRepository
import com.jaltatia.tpdiscover.databinding.SearchFragmentBinding
import com.jaltatia.tpdiscover.entity.HistoryCase
import com.jaltatia.tpdiscover.entity.SearchCase
import com.jaltatia.tpdiscover.entity.SearchProduct
import com.jaltatia.tpdiscover.search.SearchType
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView

/**
 * Search of products or cases. The search type comes with the label the caller passes (the hint of
 * SearchType); a tap on a result opens its detail page, a tap on a keyword of the search history
 * searches it again.
 */
class SearchFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(content: String, isFromOther: Boolean): SearchFragment {
            // The keys written here are the ones initView and onActivityCreated read back.
            val fragment = SearchFragment()
            fragment.arguments = Bundle().apply {
                putString("search_content", content)
                putBoolean("search_from_other", isFromOther)
            }
            return fragment
        }
    }

    private var binding: SearchFragmentBinding? = null
    private var searchViewModel: SearchViewModel? = null
    private val productAdapter = SearchProductAdapter()
    private val caseAdapter = SearchCaseAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so the views are wired only once and the
        // same root is returned each time.
        if (binding == null) {
            binding = SearchFragmentBinding.inflate(inflater, container, false)
            initView()
        }
        return binding?.root
    }

    private fun initView() {
        val binding = binding ?: return
        // Without arguments the hint is empty.
        val label = arguments?.getString("search_content", "") ?: ""
        binding.searchView.queryHint = label
        binding.productRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.productRecyclerView.adapter = productAdapter
        binding.caseRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.caseRecyclerView.adapter = caseAdapter
        binding.cancelText.setOnClickListener {
            hideSoftInput(it)
            goBack()
        }
        // Both the search and the done action submit. Other actions return false so the view's
        // default handling still runs.
        binding.searchView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search(v.text.toString())
                hideSoftInput(v)
                true
            } else {
                false
            }
        }
        binding.historyCollectionView.setListener(object : SearchItemCollectionView.OnItemClickedListener {
            override fun onItemClicked(item: String) {
                // Shows the tapped keyword in the box without submitting it there, then searches
                // for it directly.
                binding.searchView.setQuery(item, false)
                search(item)
            }
        })
        binding.historyDeleteButton.setOnClickListener {
            // showHistory then reloads the list, which hides the history frame once nothing is
            // left.
            SearchRepository.clearSearchHistory()
            showHistory()
        }
        showHistory()
        productAdapter.onItemClickListener = object : SearchProductAdapter.OnItemClickListener {
            override fun onItemClick(view: View, item: SearchProduct) {
                showProductDetail(hostActivity()!!, this@SearchFragment, item.id, item.productName, item.productModel, item.thumbnail)
            }
        }
        caseAdapter.onItemClickListener = object : SearchCaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, item: SearchCase) {
                // The case is stored in the reading history, stamped with the current time, before
                // its detail page opens.
                CaseRepository.saveHistoryCase(HistoryCase(item.field, item.id, item.picture, item.title, System.currentTimeMillis()))
                openCaseDetail(hostActivity()!!, this@SearchFragment, item.field, item.id, item.picture, item.title, item.summary, 0, 0)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host activity, so search type and results are shared with anything else
        // that asks that activity for this view model.
        val viewModel = ViewModelProvider(hostActivity()!!)[SearchViewModel::class.java]
        searchViewModel = viewModel
        val label = arguments?.getString("search_content", "") ?: ""
        // If no SearchType label matches, the view model keeps its current type, which is PRODUCT
        // unless changed elsewhere.
        SearchType.values().firstOrNull { it.label == label }?.let { viewModel.searchModel.value = it }
        // isCase is fixed here; list visibility and the empty text follow it even if searchModel
        // changes later.
        val isCase = viewModel.searchModel.value == SearchType.CASE
        binding?.productRecyclerView?.visibility = if (isCase) View.GONE else View.VISIBLE
        binding?.caseRecyclerView?.visibility = if (isCase) View.VISIBLE else View.GONE
        viewModel.products.observe(viewLifecycleOwner, Observer {
            // The adapter gets the current keyword before the new list, so the rows are bound with
            // the keyword that produced them.
            productAdapter.keyword = viewModel.keyword.value ?: ""
            productAdapter.setList(it)
            // The empty text shows only for the visible list, and only once a keyword exists, so
            // the initial empty lists delivered at start do not show it.
            showEmpty(!isCase && it.isEmpty() && !viewModel.keyword.value.isNullOrEmpty())
        })
        viewModel.cases.observe(viewLifecycleOwner, Observer {
            caseAdapter.keyword = viewModel.keyword.value ?: ""
            caseAdapter.setList(it)
            showEmpty(isCase && it.isEmpty() && !viewModel.keyword.value.isNullOrEmpty())
        })
    }

    private fun showEmpty(empty: Boolean) {
        binding?.emptyText?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun showHistory() {
        val history = SearchRepository.loadSearchHistory()
        // An empty history hides the whole history frame.
        binding?.historyFrame?.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        binding?.historyCollectionView?.setData(history)
    }

    private fun search(content: String) {
        // Blank input is ignored. Otherwise the trimmed text is searched, then saved, then the
        // history is redrawn; for example "  lamp " becomes "lamp".
        if (content.isNotBlank()) {
            searchViewModel?.search(content.trim())
            SearchRepository.saveSearchHistory(content.trim())
            showHistory()
        }
    }
}
