package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;

public class MineGeneralToolFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This constant is not read anywhere here. The size shown always comes from the stored config.
     */
    private static final int DEFAULT_LIMIT_SIZE = 5;

    private View rootView;

    private TitleBar titleBar;

    private MineGeneralToolActivity activity;

    private IPCAppContext appContext;

    private AnimationSwitch limitSwitch;
    private RelativeLayout sizeContainer;
    private TextView sizeText;
    private View dividerView;

    private boolean limitEnabled;
    private int limitSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_general_tool, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar() {
        titleBar = activity.getTitleBar();
        titleBar.setCenterText(getString(R.string.general_data_flow_remind_title));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    private void initData() {
        // The cast requires the host to be MineGeneralToolActivity. initTitleBar calls getTitleBar
        // on it.
        activity = (MineGeneralToolActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();
        ParamBean paramBean = appContext.AppConfigGetCellularUsageRemind();
        limitEnabled = paramBean.getIParam0() == 1;
        limitSize = paramBean.getIParam1();
    }

    private void initView() {
        initTitleBar();
        limitSwitch = (AnimationSwitch) rootView.findViewById(R.id.mine_data_flow_limit_switch);
        limitSwitch.setOnClickListener(this);
        limitSwitch.setCheckedDelayed(limitEnabled);
        dividerView = rootView.findViewById(R.id.data_flow_divider_view);
        sizeContainer = (RelativeLayout) rootView.findViewById(R.id.data_flow_limit_relativeLayout);
        sizeContainer.setOnClickListener(this);
        sizeText = (TextView) rootView.findViewById(R.id.limitation_size_tv);
        // Hides the size row and its divider while the reminder is off.
        updateLimitViews();
        sizeText.setText(String.valueOf(limitSize).concat("MB"));
    }

    private void updateLimitViews() {
        sizeContainer.setVisibility(limitEnabled ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(limitEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the stored size whatever the request or result code, because the size list
        // saves directly and returns no data. For example, picking 30 then shows "30MB".
        limitSize = appContext.AppConfigGetCellularUsageRemind().getIParam1();
        sizeText.setText(String.valueOf(limitSize).concat("MB"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_flow_limit_relativeLayout:
                MineGeneralToolActivity.startFromFragment(activity, this, MineGeneralToolActivity.SETTING_DATA_FLOW);
                break;
            case R.id.mine_data_flow_limit_switch:
                // Refreshes the label only when the reminder is being turned on, just before the
                // size row becomes visible.
                if (!limitEnabled) sizeText.setText(String.valueOf(limitSize).concat("MB"));
                limitEnabled = !limitEnabled;
                limitSwitch.animateSwitch(limitEnabled);
                updateLimitViews();
                // Saves the new on/off state together with the current size. The switch and views
                // update before this call, whether or not the save works.
                appContext.AppConfigUpdateCellularUsageRemind(limitEnabled, limitSize);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
