package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.ui.cloudai.CloudAIServiceActivity;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;

import java.util.List;

public class SettingTimePlanListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingTimePlanAdapter.OnPlanItemListener {

    private Button addPlanButton;
    private TextView addTipsTv;
    private RecyclerView planRecyclerView;
    private SettingTimePlanAdapter planAdapter;
    private List<PlanBean> planList;

    private int maxPlanCount;

    private boolean modifyMode = false;

    /**
     * Add is disabled once the list holds maxPlanCount plans; with maxPlanCount 0 it is always
     * disabled.
     */
    private void updateAddButtonState() {
        if (planList.size() >= maxPlanCount) {
            addPlanButton.setEnabled(false);
        } else {
            addPlanButton.setEnabled(true);
        }
    }

    /**
     * Returns the lowest index from 1 up that no plan in the list uses. If every index up to the
     * device maximum is taken, the loop runs past the end and returns maximum + 1, e.g. max 3 with
     * plans 1,2,3 returns 4.
     */
    private int findFreePlanIndex() {
        // 从 1 开始遍历，查找数据中未使用的
        int freePlanIndex = 1;
        // The upper bound is the device maximum, not maxPlanCount, so a free index above 4 can
        // still be chosen on devices that allow more.
        for (; freePlanIndex <= device.getAIAssistantMsgPushPlanMaxNum(); freePlanIndex++) {
            boolean freeIndexInList = false;
            for (PlanBean planBean : planList) {
                if (freePlanIndex == planBean.getPlanIndex()) {
                    freeIndexInList = true;
                    break;
                }
            }

            if (!freeIndexInList) {
                break;
            }
        }
        return freePlanIndex;
    }

    private void refreshPlanList() {
        // Refetches the list from appContext instead of editing the local copy, so the adapter and
        // the add button both follow the stored plans.
        planList = appContext.devGetAIAssistantMsgPushPlanList(device.getDeviceID(), channelId, listType);
        planAdapter.setItems(planList);
        updateAddButtonState();
    }

    private void initPlanList(View view) {
        planRecyclerView = view.findViewById(R.id.setting_time_plan_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        planRecyclerView.setLayoutManager(linearLayoutManager);
        TPDividerItemDecoration divider = new TPDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL,
                getResources().getDrawable(R.drawable.shape_divider));
        divider.setShowLastDivider(true);
        planRecyclerView.addItemDecoration(divider);

        planAdapter = new SettingTimePlanAdapter(getActivity(), R.layout.listitem_setting_time_plan, this, planList);
        planRecyclerView.setAdapter(planAdapter);

        updateAddButtonState();
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        Bundle bundle = getArguments();
        modifyMode = bundle.getBoolean("setting_is_modify_mode");
        // planList must be loaded before initView, because initPlanList hands it to the adapter
        // and updateAddButtonState reads its size.
        planList = appContext.devGetAIAssistantMsgPushPlanList(device.getDeviceID(), channelId, listType);

        // Caps the count at 4: a device maximum of 6 gives 4, a maximum of 2 gives 2.
        maxPlanCount = device.getAIAssistantMsgPushPlanMaxNum() < 4 ? device.getAIAssistantMsgPushPlanMaxNum() : 4;
    }

    private void initTitleBar(View view) {
        TextView manageMsgTipsTextView = view.findViewById(R.id.setting_time_plan_list_title_tv);
        TextView titleTipsTextView = view.findViewById(R.id.setting_time_plan_list_tip_tv);

        // Modify mode shows a plain back-and-title bar; otherwise the bar works as a setup step
        // with a previous-step text on the left and a finish button on the right.
        if (modifyMode) {
            titleBar.setLeftBackListener(this);
            titleBar.setCenterText(getString(R.string.setting_msg_time_plan_list));

            ViewUtils.setVisibility(View.GONE, manageMsgTipsTextView, titleTipsTextView);
        } else {
            // Icon 0 clears the left icon while keeping this as its click listener.
            titleBar.setLeftBackIcon(0, this);
            titleBar.setLeftTextAndListener(getString(R.string.common_preview_step), this);

            titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.white), this);
            titleBar.getRightText().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_radius_6_blue_layout));
            RelativeLayout.LayoutParams rightTvLp = (RelativeLayout.LayoutParams) titleBar.getRightText().getLayoutParams();
            rightTvLp.rightMargin = DeviceUtils.dpToPx(8, modifyActivity);
            titleBar.getRightText().setLayoutParams(rightTvLp);

            titleBar.setDividerBackground(View.GONE);

            ViewUtils.setVisibility(View.VISIBLE, manageMsgTipsTextView, titleTipsTextView);
        }

    }

    private void initView(View view) {
        initTitleBar(view);

        view.findViewById(R.id.setting_time_plan_list_content_layout).setBackgroundColor(
                getResources().getColor(modifyMode ? R.color.light_gray_7 : R.color.white));

        addPlanButton = view.findViewById(R.id.setting_time_plan_add_btn);
        addTipsTv = view.findViewById(R.id.setting_time_plan_add_tips_tv);
        // The tip text takes maxPlanCount as a format argument, so initData must run before
        // initView.
        addTipsTv.setText(getString(R.string.setting_msg_time_plan_list_add_tip, maxPlanCount));
        addPlanButton.setOnClickListener(this);

        initPlanList(view);
    }

    @Override
    public void onPlanClicked(int position) {
        // position indexes planList, which must be the same list the adapter shows.
        PlanBean clickedPlan = planList.get(position);
        openPlanEditor(clickedPlan, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the editor means a plan changed, so the list is reloaded; any other
        // result leaves it as is.
        if (resultCode == 1) {
            refreshPlanList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
            case R.id.title_bar_left_tv:
                modifyActivity.finish();
                break;

            case R.id.title_bar_right_tv:
                CloudAIServiceActivity.startWithRefresh(getActivity(), true);
                break;

            // The new plan takes the first free index so that it does not clash with an existing
            // plan.
            case R.id.setting_time_plan_add_btn:
                // 生成默认值
                PlanBean defaultPlan = new PlanBean();
                defaultPlan.setDefaultPlan();
                defaultPlan.setPlanIndex(findFreePlanIndex());

                // 进入编辑页面
                openPlanEditor(defaultPlan, false);

            // The add case has no break and falls into default, which only breaks.
            default:
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_time_plan_list, container, false);
        // initData must run before initView, since views read modifyMode, maxPlanCount and
        // planList.
        initData();
        initView(view);

        return view;
    }

    private void openPlanEditor(PlanBean plan, boolean editMode) {
        Bundle bundle = new Bundle();
        // Tells the editor whether it edits an existing plan (true) or creates one (false).
        bundle.putBoolean("setting_is_modify_mode", editMode);
        bundle.putParcelable("setting_time_plan", plan);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId,
                listType, 209, bundle);
    }

    @Override
    public void onPlanDeleted(int position) {
        // 删除该列表项对应的时间规划
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent result) {
                dismissLoading();
                // 更新界面
                refreshPlanList();
            }

            @Override
            public void onFailure(BaseEvent error) {
                dismissLoading();

                showToast(error.errorMsg);
            }
        });
        // The adapter position, not the plan's own index, is what is sent for deletion.
        chain.dispatchTaskId(appContext.devReqDeleteAIAssistantMsgPushPlans(device.getDeviceID(),
                channelId, listType, new int[] {position}));
    }
}
