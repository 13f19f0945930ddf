package com.jaltatia.ipc.ui.mine.tool

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.AnimationSwitch
import com.jaltatia.ipc.common.BaseVMFragment
import com.jaltatia.ipc.common.TitleBar
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolSoftDecodeViewModel

class MineToolSoftDecodeFragment : BaseVMFragment<MineToolSoftDecodeViewModel>(false),
    View.OnClickListener {

    private lateinit var mTitleBar: TitleBar

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine_tool_soft_decode
    }

    override fun initData() {
        mViewModel.loadSoftDecodeStatus()
    }

    override fun initView() {
        // This cast assumes the fragment is hosted by MineToolManagerActivity, because the title
        // bar belongs to that activity.
        mTitleBar = (activity as MineToolManagerActivity).titleBar
        mTitleBar.setCenterText(
            getString(R.string.mine_tool_soft_decode),
            resources.getColor(R.color.black_80)
        ).setLeftBackListener(View.OnClickListener {
            activity?.finish()
        })

        // The switch starts in the stored state without animation. Later changes animate through
        // the observer.
        requireView().findViewById<AnimationSwitch>(ViewIds.softDecodeSwitch).setCheckedDelayed(mViewModel.isSoftDecodeEnabled())
        requireView().findViewById<AnimationSwitch>(ViewIds.softDecodeSwitch).setOnClickListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.getSoftDecodeUIModel().observe(viewLifecycleOwner) { uiModel ->
            if (uiModel.switchDecodeMode) {
                requireView().findViewById<AnimationSwitch>(ViewIds.softDecodeSwitch)
                    .animateSwitch(mViewModel.isSoftDecodeEnabled())
            }
        }
    }

    override fun onClick(v: View) {
        if (v == requireView().findViewById<AnimationSwitch>(ViewIds.softDecodeSwitch)) {
            // The tap does not flip the switch itself; the view model toggles the mode and the
            // observer updates the switch.
            mViewModel.switchSoftDecode()
        }
    }

    override fun initVM(): MineToolSoftDecodeViewModel {
        return ViewModelProvider(this).get(MineToolSoftDecodeViewModel::class.java)
    }
}
