/*
 * The mobile data reminder screen, shown inside MineToolManagerActivity. initData has the view
 * model load the reminder state, the layout is bound to the view model, and the switch is set from
 * isRemindEnabled at start. A tap on the switch goes to switchFlowRemind. When the view model then
 * posts a UI model flagged updateSwitch, the observer animates the switch to the new state. The
 * size row opens the size list, and any return reloads the size.
 */
package com.jaltatia.ipc.ui.mine.tool

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.AnimationSwitch
import com.jaltatia.ipc.common.BaseVMFragment
import com.jaltatia.ipc.databinding.FragmentMineToolFlowRemindBinding
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolFlowRemindViewModel

/**
 * The mobile data reminder switch and, while it is on, the row that opens the size list.
 */
class MineToolFlowRemindFragment : BaseVMFragment<MineToolFlowRemindViewModel>(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine_tool_flow_remind
    }

    override fun initVM(): MineToolFlowRemindViewModel {
        return ViewModelProvider(this).get(MineToolFlowRemindViewModel::class.java)
    }

    override fun initData() {
        mViewModel.loadFlowRemind()
    }

    override fun initView() {
        (mBinding as FragmentMineToolFlowRemindBinding).setViewModel(mViewModel)
        (activity as MineToolManagerActivity).titleBar
            .setCenterText(getString(R.string.general_data_flow_remind_title))
            .setLeftBackListener(View.OnClickListener { activity?.finish() })
        val limitSwitch = requireView().findViewById<AnimationSwitch>(ViewIds.dataFlowLimitSwitch)
        limitSwitch.setCheckedDelayed(mViewModel.isRemindEnabled())
        limitSwitch.setOnClickListener(this)
        (mBinding as FragmentMineToolFlowRemindBinding).dataLimitLayout.setOnClickListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // a recreated view gets a fresh observer.
        mViewModel.getFlowRemindUIModel().observe(viewLifecycleOwner) { uiModel ->
            if (uiModel.updateSwitch) {
                requireView().findViewById<AnimationSwitch>(ViewIds.dataFlowLimitSwitch)
                    .animateSwitch(mViewModel.isRemindEnabled())
            }
        }
    }

    override fun onClick(v: View) {
        // The switch is matched by id and the size row by the bound view itself.
        if (v.id == ViewIds.dataFlowLimitSwitch) {
            mViewModel.switchFlowRemind()
        } else if (v == (mBinding as FragmentMineToolFlowRemindBinding).dataLimitLayout) {
            MineToolManagerActivity.launchFromFragment(
                activity, this,
                MineToolManagerActivity.TOOL_SETTING_TYPE_DATA_FLOW
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs for any request and result code, including a return without a choice.
        super.onActivityResult(requestCode, resultCode, data)
        // The size list saves directly and returns no data, so the size is read again.
        mViewModel.reloadLimitedSize()
    }
}
