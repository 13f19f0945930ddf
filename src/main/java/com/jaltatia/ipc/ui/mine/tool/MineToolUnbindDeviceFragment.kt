package com.jaltatia.ipc.ui.mine.tool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fast.ipc.R
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.ipc.bean.DeviceBean
import com.jaltatia.ipc.common.BaseVMFragment
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.databinding.FragmentMineToolUnbindDeviceBinding
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolUnbindDeviceViewModel
import com.jaltatia.ipc.ViewIds

class MineToolUnbindDeviceFragment : BaseVMFragment<MineToolUnbindDeviceViewModel>(), View.OnClickListener {

    private val deviceListBeans = mutableListOf<DeviceBean>()

    // The views of the fragment layout, found by their ids.
    private val unbindDeviceRv: RecyclerView
        get() = requireView().findViewById(ViewIds.unbindDeviceRv)
    private val unbindDeviceAllSelectedIv: ImageView
        get() = requireView().findViewById(ViewIds.unbindDeviceAllSelectedIv)
    private val unbindDeviceAllSelectedTv: TextView
        get() = requireView().findViewById(ViewIds.unbindDeviceAllSelectedTv)
    private val unbindRelationshipActionTv: TextView
        get() = requireView().findViewById(ViewIds.unbindRelationshipActionTv)
    private lateinit var titleBar: TitleBar
    private lateinit var adapter: MineGeneralToolUnbindRecyclerViewAdapter
    private lateinit var activity: MineToolManagerActivity
    private lateinit var titleRightText: TextView

    private fun initTitleBar() {
        titleBar
                .setCenterText(getString(R.string.general_device_unbind))
                .setLeftBackIcon(R.drawable.titlebar_back_light) {
                    activity.finish()
                }
                .setRightTextColorAndListener(getString(R.string.general_select), resources.getColor(R.color.theme_highlight_on_bright_bg), this)
        // The right text is kept so that onClick can match it and the state observer can restyle
        // it.
        titleRightText = titleBar.rightText as TextView
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.mUiSate.observe(viewLifecycleOwner, Observer {
            if (it.updateTitleRightTv) {
                titleRightText.setTextColor(
                        if (mViewModel.isDeviceEmpty.get()!!)
                            resources.getColor(R.color.black_28)
                        else
                            resources.getColor(R.color.theme_highlight_on_bright_bg))
                titleRightText.text =
                        if (mViewModel.isSelectedMode.get()!!)
                            getString(R.string.common_cancel)
                        else
                            getString(R.string.general_select)
                // With no devices, the Select/Cancel text is greyed out and made unclickable, so
                // onSelectChange cannot run on an empty list.
                titleRightText.isClickable = !mViewModel.isDeviceEmpty.get()!!
            }
            if (it.updateListData) {
                adapter.notifyDataSetChanged()
            }
            if (it.onModifyListSuccess){
                setRefreshResult()
            }
        })
        mViewModel.selectedStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                // Status 1 means all selected. Status 0 disables the unbind action, and any other
                // value, such as partial, enables it but leaves the header checkbox unchecked.
                1 -> {
                    unbindRelationshipActionTv.isClickable = true
                    unbindRelationshipActionTv.setTextColor(resources.getColor(R.color.black_87))
                    unbindDeviceAllSelectedIv.setImageResource(R.drawable.device_setting_checkbox_checked)
                }
                0 -> {
                    unbindRelationshipActionTv.isClickable = false
                    unbindRelationshipActionTv.setTextColor(resources.getColor(R.color.black_28))
                    unbindDeviceAllSelectedIv.setImageResource(R.drawable.device_setting_checkbox_unchecked)
                }
                else -> {
                    unbindRelationshipActionTv.isClickable = true
                    unbindRelationshipActionTv.setTextColor(resources.getColor(R.color.black_87))
                    unbindDeviceAllSelectedIv.setImageResource(R.drawable.device_setting_checkbox_unchecked)
                }
            }
        })
        mViewModel.deviceListBeans.observe(viewLifecycleOwner, Observer {
            // Copy into the list the adapter owns, replacing it in place, because the adapter
            // reads this same instance and holds no list of its own.
            deviceListBeans.clear();
            deviceListBeans.addAll(it);
            adapter.notifyDataSetChanged()
        })
    }

    // RESULT_FIRST_USER together with both refresh flags tells the launching screen to reload.
    // Only the result is set here, and the activity is not finished.
    private fun setRefreshResult() {
        val intent = Intent()
        intent.putExtra("setting_need_refresh", true)
        intent.putExtra("devicelist_refresh", true)
        getActivity()?.setResult(Activity.RESULT_FIRST_USER, intent)
    }

    // initData assigns activity and adapter, which initView and the observers read as lateinit
    // fields, so it must run before them.
    override fun initData() {
        activity = getActivity() as MineToolManagerActivity
        adapter = MineGeneralToolUnbindRecyclerViewAdapter()
        mViewModel.refreshData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine_tool_unbind_device
    }

    override fun initView() {
        (mBinding as FragmentMineToolUnbindDeviceBinding).setViewModel(mViewModel)

        // The title bar belongs to the host activity, so this fragment rewrites its text and
        // listeners.
        titleBar = activity.titleBar
        initTitleBar()
        unbindDeviceRv.adapter = adapter
        unbindDeviceRv.layoutManager = LinearLayoutManager(activity)
        unbindDeviceAllSelectedIv.setOnClickListener(this)
        unbindDeviceAllSelectedTv.setOnClickListener(this)
        unbindRelationshipActionTv.setOnClickListener(this)

        mViewModel.refreshView()
    }

    override fun onClick(view: View) {
        if (view == unbindDeviceAllSelectedTv || view == unbindDeviceAllSelectedIv) {
            mViewModel.selectedOrUnselectedAllDevice()
        } else if (view == unbindRelationshipActionTv) {
            showUnbindDialog(-1, false)
        } else if (view == titleRightText) {
            mViewModel.onSelectChange()
        }
    }

    override fun initVM(): MineToolUnbindDeviceViewModel {
        return ViewModelProvider(this).get(MineToolUnbindDeviceViewModel::class.java)
    }

    // deviceId is read only when isSingle is true, and the select-mode path passes -1.
    private fun showUnbindDialog(deviceId: Long, isSingle: Boolean) {
        val tipDialog: DialogFragment = TipsDialog.newInstance(getString(R.string.common_hint),
                getString(R.string.general_unbind_devices_tips), true, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(object : TipsDialog.ButtonClickListener {
                    override fun onButtonClickListener(tag: Int, showDialog: TipsDialog) {
                        showDialog.dismiss()
                        // The dialog is dismissed on either button, and tag 2 is the confirm
                        // button set up above.
                        if (tag == 2) {
                            if (isSingle) {
                                mViewModel.unbindSingleDevice(deviceId)
                            } else {
                                // This passes a zero-filled array whose length is the selected
                                // count, for example 3 checked rows give [0, 0, 0]. No device IDs
                                // are copied into it here.
                                mViewModel.unbindSelectedDevices(LongArray(adapter.getSelectedCount()))
                            }
                        }
                    }
                })
        tipDialog.show(parentFragmentManager, BaseVMFragment.tag)
    }

    inner class MineGeneralToolUnbindRecyclerViewAdapter : RecyclerView.Adapter<MineGeneralToolUnbindRecyclerViewAdapter.MyUnbindDeviceViewHolder>() {

        override fun getItemCount(): Int {
            return deviceListBeans.size
        }

        override fun onBindViewHolder(holder: MyUnbindDeviceViewHolder, position: Int) {

            val coverUri = deviceListBeans[position].coverUri
            setPreviewImageView(position, coverUri, holder.previewIv)
            holder.deviceNameTv.text = deviceListBeans[position].alias
            // The first row hides its divider, so dividers appear only between rows.
            holder.dividerView.visibility = if (position > 0) View.VISIBLE else View.GONE
            val selectedStatus = mViewModel.selectedStatus.value
            val selectedMode = mViewModel.isSelectedMode.get()!!
            if (selectedMode){
                holder.unbindDeviceBtn.visibility = View.GONE
                holder.selectionIv.visibility = View.VISIBLE
            }else{
                holder.unbindDeviceBtn.visibility = View.VISIBLE
                holder.selectionIv.visibility = View.GONE
            }
            // Status 0 or 1 is a select-all or select-none state, and binding writes it back into
            // each row's mask so the masks agree with the header checkbox. Only status 2, or a
            // null status, keeps each row's own mask.
            if (selectedStatus != null && selectedStatus == 1) {
                holder.selectionIv.setImageResource(R.drawable.device_setting_checkbox_checked)
                deviceListBeans[position].selectedMask = 1
            } else if (selectedStatus != null && selectedStatus == 0) {
                holder.selectionIv.setImageResource(R.drawable.device_setting_checkbox_unchecked)
                deviceListBeans[position].selectedMask = 0
            } else {
                // A mask other than 0 or 1 changes no image here, so a recycled holder keeps the
                // checkbox image it last showed.
                if (deviceListBeans[position].selectedMask == 0) {
                    holder.selectionIv.setImageResource(R.drawable.device_setting_checkbox_unchecked)
                } else if (deviceListBeans[position].selectedMask == 1) {
                    holder.selectionIv.setImageResource(R.drawable.device_setting_checkbox_checked)
                }
            }
            holder.unbindDeviceBtn.setOnClickListener {
                // Read the position at click time instead of capturing the bind-time position,
                // which is stale once items move. NO_POSITION means the holder is detached or its
                // position is pending, and then the click is ignored.
                val curPosition = holder.adapterPosition
                if (curPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                showUnbindDialog(deviceListBeans[curPosition].deviceID, true)
            }
            holder.itemRelativeLayout.setOnClickListener {
                val curPosition = holder.adapterPosition
                if (curPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                when {
                    deviceListBeans[curPosition].selectedMask == 0 -> {
                        deviceListBeans[curPosition].selectedMask = 1
                        // Selecting this row can only leave the list fully selected or partly
                        // selected, never empty. The status is recounted after the mask flips, so
                        // status 1 means every row is now checked.
                        if (getSelectedStatus() == 1){
                            mViewModel.setSelectedStatus(1)
                        }else{
                            mViewModel.setSelectedStatus(2)
                        }
                    }
                    deviceListBeans[curPosition].selectedMask == 1 -> {
                        deviceListBeans[curPosition].selectedMask = 0
                        // The mask was just cleared, so the recount gives 0 only when no row is
                        // left checked. Otherwise some rows are still checked and the status is
                        // partial.
                        if (getSelectedStatus() == 0){
                            mViewModel.setSelectedStatus(0)
                        }else{
                            mViewModel.setSelectedStatus(2)
                        }
                    }
                }
                // The header status may have changed, and that changes how every row binds, so all
                // rows are rebound, not only the one that was clicked.
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyUnbindDeviceViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_general_tool_unbind_device, parent, false)
            return MyUnbindDeviceViewHolder(view)
        }


        private fun setPreviewImageView(position: Int, coverUri: String, previewIv: ImageView) {
            if (TextUtils.isEmpty(coverUri)) {
                // Without a cover, type 0 or any channel other than -1 gets the IPC placeholder,
                // and everything else gets the NVR placeholder.
                if (deviceListBeans[position].type == 0
                        || deviceListBeans[position].channelID != -1) {
                    previewIv.setImageResource(R.drawable.device_cover_ipc_default)
                } else {
                    previewIv.setImageResource(R.drawable.device_cover_nvr_default)
                }
            } else {
                // Fisheye covers are centred inside on a black background without scaling up. A
                // recycled holder keeps this styling when it is later bound to a non-fisheye row.
                if (deviceListBeans[position].isSupportFishEye) {
                    previewIv.setBackgroundColor(resources.getColor(R.color.black))
                    previewIv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                previewIv.setImageURI(Uri.parse(coverUri))
            }
        }

        fun getSelectedCount(): Int {
            var count = 0
            for (i in deviceListBeans.indices) {
                if (deviceListBeans[i].selectedMask == 1) {
                    count++
                }
            }
            return count
        }

        // 0: none selected, 1: all selected, 2: partly selected
        private fun getSelectedStatus(): Int {
            var unselectedCount = 0
            var selectedCount = 0
            for (i in deviceListBeans.indices) {
                if (deviceListBeans[i].selectedMask == 0) {
                    unselectedCount++
                }
                if (deviceListBeans[i].selectedMask == 1) {
                    selectedCount++
                }
            }
            // An empty list matches the first test, because 0 equals its size of 0, so empty
            // reports as none selected. Masks other than 0 or 1 count toward neither total, which
            // makes the result partial.
            return if (unselectedCount == deviceListBeans.size) {
                0
            } else if (selectedCount == deviceListBeans.size) {
                1
            } else {
                2
            }
        }

        inner class MyUnbindDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val previewIv: ImageView = view.findViewById(R.id.recorder_preview_iv)
            val selectionIv: ImageView = view.findViewById(R.id.device_selected_iv)
            val deviceNameTv: TextView = view.findViewById(R.id.device_name_tv)
            val unbindDeviceBtn: TextView = view.findViewById(R.id.unbind_device_btn)
            val itemRelativeLayout: View = view.findViewById(R.id.itemView_relativeLayout)
            val dividerView: View = view.findViewById(R.id.divider_view)
        }
    }
}
