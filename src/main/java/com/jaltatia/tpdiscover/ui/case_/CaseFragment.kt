/*
 * Builds the case list page. A RecyclerView is added to the inflated layout, and the activity's
 * CaseViewModel supplies the list through LiveData. The adapter redraws on each update. A row tap
 * first saves a HistoryCase stamped with the current time, then opens the case detail with the
 * row's position and the list size.
 */
package com.jaltatia.tpdiscover.ui.case_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.databinding.CaseFragmentBinding
import com.jaltatia.tpdiscover.databinding.CaseListVhBinding
import com.jaltatia.tpdiscover.entity.HistoryCase
import com.jaltatia.tpdiscover.entity.NewCase
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.BaseFragment

/**
 * All cases: the case list, newest first; a tap opens the case detail and records it as read.
 */
class CaseFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = CaseFragment()
    }

    private var binding: CaseFragmentBinding? = null
    private var caseViewModel: CaseViewModel? = null
    private val caseAdapter = CaseListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreations, so the RecyclerView is added only once, and
        // later calls return the same root.
        if (binding == null) {
            binding = CaseFragmentBinding.inflate(inflater, container, false)
            val recyclerView = RecyclerView(inflater.context)
            recyclerView.layoutManager = LinearLayoutManager(inflater.context)
            recyclerView.adapter = caseAdapter
            (binding!!.root as ViewGroup).addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the loaded list outlives this fragment's view and is shared
        // with other case pages of that activity.
        caseViewModel = ViewModelProvider(hostActivity()!!)[CaseViewModel::class.java]
        // Observed with the view lifecycle, so the observer goes away with the view; each update
        // replaces the whole adapter list.
        caseViewModel?.newCases?.observe(viewLifecycleOwner, Observer {
            caseAdapter.cases = it
            caseAdapter.notifyDataSetChanged()
        })
        caseViewModel?.loadNewCases()
    }

    override fun onMyResume() {
        super.onMyResume()
        // Tells the detail listener, if one is registered, to refresh whenever this page shows
        // again.
        DiscoverRecord.detailFragmentListener?.onDetailRefresh()
    }

    private fun openCase(case: NewCase, position: Int) {
        // The history entry is written before the detail opens, with the tap time in milliseconds.
        CaseRepository.saveHistoryCase(HistoryCase(case.field, case.id, case.picture, case.title, System.currentTimeMillis()))
        openCaseDetail(hostActivity()!!, this, case.field, case.id, case.picture, case.title, case.summary, position, caseAdapter.itemCount)
    }

    private inner class CaseListAdapter : RecyclerView.Adapter<CaseHolder>() {
        var cases: List<NewCase> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CaseHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.case_list_vh, parent, false))

        override fun onBindViewHolder(holder: CaseHolder, position: Int) {
            val case = cases[position]
            holder.binding.setNewCase(case)
            holder.binding.executePendingBindings()
            // adapterPosition is read at tap time rather than bind time, so it matches the list as
            // it is at the tap; it is -1 (NO_POSITION) while the row is being removed.
            holder.binding.root.setOnClickListener { openCase(case, holder.adapterPosition) }
        }

        override fun getItemCount() = cases.size
    }

    private class CaseHolder(val binding: CaseListVhBinding) : RecyclerView.ViewHolder(binding.root)
}
