/*
 * A list of data sizes for the mobile data reminder, shown inside MineToolManagerActivity, whose
 * title bar it takes over. The view model supplies the labels and a parallel array of flags, and a
 * flag of 1 ticks the row. A tap hands the row position to the view model and closes the host
 * activity.
 */
package com.jaltatia.ipc.ui.mine.tool

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fast.ipc.R
import com.jaltatia.ipc.common.BaseVMFragment
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolChooseDataFlowViewModel

/**
 * The list of data sizes the mobile data reminder can remind at; the current one is ticked and a
 * tap saves the size (turning the reminder on) and closes the screen.
 */
class MineToolChooseDataFlowFragment : BaseVMFragment<MineToolChooseDataFlowViewModel>(false) {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_device_setting_choose_date
    }

    override fun initVM(): MineToolChooseDataFlowViewModel {
        return ViewModelProvider(this).get(MineToolChooseDataFlowViewModel::class.java)
    }

    override fun initData() {
        mViewModel.initListData()
    }

    /**
     * The host must be MineToolManagerActivity, or the cast throws. Back closes the whole host
     * activity, not just this fragment.
     */
    override fun initView() {
        (activity as MineToolManagerActivity).titleBar
            .setCenterText(getString(R.string.general_data_limitation))
            .setLeftBackListener(View.OnClickListener { activity?.finish() })
        val listView = requireView().findViewById<ListView>(R.id.date_choose_list_view)
        listView.adapter = DataFlowAdapter(requireContext(), mViewModel.mStringSize, mViewModel.mMasks)
        // The clicked position indexes the same lists the adapter shows, so a tap on the third row
        // saves the third size, and the screen closes right after.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            mViewModel.setLimitSize(position)
            activity?.finish()
        }
    }

    private class DataFlowAdapter(
        context: Context,
        private val labels: List<String>,
        private val flags: IntArray
    ) : BaseAdapter() {

        private val inflater = LayoutInflater.from(context)

        /**
         * The row count follows labels, so flags must be at least as long, or getView throws for
         * the extra rows.
         */
        override fun getCount(): Int = labels.size

        override fun getItem(position: Int): Any = labels[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Rows are reused through convertView, and the tick is set on every bind so a reused
            // row never keeps another row's tick.
            val view = convertView
                ?: inflater.inflate(R.layout.device_setting_choose_date_list_view_item, parent, false)
            view.findViewById<TextView>(R.id.day_of_week_tv).text = labels[position]
            view.findViewById<ImageView>(R.id.day_of_week_selected_iv).visibility =
                if (flags[position] == 1) View.VISIBLE else View.GONE
            return view
        }
    }
}
