package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;

import java.util.ArrayList;

/**
 * Multi-select delete mode over the album's paramList. Positions, not ids, are tracked, so the
 * list must not change while this fragment is showing.
 */
public class CameraDisplayDelFragment extends BaseFragment implements View.OnClickListener, CameraDisplayAlbumAdapter.OnItemCheckListener {

    public final static String TAG = CameraDisplayDelFragment.class.getSimpleName();

    private IPCAppContext appContext;
    private int requestId;

    private RecyclerView recyclerView;
    TitleBar titleBar;
    ImageView deleteButton;
    private CameraDisplayAlbumAdapter adapter;
    /**
     * Holds adapter positions. The adapter receives this same list and reads it to draw check
     * marks.
     */
    private ArrayList<Integer> selectedPositions;
    private int listType;
    private long deviceId;
    private CameraDisplayAlbumActivity albumActivity;

    private void updateSelectionState() {
        // Equal sizes are treated as "all selected". Positions are added only once, so the count
        // can match only when every item is chosen. An empty album counts as all selected.
        if (selectedPositions.size() == adapter.getItems().size()) {
            titleBar.setLeftTextAndListener(getActivity().getString(R.string.common_deselect_all), this);
            titleBar.setCenterText(getActivity().getString(R.string.camera_display_album_delete_select,
                    selectedPositions.size()));
            deleteButton.setEnabled(true);
        } else {
            titleBar.setLeftTextAndListener(getActivity().getString(R.string.common_select_all), this);
            if (selectedPositions.isEmpty()) {
                titleBar.setCenterText(getActivity().getString(R.string.camera_display_select_please));
                deleteButton.setEnabled(false);
            } else {
                titleBar.setCenterText(getActivity().getString(R.string.camera_display_album_delete_select,
                        selectedPositions.size()));
                deleteButton.setEnabled(true);
            }
        }
        adapter.refreshAll();
    }

    private void initDeleteButton(View v) {
        deleteButton = v.findViewById(R.id.bottom_del_iv);
        deleteButton.setOnClickListener(this);
        deleteButton.setEnabled(false);
    }

    private void initRecyclerView(View v) {
        // The list is cleared in case the view is rebuilt while the fragment instance survives.
        selectedPositions.clear();
        adapter = new CameraDisplayAlbumAdapter(albumActivity, R.layout.listitem_display_album,
                albumActivity.paramList, null, this, selectedPositions, deviceId, listType);
        recyclerView = v.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        // Four photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(albumActivity, 4));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        albumActivity = (CameraDisplayAlbumActivity) getActivity();
        deviceId = albumActivity.getAlbumDeviceId();
        listType = albumActivity.getListType();
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        selectedPositions = new ArrayList<>();
    }

    private void initTitleBar(View v) {
        titleBar = v.findViewById(R.id.title_bar);
        titleBar.setCenterText(getActivity().getString(R.string.camera_display_select_please));
        titleBar.setLeftBackIcon(0, null);
        titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
        titleBar.setRightTextAndListener(getString(R.string.common_cancel), this);
    }

    private void initView(View v) {
        initTitleBar(v);
        initRecyclerView(v);
        initDeleteButton(v);
    }

    public static CameraDisplayDelFragment newInstance() {
        CameraDisplayDelFragment fragment = new CameraDisplayDelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void toggleSelectAll() {
        // Selecting all rebuilds 0..n-1 in order, replacing any partial selection.
        if (selectedPositions.size() == adapter.getItems().size()) {
            selectedPositions.clear();
        } else {
            selectedPositions.clear();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                selectedPositions.add(i);
            }
        }
        updateSelectionState();
    }

    private void deleteSelectedPhotos() {
        int[] selectedIds = new int[selectedPositions.size()];
        for (int i = 0; i < selectedIds.length; i++) {
            // Each selected position is mapped to the photo's id through getIParam0. Example: with
            // positions [2, 0], the ids are items[2] first, then items[0].
            selectedIds[i] = adapter.getItems().get(selectedPositions.get(i)).getIParam0();
        }
        requestId = appContext.devReqDelSaverPicInfo(deviceId, listType, selectedIds);
        // A negative request id is itself passed as the error code to look up the message.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(getActivity().getString(R.string.camera_display_del_photoing));
        }
    }

    private void showDeleteConfirmDialog() {
        final CustomLayoutDialog photoDialog = CustomLayoutDialog.newInstance();
        photoDialog.setLayoutId(R.layout.dialog_display_del_photo).setListener(new DialogBindListener() {
            @Override
            public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog) {
                holder.setOnClickListener(R.id.del_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSelectedPhotos();
                        photoDialog.dismiss();
                    }
                });

                holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0.3f).setShowBottom(true).showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                onDeleteResult(event);
            }
        }
    };

    @Override
    public void onItemCheck(int position) {
        if (selectedPositions.contains(position)) {
            // Removing by Integer.valueOf removes the value, not the element at that index.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        updateSelectionState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                toggleSelectAll();
                break;
            case R.id.title_bar_right_tv:
                getActivity().onBackPressed();
                break;
            case R.id.bottom_del_iv:
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera_diaplay_del, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private void onDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // Beans are collected first and removed afterwards. Removing by index during the loop
            // would shift the later positions.
            ArrayList<ParamBean> beanList = new ArrayList<>();
            for (Integer integer : selectedPositions) {
                beanList.add(albumActivity.paramList.get(integer));
            }
            for (ParamBean paramBean : beanList) {
                albumActivity.paramList.remove(paramBean);
            }
            // The parent reads checkedCount as the number deleted. Popping the back stack returns
            // to the album.
            albumActivity.checkedCount = selectedPositions.size();
            albumActivity.getSupportFragmentManager().popBackStack();
        } else {
            // On failure the selection is kept so the user can retry, and the error message comes
            // from param1.
            showToast(appContext.getErrorMessage(event.param1));
        }
    }
}
