package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;

public class MineGeneralToolSoftDecodeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MineGeneralToolSoftDecodeFragment.class.getSimpleName();

    private TitleBar titleBar;

    private boolean decodeEnabled;
    private AnimationSwitch decodeSwitch;

    private IPCAppContext appContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_tool_soft_decode, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The title bar is taken from the host activity. That activity assigns it before this
        // fragment is created.
        titleBar = ((MineGeneralToolActivity) getActivity()).getTitleBar();
        appContext = IPCApplication.instance.getAppContext();
        // Decode mode 1 means the switch is on. Any other value shows it as off.
        decodeEnabled = appContext.AppConfigGetDecodeMode() == 1;
    }

    private void initView(View view) {
        titleBar.setCenterText(getString(R.string.mine_tool_soft_decode), getResources().getColor(R.color.black_80));
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        decodeSwitch = (AnimationSwitch) view.findViewById(R.id.mine_soft_decode_switch);
        decodeSwitch.setCheckedDelayed(decodeEnabled);
        decodeSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_soft_decode_switch:
                toggleDecodeMode();
                break;
        }
    }

    private void toggleDecodeMode() {
        // Requests the opposite mode (1 to turn on, 0 to turn off). Local state and the switch
        // change only if the call returns 0.
        int errCode = appContext.AppConfigUpdateDecodeMode(decodeEnabled ? 0 : 1);
        if (errCode == 0) {
            decodeEnabled = !decodeEnabled;
            decodeSwitch.animateSwitch(decodeEnabled);
        } else {
            // On failure the switch keeps its old state and the user sees the error text for the
            // code.
            showToast(appContext.getErrorMessage(errCode));
        }
    }
}
