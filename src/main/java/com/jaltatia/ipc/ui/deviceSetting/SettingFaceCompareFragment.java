package com.jaltatia.ipc.ui.deviceSetting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.face.ImageClipActivity;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for face comparison and visitor alerts. albumType picks the backend: 0 is the
 * cloud visitor alarm, 1 is the on-device face album (alarm source 0), and 2 is the cloud face
 * album (alarm source 1). Exactly one of the black and white lists is active at a time, chosen by
 * whiteMode.
 */
public class SettingFaceCompareFragment extends BaseModifyDeviceSettingInfoFragment
        implements SettingItemView.OnSettingItemClickListener, View.OnClickListener, PermissionUtils.PermissionListener {

    public static final String TAG = SettingFaceCompareFragment.class.getSimpleName();
    private ArrayList<FollowedPersonBean> blackList = new ArrayList<>();
    private ArrayList<FollowedPersonBean> whiteList = new ArrayList<>();
    private boolean whiteMode;
    private int alarmSource;
    private int albumType;
    private SettingItemView switchItem;
    private FaceListGridAdapter blackListAdapter;
    private FaceListGridAdapter whiteListAdapter;
    private LinearLayout detailConfigLayout;
    private SettingItemView dataSourceItem;
    private ImageView blackListCheckIv;
    private ImageView whiteListCheckIv;
    private LinearLayout whiteListRvLayout;
    private LinearLayout blackListRvLayout;
    private RecyclerView blackListRv;
    private RecyclerView whiteListRv;
    private TextView blackListLoadMoreTv;
    private TextView whiteLoadMoreTv;
    private SettingItemView msgPushItem;
    private SettingItemView msgAlarmItem;
    private View notAvailableLayout;
    private TextView notAvailableTitleTv;
    private TextView notAvailableDescTv;
    private TextView notAvailableActionBtn;
    private FormatSDCardProgressDialog formatProgressDialog;
    private int sdInfosReqId;
    private int formatSdReqId;
    private boolean formatFinished;
    private int getServiceInfoReqId;
    private int enableServiceReqId;
    private int setEnabledReqId;
    private int statusReqId;
    private int groupInfoReqId;
    private int groupConfigReqId;
    private int comparisonTypeReqId;
    private int visitorsReqId;
    private VisitAlarmConfigBean visitAlarmConfig;
    private int visitorListReqId;
    private int familyFaceListReqId;
    private int strangeFaceListReqId;
    private FaceComparisonGroupInfo groupInfo;
    private boolean listExpanded;
    private int sourceReqId;
    private String imagePath;

    /**
     * The handler is created and dropped in the constructor, so no field keeps it. Events reach
     * this fragment through onAppEvent as dispatched by the base class.
     */
    public SettingFaceCompareFragment() {
        new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onAppEvent(event);
            }
        };
    }

    @Override
    public void hideProgress() {
        // Hiding progress starts a silent status refresh: isFirstReq is false, so no loading
        // indicator is shown again.
        requestAlbumStatus(false);
    }

    /**
     * 处理点击事件
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_face_compare_black_list_layout:
                setComparisonType(false);
                break;
            case R.id.setting_face_compare_white_list_layout:
                setComparisonType(true);
                break;
            case R.id.black_face_list_load_more:
                listExpanded = true;
                ViewUtils.setVisibility(View.GONE, blackListLoadMoreTv);
                blackListAdapter.setItems(getDisplayList());
                break;
            case R.id.white_face_list_load_more:
                listExpanded = true;
                ViewUtils.setVisibility(View.GONE, whiteLoadMoreTv);
                whiteListAdapter.setItems(getDisplayList());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionDenied(List<String> deniedList, boolean isNever) {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera_take_photo));
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            takePhoto();
        }
    }

    @Override
    protected
    @LayoutRes
    int getLayoutId() {
        return R.layout.fragment_setting_face_compare;
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(albumType == 0 ? R.string.setting_visitor_coming_remind : R.string.setting_face_compare));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, (v) -> modifyActivity.finish());
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
        requestAlbumStatus(true);
    }

    /**
     * Sends the status request that starts the load chain: status, then group info, then initView.
     * A non-positive request id means the request was never sent, and its error is toasted.
     */
    private void requestAlbumStatus(boolean isFirstReq) {
        if (albumType == 0) {
            statusReqId = appContext.cloudReqGetVisitAlarmConfig(device.getCloudDeviceID(), channelId);
        } else {
            statusReqId = appContext.devReqGetFaceComparisonStatus(device.getDeviceID(), listType);
        }
        if (statusReqId > 0) {
            if (isFirstReq) {
                showLoading("");
            }
        } else {
            showToast(appContext.getErrorMessage(statusReqId));
        }
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            albumType = getArguments().getInt("setting_face_album_type", 1);
        } else {
            albumType = 1;
        }
        reloadFaceLists();
        // A list of 14 faces or fewer counts as already expanded, so no "load more" entry is shown
        // for it.
        listExpanded = (whiteMode ? whiteList : blackList).size() <= 14;
        alarmSource = device.getFaceComparisonAlarmSource();
    }

    /**
     * 初始化view
     */
    private void initView(View v) {
        initTitleBar();
        switchItem = v.findViewById(R.id.setting_face_compare_switch_item);
        switchItem.setItemBackground(getResources().getDrawable(R.drawable.layerlist_setting_white_cell_with_vertical_divider));
        boolean enabled;
        if (albumType == 0) {
            // visitAlarmConfig must already be loaded here, which reloadFaceLists does through
            // refreshWhiteMode. Without that, this line would fail with a null config.
            enabled = visitAlarmConfig.isEnabled();
            switchItem.setSwitchItem(getString(R.string.setting_msg_notification), enabled)
                    .setOnItemClickListener(this);
        } else {
            enabled = device.isFaceComparisonEnabled();
            switchItem.setSwitchOn(enabled)
                    .setLeftIcon(R.drawable.face_comparison_on)
                    .setOnItemClickListener(this);
        }

        detailConfigLayout = v.findViewById(R.id.setting_face_compare_detail_config_layout);
        ViewUtils.setVisibility(enabled ? View.VISIBLE : View.GONE, detailConfigLayout);
        dataSourceItem = v.findViewById(R.id.face_compare_data_source_switch_item);
        // The data source can be toggled only when both micro SD and cloud galleries are
        // supported. The item is still shown, without an arrow or click, if just one of them is
        // supported.
        boolean isSupportMicroSdFaceGallery = device.isSupportCloudFaceGallery() && device.isSupportFaceGallery();
        dataSourceItem
                .setRightValue(getAlarmSourceText())
                .setOnItemClickListener(isSupportMicroSdFaceGallery ? this : null)
                .setRightNextVisible(isSupportMicroSdFaceGallery)
                .setVisibility(device.isSupportCloudFaceGallery() || device.isSupportFaceGallery() ? View.VISIBLE : View.GONE);
        blackListCheckIv = v.findViewById(R.id.black_list_check_iv);
        whiteListCheckIv = v.findViewById(R.id.white_list_check_iv);
        updateListCheckIcons();

        blackListRvLayout = v.findViewById(R.id.black_list_rv_layout);
        whiteListRvLayout = v.findViewById(R.id.white_list_rv_layout);
        updateListVisibility();

        blackListLoadMoreTv = v.findViewById(R.id.black_face_list_load_more);
        whiteLoadMoreTv = v.findViewById(R.id.white_face_list_load_more);
        updateLoadMoreVisibility();

        ViewUtils.setOnClickListener(this, v.findViewById(R.id.setting_face_compare_black_list_layout));
        ViewUtils.setOnClickListener(this, v.findViewById(R.id.setting_face_compare_white_list_layout));
        ViewUtils.setOnClickListener(this, blackListLoadMoreTv, whiteLoadMoreTv);

        msgPushItem = v.findViewById(R.id.setting_face_comparison_msg_push_item);
        msgPushItem.setItemBackground(getResources().getDrawable(R.drawable.layerlist_setting_white_cell_with_top_divider));

        msgAlarmItem = v.findViewById(R.id.setting_face_comparison_msg_alarm_item);

        if (albumType == 0) {
            ViewUtils.setVisibility(View.GONE, msgPushItem, msgAlarmItem);
        } else {
            LinkageCapabilityBean linkageBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
            msgPushItem.setSwitchOn(groupInfo.isMsgPushEnabled())
                    .setOnItemClickListener(this)
                    .setVisibility(linkageBean.isSupportFcMsgPush() ? View.VISIBLE : View.GONE);

            msgAlarmItem.setRightValue(getWarningModeText())
                    .setOnItemClickListener(this)
                    .setVisibility((albumType == 1 && (linkageBean.isSupportFcSoundAlarm() || linkageBean.isSupportFcLightAlarm())) ? View.VISIBLE : View.GONE);
        }

        // The wrapping layout is hidden when both of its items are hidden, which avoids an empty
        // section.
        ViewUtils.setVisibility(msgPushItem.getVisibility() == View.VISIBLE || msgAlarmItem.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE, v.findViewById(R.id.setting_detection_push_and_alarm_layout));

        if (albumType == 0) {
            CloudStorageServiceInfo serviceInfo = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
            // For the visitor alarm, the list mode section needs a cloud service state of 1. Other
            // album types always show it.
            ViewUtils.setVisibility(serviceInfo.getState() == 1 ? View.VISIBLE : View.GONE, v.findViewById(R.id.setting_whole_list_mode_layout));
        } else {
            ViewUtils.setVisibility(View.VISIBLE, v.findViewById(R.id.setting_whole_list_mode_layout));
        }
        // Vertical scrolling is off so the grid grows to its full height inside the outer scroll
        // view.
        GridLayoutManager blackListLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        blackListRv = v.findViewById(R.id.black_list_rv);
        blackListRv.setNestedScrollingEnabled(false);
        blackListRv.setHasFixedSize(true);
        blackListRv.setLayoutManager(blackListLayoutManager);
        // Each adapter gets the possibly truncated display list only when its mode is active. The
        // inactive list is passed whole, but its layout is hidden.
        blackListAdapter = new FaceListGridAdapter(whiteMode ? blackList : getDisplayList(), albumType == 0 || albumType == 2, new FaceListGridAdapter.FaceActionListener() {
            @Override
            public void onRemoveClick() {
                SettingOperateFaceActivity.startRemoveFace(getActivity(), SettingFaceCompareFragment.this, device.getDeviceID(), channelId, listType, whiteMode, albumType);
            }

            @Override
            public void onAddClick() {
                if (albumType == 0) {
                    requestVisitorList();
                } else {
                    showUploadDialog();
                }
            }

            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position) {
                // The tag holds the pending download request id for this cell. It is cleared first
                // because recycled holders would otherwise match an old request's completion
                // event.
                holder.itemView.setTag(67108863, null);
                // This must pick the same list the adapter was given, or positions will index the
                // wrong faces.
                ArrayList<FollowedPersonBean> list = whiteMode ? blackList : getDisplayList();
                String imagePath;
                if (albumType == 0 || albumType == 2) {
                    imagePath = appContext.downloaderGetCachedAesFile(list.get(position).getPath(), -1);
                } else {
                    imagePath = appContext.downloaderGetCachedFacePhoto(device.getDeviceID(), channelId, list.get(position).getCacheKey());
                }
                if (imagePath != null && !imagePath.isEmpty()) {
                    blackListAdapter.loadFaceImage(((FaceListGridAdapter.FaceViewHolder) holder), imagePath);
                    return;
                }
                int reqId;
                if (albumType == 0 || albumType == 2) {
                    reqId = appContext.downloaderReqGetCallLogPhoto(list.get(position).getPath(), -1);
                } else {
                    reqId = appContext.downloaderReqFacePhoto(device.getDeviceID(), channelId, list.get(position).getCacheKey(), list.get(position).getPath(), listType);
                }
                // Cache miss: a download is started, and handleAdapterEvent matches its completion
                // to this cell by the stored id.
                holder.itemView.setTag(67108863, reqId);
            }
        });
        blackListRv.setAdapter(blackListAdapter);
        blackListAdapter.notifyDataSetChanged();

        GridLayoutManager whiteListLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        whiteListRv = v.findViewById(R.id.white_list_rv);
        whiteListRv.setNestedScrollingEnabled(false);
        whiteListRv.setHasFixedSize(true);
        whiteListRv.setLayoutManager(whiteListLayoutManager);
        whiteListAdapter = new FaceListGridAdapter(whiteMode ? getDisplayList() : whiteList, albumType == 0 || albumType == 2, new FaceListGridAdapter.FaceActionListener() {
            @Override
            public void onRemoveClick() {
                SettingOperateFaceActivity.startRemoveFace(getActivity(), SettingFaceCompareFragment.this, device.getDeviceID(), channelId, listType, whiteMode, albumType);
            }

            @Override
            public void onAddClick() {
                if (albumType == 0) {
                    requestVisitorList();
                } else {
                    showUploadDialog();
                }
            }

            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setTag(67108863, null);
                ArrayList<FollowedPersonBean> list = whiteMode ? getDisplayList() : whiteList;
                String imagePath;
                if (albumType == 0 || albumType == 2) {
                    imagePath = appContext.downloaderGetCachedAesFile(list.get(position).getPath(), -1);
                } else {
                    imagePath = appContext.downloaderGetCachedFacePhoto(device.getDeviceID(), channelId, list.get(position).getCacheKey());
                }
                if (imagePath != null && !imagePath.isEmpty()) {
                    whiteListAdapter.loadFaceImage(((FaceListGridAdapter.FaceViewHolder) holder), imagePath);
                    return;
                }
                int reqId;
                if (albumType == 0 || albumType == 2) {
                    reqId = appContext.downloaderReqGetCallLogPhoto(list.get(position).getPath(), -1);
                } else {
                    reqId = appContext.downloaderReqFacePhoto(device.getDeviceID(), channelId, list.get(position).getCacheKey(), list.get(position).getPath(), listType);
                }
                holder.itemView.setTag(67108863, reqId);
            }
        });
        whiteListRv.setAdapter(whiteListAdapter);
        whiteListAdapter.notifyDataSetChanged();

        updateListCountText();
        updateNotAvailableView();
    }

    private void handleAdapterEvent(FaceListGridAdapter adapter, RecyclerView rv, IPCAppEvent event) {
        // The cast to GridLayoutManager assumes the layout manager that initView sets.
        LinearLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
        if (layoutManager == null)
            return;

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Visible children are scanned by child index, starting at 0. For example, if positions 4
        // to 11 are visible, 8 children are checked. The loop stops at the first holder that is
        // not a face holder, and it handles only one matching cell per event.
        int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
        for (int i = 0; i < visibleItemCount; i++) {
            View itemView = rv.getChildAt(i);
            if (rv.getChildViewHolder(itemView) == null || !(rv.getChildViewHolder(itemView) instanceof FaceListGridAdapter.FaceViewHolder)) {
                break;
            }
            FaceListGridAdapter.FaceViewHolder holder = (FaceListGridAdapter.FaceViewHolder) rv.getChildViewHolder(itemView);
            int reqId = holder.itemView.getTag(67108863) != null ? ((Integer) holder.itemView.getTag(67108863)) : 0;
            if (event.id != reqId)
                continue;
            switch (event.param0) {
                case 5:
                    // param0 5 means the download finished and the event buffer holds the local
                    // file path. 6 means it failed and a fallback cover is shown.
                    adapter.loadFaceImage(holder, new String(event.buffer));
                    break;
                case 6:
                    holder.faceImage.setBackgroundResource(R.drawable.load_cloud_cover_failed_default);
                    break;
                default:
                    break;
            }
            break;
        }
    }

    private String getAlarmSourceText() {
        // The device bean is re-fetched before reading the source, so the label reflects the
        // latest stored setting.
        device = appContext.devGetDeviceBeanById(device.getDeviceID(), listType, channelId);
        return device.getFaceComparisonAlarmSource() == 0 ? getString(R.string.setting_micro_sdcard) : getString(R.string.cloud_storage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1501) {
            updateMsgItems();
        }
        // Result code 1 from the add or remove face screen means the lists changed. They are
        // reloaded and re-requested according to album type.
        if (requestCode == 408 && resultCode == 1) {
            reloadFaceLists();
            if (albumType == 0 || albumType == 2) {
                requestVisitorsForComparison();
                if (albumType == 2) {
                    updateMsgItems();
                }
            } else {
                updateMsgItems();
                // Once expanded, the list stays expanded. A collapsed list re-checks whether it
                // now fits within 14.
                if (!listExpanded) {
                    listExpanded = (whiteMode ? whiteList : blackList).size() <= 14;
                    updateLoadMoreVisibility();
                }
                if (whiteMode) {
                    whiteListAdapter.setItems(getDisplayList());
                } else {
                    blackListAdapter.setItems(getDisplayList());
                }
                updateListCountText();
            }
        }
        if (requestCode == 902) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                imagePath = BitmapUtils.getPathFromUri(modifyActivity, uri);
                if (imagePath != null) {
                    openImageClip(Uri.fromFile(new File(imagePath)));
                }
            }
        } else if (requestCode == 903) {
            if (resultCode == Activity.RESULT_OK) {
                // imagePath was set by takePhoto before the camera opened. If the fragment was
                // recreated in between, the field may be null here.
                if (imagePath != null) {
                    openImageClip(Uri.fromFile(new File(imagePath)));
                }
            }
        } else if (requestCode == 1603 || ((requestCode == 26 || requestCode == 7) && resultCode == 1)) {
            device = appContext.devGetDeviceBeanById(device.getDeviceID(), listType, channelId);
            initView(rootView);
        } else if (requestCode == 904) {
            if (resultCode == Activity.RESULT_OK) {
                requestVisitorsForComparison();
            }
        }
    }

    private void pickImageFromAlbum() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The action is replaced with GET_CONTENT after setting the data and type, so the intent
        // goes to a content picker for images.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 902);
    }

    private void takePhoto() {
        String imageDir = StoragePaths.rootDir + File.separator + "image";
        // The timestamp gives each capture a unique file name. The path is kept in a field so the
        // 903 result can find the file.
        imagePath = StoragePaths.rootDir + File.separator + "image" + File.separator + System.currentTimeMillis() + ".jpg";
        File dir = new File(imageDir);
        File file = new File(imagePath);
        if (!dir.exists()) {
            // If the directory cannot be created, no capture is started and nothing is shown.
            if (!dir.mkdirs()) {
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Android N on, file URIs cannot be shared with other apps, so a FileProvider content
        // URI with read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(modifyActivity, getString(R.string.authorities), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 903);
    }

    private void updateNotAvailableView() {
        notAvailableLayout = rootView.findViewById(R.id.face_compare_not_available_layout);
        notAvailableTitleTv = rootView.findViewById(R.id.face_compare_function_not_available_description_title_tv);
        notAvailableDescTv = rootView.findViewById(R.id.face_compare_function_not_available_description_tv);
        notAvailableActionBtn = rootView.findViewById(R.id.face_compare_function_not_available_action_btn);
        ViewUtils.setVisibility(View.GONE, notAvailableDescTv);
        // This starts from a shown layout with title and button. Each branch below hides or fills
        // it. Later checks may hide it again.
        ViewUtils.setVisibility(View.VISIBLE, notAvailableTitleTv, notAvailableActionBtn, notAvailableLayout);
        boolean isSdCardAvailable = false;
        if (device.getFaceComparisonAlarmSource() == 0) {
            ArrayList<DeviceStorageInfo> deviceStorageInfos = appContext.devGetStorageInfos(device.getDeviceID(), listType, channelId);
            // With no storage at index 0, the status is treated as 0, the same as "install an SD
            // card".
            int status = IpcUtils.hasStorageAt(deviceStorageInfos, 0) ? deviceStorageInfos.get(0).getStatus() : 0;
            switch (status) {
                case 0:
                case 5:
                case 8:
                    ViewUtils.setVisibility(View.GONE, notAvailableDescTv, notAvailableActionBtn);
                    ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_list_please_install_sdcard));
                    break;
                case 1:
                    ViewUtils.setVisibility(View.VISIBLE, notAvailableActionBtn);
                    ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_list_please_format_sdcard_tips));
                    ViewUtils.setText(notAvailableActionBtn, getString(R.string.face_list_confirm_to_format_sdcard));
                    ViewUtils.setOnClickListener(v -> formatSdCard(), notAvailableActionBtn);
                    break;
                case 2:
                case 3:
                case 4:
                case 7:
                case 10:
                    isSdCardAvailable = true;
                    break;
                default:
                    showSdCardAbnormalTips();
                    break;
            }
            // An abnormal storage flag overrides a usable status, except when formatting is
            // already being offered (status 1).
            if (status != 1 && IpcUtils.hasStorageAt(deviceStorageInfos, 0) && IpcUtils.isStorageAbnormal(deviceStorageInfos.get(0))) {
                showSdCardAbnormalTips();
                isSdCardAvailable = false;
            }

            if (isSdCardAvailable) {
                // A usable card still needs the recording plan on. Only then is the not-available
                // layout hidden.
                if (!device.isRecordPlanEnable()) {
                    ViewUtils.setVisibility(View.VISIBLE, notAvailableActionBtn);
                    ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_compare_please_enable_sdcard_record_tips));
                    ViewUtils.setText(notAvailableActionBtn, getString(R.string.common_to_open));
                    ViewUtils.setOnClickListener(v -> openRecordSettings(), notAvailableActionBtn);
                } else {
                    ViewUtils.setVisibility(View.GONE, notAvailableLayout);
                }
            }
        } else if ((device.getFaceComparisonAlarmSource() == 1 && listType == 0)) {
            CloudStorageServiceInfo serviceInfo = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
            // Service state 0 offers a free trial, 3 or 5 offer payment, and 2 offers to enable
            // event upload. Any other state is treated as available.
            if (serviceInfo.getState() == 0) {
                ViewUtils.setVisibility(View.VISIBLE, notAvailableDescTv, notAvailableActionBtn);
                ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_list_cloud_face_album_please_buy_cloud_service));
                ViewUtils.setText(notAvailableDescTv, getString(R.string.face_list_cloud_face_album_has_a_free_probation_meal));
                ViewUtils.setText(notAvailableActionBtn, getString(R.string.face_list_cloud_face_album_get_and_use_probation_meal));
                ViewUtils.setOnClickListener(v -> {
                    CloudServiceActivity.startFromFragment(getActivity(), SettingFaceCompareFragment.this, device.getDeviceID(), channelId, false);
                }, notAvailableActionBtn);
            } else if (serviceInfo.getState() == 5 || serviceInfo.getState() == 3) {
                ViewUtils.setVisibility(View.VISIBLE, notAvailableActionBtn);
                ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_list_cloud_face_album_please_buy_cloud_service));
                ViewUtils.setText(notAvailableActionBtn, getString(R.string.preview_cloud_storage_to_pay));
                ViewUtils.setOnClickListener(v -> {
                    CloudServiceActivity.startFromFragment(getActivity(), SettingFaceCompareFragment.this, device.getDeviceID(), channelId, false);
                }, notAvailableActionBtn);
            } else if (serviceInfo.getState() == 2) {
                ViewUtils.setVisibility(View.VISIBLE, notAvailableActionBtn);
                ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_compare_please_enable_cloud_event_upload_tips));
                ViewUtils.setText(notAvailableActionBtn, getString(R.string.device_add_open_immediately));
                ViewUtils.setOnClickListener(v -> enableCloudService(serviceInfo), notAvailableActionBtn);
            } else {
                ViewUtils.setVisibility(View.GONE, notAvailableLayout);
            }
        } else {
            ViewUtils.setVisibility(View.GONE, notAvailableLayout);
        }
        // The visitor alarm, or a disabled comparison, never shows the not-available layout,
        // whatever was set above.
        if (albumType == 0 || !device.isFaceComparisonEnabled()) {
            ViewUtils.setVisibility(View.GONE, notAvailableLayout);
        }
        // The lists and alarm section are shown only when the feature is available. The cloud
        // album (2) is also limited to list type 0.
        boolean showLists = rootView.findViewById(R.id.face_compare_not_available_layout).getVisibility() != View.VISIBLE && (albumType != 2 || listType == 0);
        ViewUtils.setVisibility(showLists ? View.VISIBLE : View.GONE, rootView.findViewById(R.id.setting_face_compare_black_list_layout),
                rootView.findViewById(R.id.setting_face_compare_white_list_layout),
                rootView.findViewById(R.id.setting_detection_push_and_alarm_layout));
    }

    private void enableCloudService(CloudStorageServiceInfo info) {
        // A negative channelId is clamped to 0 for cloud storage calls, which matches the other
        // cloud storage requests here.
        enableServiceReqId = appContext.cloudStorageReqEnableService(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId, info.getServiceID(), true, 0);
        if (enableServiceReqId <= 0) {
            showToast(appContext.getErrorMessage(enableServiceReqId));
        } else {
            showLoading("");
        }
    }

    private void requestSdInfos() {
        sdInfosReqId = appContext.devReqGetSDInfos(device.getDeviceID(), listType);
        if (sdInfosReqId <= 0) {
            showToast(appContext.getErrorMessage(sdInfosReqId));
        }
    }

    private void formatSdCard() {
        ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(device.getDeviceID(), listType, channelId);
        if (!IpcUtils.hasStorageAt(storageInfos, 0)) {
            // With no disk, -1 is used as a failed request id, so the error path below toasts
            // instead of formatting.
            formatSdReqId = -1;
        } else {
            formatSdReqId = appContext.devReqFormatSD(device.getDeviceID(), storageInfos.get(0).getDiskName(), listType);
        }
        if (formatSdReqId <= 0) {
            showToast(appContext.getErrorMessage(formatSdReqId));
        } else {
            formatProgressDialog = FormatSDCardProgressDialog.newInstance();
            formatProgressDialog.show(getParentFragmentManager(), TAG);
            // This resets the guard that keeps showFormatResult to one run per format.
            formatFinished = false;
        }
    }

    private void openRecordSettings() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting_sdcard_enable_status", true);
        bundle.putBoolean("setting_sdcard_record_enable_status", true);
        // Request code 26 returns here. A result code of 1 rebuilds the view in onActivityResult.
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), SettingFaceCompareFragment.this, device.getDeviceID(), channelId, listType, 26, bundle);
    }

    private void showSdCardAbnormalTips() {
        ViewUtils.setVisibility(View.VISIBLE, notAvailableActionBtn);
        ViewUtils.setText(notAvailableTitleTv, getString(R.string.face_compare_sdcard_abnormal_tips));
        ViewUtils.setText(notAvailableActionBtn, getString(R.string.face_list_check_sdcard_status_tips));
        ViewUtils.setOnClickListener(v -> {
            DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), SettingFaceCompareFragment.this, device.getDeviceID(), channelId, listType, 7, null);
        }, notAvailableActionBtn);
    }

    private void updateListCountText() {
        TextView blackListTv = rootView.findViewById(R.id.black_list_tv);
        TextView whiteListTv = rootView.findViewById(R.id.white_list_tv);
        if (blackList != null) {
            ViewUtils.setText(blackListTv, getString(R.string.setting_face_compare_black_list_with_num, blackList.size()));
        }
        if (whiteList != null) {
            ViewUtils.setText(whiteListTv, getString(R.string.setting_face_compare_white_list_with_num, whiteList.size()));
        }
    }

    /**
     * Returns the active list itself when it is expanded or holds 14 faces or fewer. Otherwise it
     * returns a new list of the first 14. Callers must not assume the result is the backing list.
     */
    private ArrayList<FollowedPersonBean> getDisplayList() {
        ArrayList<FollowedPersonBean> list = whiteMode ? whiteList : blackList;
        if (listExpanded || list.size() <= 14) {
            return list;
        }
        // collapsed: only the first 14 faces are shown
        ArrayList<FollowedPersonBean> displayList = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            displayList.add(list.get(i));
        }
        return displayList;
    }

    private void requestFamilyFaceList() {
        familyFaceListReqId = appContext.devReqGetFamilyFaceList(device.getDeviceID(), listType);
        if (familyFaceListReqId <= 0) {
            showToast(appContext.getErrorMessage(familyFaceListReqId));
        } else {
            showLoading("");
        }
    }

    private void requestStrangeFaceList() {
        // This is chained after the family list succeeds. The loading indicator from
        // requestFamilyFaceList is dismissed here on failure.
        strangeFaceListReqId = appContext.devReqGetStrangeFaceList(device.getDeviceID(), listType, 0, 0);
        if (strangeFaceListReqId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(strangeFaceListReqId));
        }
    }

    private void refreshWhiteMode() {
        if (albumType == 2 || albumType == 0) {
            // For cloud albums, a comparison type of 0 means white list mode, matching the isWhite
            // ? 0 : 1 mapping in setComparisonType.
            whiteMode = loadVisitAlarmConfig().getActiveComparisonType() == 0;
        } else {
            device = appContext.devGetDeviceBeanById(device.getDeviceID(), listType, channelId);
            whiteMode = device.isFaceComparisonWhiteMode();
        }
    }

    private void refreshAlarmSource() {
        alarmSource = device.getFaceComparisonAlarmSource();
        if (albumType != 0) {
            // The visitor alarm (0) keeps its type. Device albums switch between 1 and 2 to follow
            // the alarm source.
            albumType = device.getFaceComparisonAlarmSource() == 0 ? 1 : 2;
        }
    }

    private void reloadFaceLists() {
        refreshWhiteMode();
        // For cloud albums the lists are then replaced by new instances, so adapters built earlier
        // keep their old references until setItems or initView runs.
        blackList.clear();
        whiteList.clear();
        if (albumType == 0 || albumType == 2) {
            blackList = appContext.cloudGetVisitorListOfComparisonType(1);
            whiteList = appContext.cloudGetVisitorListOfComparisonType(0);
            if (albumType == 2) {
                groupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType);
            }
        } else {
            groupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType);
            // The group info is fetched again for each list rather than reusing groupInfo. Each
            // face's ID is kept as its operation id for later removal.
            ArrayList<FaceComparisonFaceInfo> blackListInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType).getFaceInfoListByComparisonMode(false);
            for (FaceComparisonFaceInfo faceInfo : blackListInfo) {
                FollowedPersonBean record = new FollowedPersonBean(faceInfo.getName(), false, faceInfo.getPath(), 0, "");
                record.setOperationId(faceInfo.getID());
                blackList.add(record);
            }
            ArrayList<FaceComparisonFaceInfo> whiteListInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType).getFaceInfoListByComparisonMode(true);
            for (FaceComparisonFaceInfo faceInfo : whiteListInfo) {
                FollowedPersonBean record = new FollowedPersonBean(faceInfo.getName(), false, faceInfo.getPath(), 0, "");
                record.setOperationId(faceInfo.getID());
                whiteList.add(record);
            }
        }

    }

    private void refreshListAdapters() {
        ArrayList<FollowedPersonBean> list = whiteMode ? whiteList : blackList;
        // A mode or content change resets expansion, so a long list collapses to 14 again.
        listExpanded = list.size() <= 14;
        updateLoadMoreVisibility();
        if (whiteMode) {
            whiteListAdapter.setItems(getDisplayList());
        } else {
            blackListAdapter.setItems(getDisplayList());
        }
    }

    private void updateListVisibility() {
        ViewUtils.setVisibility(whiteMode ? View.VISIBLE : View.GONE, whiteListRvLayout);
        ViewUtils.setVisibility(whiteMode ? View.GONE : View.VISIBLE, blackListRvLayout);
    }

    private void setComparisonType(boolean isWhite) {
        if (albumType == 2 || albumType == 0) {
            comparisonTypeReqId = appContext.cloudReqSetVisitAlarmComparisonType(device.getCloudDeviceID(), channelId, isWhite ? 0 : 1, albumType == 0);
        } else {
            // The first flag is false, unlike setFaceCompareEnabled, and the current enabled state
            // is passed through so only the mode changes.
            comparisonTypeReqId = appContext.devReqSetFaceComparisonStatus(device.getDeviceID(), listType, false, device.isFaceComparisonEnabled(), isWhite);
        }
        if (comparisonTypeReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(comparisonTypeReqId));
        }
    }

    private void openDetectionSettings() {
        Bundle bundle = new Bundle();
        // Request code 1501 returns to onActivityResult, which refreshes the message items.
        bundle.putInt("setting_detection_type", 100);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, SettingFaceCompareFragment.this, device.getDeviceID(), channelId, listType, 1501, bundle);
    }

    private void requestComparisonGroupInfo() {
        if (albumType == 0) {
            VisitAlarmConfigBean visitAlarmConfigBean = appContext.cloudGetVisitAlarmConfig();
            int comparisonType = visitAlarmConfigBean.getActiveComparisonType();
            groupInfoReqId = appContext.cloudReqGetVisitorsForComparisonType(device.getCloudDeviceID(), channelId, comparisonType, true);
        } else if (device.getFaceComparisonAlarmSource() == 0) {
            groupInfoReqId = appContext.devReqGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType, device.isFaceComparisonWhiteMode());
        } else {
            groupInfoReqId = appContext.cloudReqGetCloudFaceAlbumComparisonInfo(device.getCloudDeviceID(), device.getDeviceID(), listType, channelId);
        }
        if (groupInfoReqId <= 0) {
            modifyActivity.setSwipeRefreshing(false);
            dismissLoading();
            showToast(appContext.getErrorMessage(groupInfoReqId));
        }
    }

    private void requestVisitorsForComparison() {
        if (albumType == 0) {
            // A type change is followed by re-fetching that type's faces. The response arrives as
            // visitorsReqId.
            visitorsReqId = appContext.cloudReqGetVisitorsForComparisonType(device.getCloudDeviceID(), channelId, loadVisitAlarmConfig().getActiveComparisonType(), albumType == 0);
        } else if (albumType == 2) {
            visitorsReqId = appContext.cloudReqGetCloudFaceAlbumComparisonInfo(device.getCloudDeviceID(), device.getDeviceID(), listType, channelId);
        } else {
            visitorsReqId = appContext.devReqGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType, modifyActivity.refreshDeviceBean().isFaceComparisonWhiteMode());
        }
        if (visitorsReqId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(visitorsReqId));
        }
    }

    private void requestVisitorList() {
        visitorListReqId = appContext.cloudReqGetVisitorList(device.getCloudDeviceID(), channelId, false, true, albumType == 0);
        if (visitorListReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(visitorListReqId));
        }
    }

    private void setGroupAlarmConfig(boolean enabled) {
        // Only the push flag changes. The sound and light flags are passed through from the
        // current group info.
        groupConfigReqId = appContext.devReqSetFaceComparisonGroupConfig(device.getDeviceID(), listType, whiteMode, true, enabled, groupInfo.isSoundAlarmEnabled(), groupInfo.isLightAlarmEnabled());
        if (groupConfigReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(groupConfigReqId));
        }
    }

    private String getWarningModeText() {
        device = modifyActivity.refreshDeviceBean();
        String result;
        if (groupInfo.isSoundAlarmEnabled() && groupInfo.isLightAlarmEnabled()) {
            result = getString(R.string.setting_ipc_warning_mode_sound_and_light);
        } else if (groupInfo.isSoundAlarmEnabled()) {
            result = getString(R.string.setting_ipc_warning_mode_sound);
        } else if (groupInfo.isLightAlarmEnabled()) {
            result = getString(R.string.setting_ipc_warning_mode_light);
        } else {
            result = getString(R.string.setting_ipc_warning_mode_none);
        }
        return result;
    }

    private void updateMsgItems() {
        device = modifyActivity.refreshDeviceBean();
        reloadFaceLists();
        msgPushItem.setSwitchChecked(groupInfo.isMsgPushEnabled());
        msgAlarmItem.setRightTextOnly(getWarningModeText());
        LinkageCapabilityBean linkageBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        msgAlarmItem.setVisibility(((albumType == 1 && (linkageBean.isSupportFcSoundAlarm() || linkageBean.isSupportFcLightAlarm()))) ? View.VISIBLE : View.GONE);
    }

    private void updateListCheckIcons() {
        ViewUtils.setImageSource(blackListCheckIv, whiteMode ? R.drawable.checkbox_uncheck_nor : R.drawable.check_light_nor);
        ViewUtils.setImageSource(whiteListCheckIv, whiteMode ? R.drawable.check_light_nor : R.drawable.checkbox_uncheck_nor);
    }

    private void updateLoadMoreVisibility() {
        if (whiteMode) {
            ViewUtils.setVisibility(View.GONE, blackListLoadMoreTv);
            ViewUtils.setVisibility(listExpanded ? View.GONE : View.VISIBLE, whiteLoadMoreTv);
        } else {
            ViewUtils.setVisibility(View.GONE, whiteLoadMoreTv);
            ViewUtils.setVisibility(listExpanded ? View.GONE : View.VISIBLE, blackListLoadMoreTv);
        }
    }

    /**
     * 设置人脸报警来源
     *
     * @param source 人脸报警来源
     */
    private void setFaceAlarmSource(int source) {
        int type = channelId < 0 ? 0 : channelId;
        sourceReqId = appContext.devReqSetFaceComparisonAlarmSource(device.getDeviceID(), listType, type, source);
        // Unlike the other requests, this accepts a request id of 0 as sent.
        if (sourceReqId >= 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(sourceReqId));
        }
    }

    /**
     * 处理点击事件
     *
     * @param item 点击的SettingItemView
     */
    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.face_compare_data_source_switch_item:
                // Toggles between source 0 (micro SD) and 1 (cloud). Success rebuilds the view
                // with the matching albumType.
                setFaceAlarmSource(alarmSource == 0 ? 1 : 0);
                break;
            case R.id.setting_face_comparison_msg_alarm_item:
                openDetectionSettings();
                break;
            default:
                break;
        }
    }

    /**
     * 上传人脸照片弹窗
     */
    private void showUploadDialog() {
        CustomLayoutDialog dialog = CustomLayoutDialog.newInstance();
        dialog.setLayoutId(R.layout.dialog_face_gallery_upload);
        dialog.setListener(new DialogBindListener() {
            @Override
            public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog baseDialog) {
                holder.setOnClickListener(R.id.face_gallery_upload_from_history, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking from history on the on-device album needs the family list and
                        // then the stranger list. Cloud albums use the visitor list.
                        if (albumType == 1) {
                            requestFamilyFaceList();
                        } else {
                            requestVisitorList();
                        }
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.face_gallery_upload_from_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (!PermissionUtils.hasPermissions(modifyActivity, Manifest.permission.CAMERA)) {
                            if (!isRequestPermissionTipsKnown(modifyActivity, "permission_tips_known_upload_photo_camera")) {
                                showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_camera));
                            } else {
                                PermissionUtils.requestPermissions(modifyActivity, SettingFaceCompareFragment.this, Manifest.permission.CAMERA);
                            }
                        } else {
                            takePhoto();
                        }
                    }
                });
                holder.setOnClickListener(R.id.face_gallery_upload_from_phone_album, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        pickImageFromAlbum();
                    }
                });
            }
        });
        dialog.setShowBottom(true);
        dialog.setDimAmount(0.3f);
        dialog.showDialog(modifyActivity.getSupportFragmentManager());
    }

    /**
     * 处理切换事件
     *
     * @param item 切换的SettingItemView
     */
    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_face_compare_switch_item:
                // The new state is the inverse of the cached state, so that cache must be current
                // when the switch is toggled.
                setFaceCompareEnabled(albumType == 0 ? !visitAlarmConfig.isEnabled() : !device.isFaceComparisonEnabled());
                break;
            case R.id.setting_face_comparison_msg_push_item:
                setGroupAlarmConfig(!groupInfo.isMsgPushEnabled());
                break;
            default:
                break;
        }
    }

    private void setFaceCompareEnabled(boolean enabled) {
        if (albumType == 0) {
            setEnabledReqId = appContext.cloudReqSetVisitAlarmEnabled(device.getCloudDeviceID(), channelId, enabled);
        } else {
            setEnabledReqId = appContext.devReqSetFaceComparisonStatus(device.getDeviceID(), listType, true, enabled, whiteMode);
        }
        if (setEnabledReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(setEnabledReqId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);

        // Responses are matched by request id. The first matching id wins, and unmatched events go
        // to the face image download handling at the end.
        if (event.id == setEnabledReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                device = modifyActivity.refreshDeviceBean();
                boolean isEnabled;
                if (albumType == 0) {
                    isEnabled = loadVisitAlarmConfig().isEnabled();
                } else {
                    isEnabled = device.isFaceComparisonEnabled();
                }
                switchItem.setSwitchChecked(isEnabled);
                ViewUtils.setVisibility(isEnabled ? View.VISIBLE : View.GONE, detailConfigLayout);
                updateNotAvailableView();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == comparisonTypeReqId) {
            if (event.param0 == 0) {
                requestVisitorsForComparison();
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == visitorsReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                device = modifyActivity.refreshDeviceBean();
                reloadFaceLists();
                // refreshWhiteMode already runs inside reloadFaceLists. This call repeats it
                // before the icons and lists update.
                refreshWhiteMode();
                updateListCheckIcons();
                if (albumType != 0) {
                    updateMsgItems();
                }
                updateListVisibility();
                refreshListAdapters();
                updateListCountText();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == groupConfigReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                updateMsgItems();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == familyFaceListReqId) {
            if (event.param0 == 0) {
                requestStrangeFaceList();
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == strangeFaceListReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Adding faces opens only after both the family and stranger list requests
                // succeed.
                SettingOperateFaceActivity.startAddFace(getActivity(), this, device.getDeviceID(), channelId, listType, device.isFaceComparisonWhiteMode(), albumType);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == visitorListReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                SettingOperateFaceActivity.startAddFace(getActivity(), this, device.getDeviceID(), channelId, listType, loadVisitAlarmConfig().getActiveComparisonType() == 0, albumType);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == sourceReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                device = appContext.devGetDeviceBeanById(device.getDeviceID(), listType, channelId);
                alarmSource = device.getFaceComparisonAlarmSource();
                // This mirrors refreshAlarmSource without its albumType 0 guard, because the
                // source toggle is offered only for device albums.
                albumType = alarmSource == 0 ? 1 : 2;
                reloadFaceLists();
                listExpanded = (whiteMode ? whiteList : blackList).size() <= 14;
                initView(rootView);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == enableServiceReqId) {
            if (event.param0 == 0) {
                // After enabling the service, the service info is re-fetched, because
                // updateNotAvailableView reads the cached state.
                getServiceInfoReqId = appContext.cloudStorageReqGetServiceInfo(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
                if (getServiceInfoReqId <= 0) {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(getServiceInfoReqId));
                }
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == getServiceInfoReqId) {
            dismissLoading();
            if (event.param0 == 0) {
                showToast(getString(R.string.face_compare_enable_cloud_event_upload_success_tips));
                initView(rootView);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (formatSdReqId == event.id) {
            switch (event.param0) {
                // 161 reports progress percent in param1, 162 is success and 163 is failure. Any
                // negative code also counts as failure.
                case 162:
                    showFormatResult(true);
                    break;
                case 161:
                    formatProgressDialog.updateProgressWithText(getString(R.string.setting_format_sdcard_dialog_title_formatting), String.valueOf(event.param1) + "%", event.param1);
                    break;
                case 163:
                    showFormatResult(false);
                    break;
                default:
                    if (event.param0 < 0) {
                        showFormatResult(false);
                    }
                    break;
            }
        } else if (event.id == sdInfosReqId) {
            if (event.param0 == 0) {
                updateNotAvailableView();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == statusReqId) {
            if (event.param0 == 0) {
                device = modifyActivity.refreshDeviceBean();
                refreshAlarmSource();
                if (albumType != 0) {
                    // A cloud source on a channel other than 0 has no group info to fetch, so
                    // loading stops and the view is built directly.
                    if (alarmSource == 1 && listType != 0) {
                        modifyActivity.setSwipeRefreshing(false);
                        dismissLoading();
                        reloadFaceLists();
                        listExpanded = (whiteMode ? whiteList : blackList).size() <= 14;
                        initView(rootView);
                    } else {
                        requestComparisonGroupInfo();
                    }
                } else {
                    requestComparisonGroupInfo();
                }
            } else {
                modifyActivity.setSwipeRefreshing(false);
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == groupInfoReqId) {
            modifyActivity.setSwipeRefreshing(false);
            dismissLoading();
            if (event.param0 == 0) {
                reloadFaceLists();
                listExpanded = (whiteMode ? whiteList : blackList).size() <= 14;
                initView(rootView);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            // Download events go only to the adapter for the active list, since the other grid is
            // hidden.
            if (whiteMode && whiteListRv != null && whiteListAdapter != null) {
                handleAdapterEvent(whiteListAdapter, whiteListRv, event);
            } else if (blackListRv != null && blackListAdapter != null) {
                handleAdapterEvent(blackListAdapter, blackListRv, event);
            }
        }
    }

    /**
     * 显示格式化结果
     *
     * @param success 成功为true,失败为false
     */
    private void showFormatResult(boolean success) {
        // Success, failure and negative codes can each arrive. This guard shows only one result
        // dialog and dismisses the progress dialog once.
        if (formatFinished)
            return;
        formatFinished = true;
        formatProgressDialog.dismiss();
        String title;
        String content;
        if (success) {
            title = getString(R.string.face_list_format_sdcard_successfully);
            content = "";
        } else {
            title = getString(R.string.setting_format_sdcard_dialog_title_failed);
            content = getString(R.string.face_list_format_sdcard_failed_hint_content);
        }
        TipsDialog.newInstance(title, content, false, false)
                .setButton(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonId, TipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show(getParentFragmentManager(), TAG);
        // The SD card info is refreshed so the not-available view reflects the newly formatted
        // card.
        requestSdInfos();
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_upload_photo_camera", Manifest.permission.CAMERA);
    }

    private void openImageClip(Uri uri) {
        // Request code 904 triggers reloading the faces on success. The value 1 or 2 before it
        // encodes white or black mode.
        ImageClipActivity.startFromFragment(modifyActivity, this, uri, device.getDeviceID(), listType, albumType, 1, whiteMode ? 1 : 2, 904);
    }

    /**
     * This also refreshes the cached field that initView and onSwitchToggle read.
     */
    private VisitAlarmConfigBean loadVisitAlarmConfig() {
        visitAlarmConfig = appContext.cloudGetVisitAlarmConfig();
        return visitAlarmConfig;
    }
}
