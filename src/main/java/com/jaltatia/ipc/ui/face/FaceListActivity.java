package com.jaltatia.ipc.ui.face;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.BaseSdcardSettingActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;
import com.jaltatia.ipc.ui.preview.PreviewEditFaceAlbumAdapter;
import com.jaltatia.ipc.ui.preview.PreviewFaceAlbumAdapter;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.ipc.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceListActivity extends BaseSdcardSettingActivity implements PermissionUtils.PermissionListener, SettingItemView.OnSettingItemClickListener, PreviewEditFaceAlbumAdapter.OnSelectionChangeListener {
    private int                            faceListRequestId;
    private int                            galleryStatusRequestId;
    private int                            enableServiceRequestId;
    private int                            serviceInfoRequestId;
    private int                            mergeRequestId;

    private TitleBar                       titleBar;
    private View                           rightTextView;
    private RecyclerView                   followedPersonRecyclerView;
    private RecyclerView                   historyFaceRecyclerView;
    private SettingItemView faceFunctionSwitchItem;
    private TextView                       loadMoreButton;

    private PreviewEditFaceAlbumAdapter    followedPersonAdapter;
    private PreviewEditFaceAlbumAdapter    historyFaceAdapter;

    private ViewGroup                      mergeBottomLayout;
    private TextView                       mergeNumberHint;
    private TextView                       mergeButton;

    private List<FollowedPersonBean> followedPersons = new ArrayList<>();
    private List<FollowedPersonBean> historyFaces    = new ArrayList<>();

    private int albumType;

    private int  columnCount;
    private boolean showAllHistory;

    private boolean mergeMode;

    private String imagePath;

    private final String tag = FaceListActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_list;
    }

    @Override
    protected void initPermissions() {
        requestPermissionsWithTipsKey("permission_tips_known_upload_photo_camera", new String[]{"android.permission.CAMERA"});
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        albumType = intent.getIntExtra("setting_face_album_type", 1);

        columnCount = 5;

        loadFaceLists();

        // The history list is collapsed only when it holds more than four rows of five, that is,
        // more than 20 faces. Shorter lists are always shown in full.
        if (historyFaces.size() > columnCount * 4) {
            showAllHistory = false;
        } else {
            showAllHistory = true;
        }
    }

    @Override
    protected void initViews() {
        titleBar = findViewById(R.id.face_list_title);
        titleBar.setCenterText(getString(albumType == 0 ? R.string.door_bell_all_visitor : R.string.common_set));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In merge mode, back leaves merge mode instead of closing the screen.
                if (!mergeMode) {
                    finish();
                } else {
                    onFormatFinished(false);
                }
            }
        });
        titleBar.setRightText(getString(R.string.face_list_cloud_storage_merge_face));
        rightTextView = titleBar.getRightText();
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(deviceBean.isSupportFaceCombine() ? View.VISIBLE : View.GONE);

        String title = "";
        String hint = "";
        if (albumType != 0) {
            title = getString(albumType == 1 ? R.string.face_list_sd_card_face_album : R.string.face_list_cloud_storage_face_album);
            hint = getString(albumType == 1 ? R.string.face_list_sd_card_face_album_switch_hint : R.string.face_list_cloud_storage_face_album_switch_hint);
        }

        boolean faceStatus = (albumType == 1 && deviceBean.isFaceGalleryEnabled()) || (albumType == 2 && deviceBean.isCloudFaceGalleryEnabled());
        faceFunctionSwitchItem = findViewById(R.id.face_album_function_switch_item);
        faceFunctionSwitchItem.setSubtitleSwitchItem(title, hint,faceStatus)
                .setItemBackground(getResources().getDrawable(R.drawable.layerlist_setting_white_cell_with_vertical_divider))
                .setOnItemClickListener(this).setVisibility(albumType == 1 || albumType == 2 ? View.VISIBLE : View.GONE);

        // The face content is shown only when the gallery is on, or always for type 0. The merge
        // action also needs face-combine support.
        ViewUtils.setVisibility(faceStatus || albumType == 0 ? View.VISIBLE : View.GONE, findViewById(R.id.face_list_content_layout));
        ViewUtils.setVisibility(faceStatus && deviceBean.isSupportFaceCombine() ? View.VISIBLE : View.GONE, rightTextView);

        if (albumType == 0 || albumType == 2) {
            TextView textView =  findViewById(R.id.face_list_followed_person_list_hint_tv);
            ViewUtils.setText(textView, getString(R.string.visitor_album_followed_person_info, 20));
        } else {
            TextView textView =  findViewById(R.id.face_list_followed_person_list_hint_tv);
            ViewUtils.setText(textView, getString(R.string.face_album_followed_person_info , deviceBean.getFaceGalleryMaxFamilyFaceNum()));
        }

        followedPersonRecyclerView = findViewById(R.id.face_list_followed_person_list);
        followedPersonRecyclerView.setHasFixedSize(true);
        followedPersonRecyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off so the grid lays out fully inside the outer scrolling
        // layout.
        followedPersonRecyclerView.setLayoutManager(new GridLayoutManager(this, columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        if (albumType == 0) {
            TextView textView =  findViewById(R.id.face_list_history_face_title_tv);
            ViewUtils.setText(textView, getString(R.string.visitor_list_visit_history));
            textView =  findViewById(R.id.face_list_history_face_hint_tv);
            ViewUtils.setText(textView, getString(R.string.visitor_list_visit_history_hint));
        } else {
            TextView textView =  findViewById(R.id.face_list_history_face_title_tv);
            ViewUtils.setText(textView, getString(R.string.face_album_face_history));
            textView =  findViewById(R.id.face_list_history_face_hint_tv);
            ViewUtils.setText(textView, getString(R.string.face_album_face_history_info));
        }
        historyFaceRecyclerView = findViewById(R.id.face_list_face_history_list);
        historyFaceRecyclerView.setHasFixedSize(true);
        historyFaceRecyclerView.setNestedScrollingEnabled(false);
        historyFaceRecyclerView.setLayoutManager(new GridLayoutManager(this, columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        ViewUtils.setVisibility(followedPersons.isEmpty() ? View.VISIBLE : View.GONE, findViewById(R.id.followed_person_list_empty_hint_tv));
        ViewUtils.setVisibility(!followedPersons.isEmpty() ? View.VISIBLE : View.GONE, followedPersonRecyclerView);
        ViewUtils.setVisibility(!historyFaces.isEmpty() ? View.VISIBLE : View.GONE, historyFaceRecyclerView, findViewById(R.id.face_list_history_face_title));

        ViewUtils.setVisibility(albumType == 2 || (deviceBean.isSupportFaceGalleryUpload() && albumType == 1) ? View.VISIBLE : View.GONE, findViewById(R.id.face_list_add_more));

        followedPersonAdapter = new PreviewEditFaceAlbumAdapter(this, R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.OnItemBindListener() {
            @Override
            public void onBindItem(BaseRecyclerViewHolder holder, int position) {
                if (followedPersons == null || followedPersons.isEmpty()) {
                    return;
                }
                bindFaceHolder(followedPersonAdapter, holder, position, followedPersons);
            }
        }, albumType == 0 || albumType == 2);
        followedPersonAdapter.setOnItemClickListener(new PreviewFaceAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFaceSetting(followedPersons, position);
            }
        });
        followedPersonAdapter.setOnSelectionChangeListener(this);
        // Both grids are built in rows of columnCount, so the 20-face preview fills four rows.
        followedPersonAdapter.setPageSize(columnCount, 0);

        followedPersonRecyclerView.setAdapter(followedPersonAdapter);
        followedPersonAdapter.setFollowedPersons(followedPersons);

        historyFaceAdapter = new PreviewEditFaceAlbumAdapter(this, R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.OnItemBindListener() {
            @Override
            public void onBindItem(BaseRecyclerViewHolder holder, int position) {
                if (historyFaces == null || historyFaces.isEmpty()) {
                    return;
                }
                bindFaceHolder(historyFaceAdapter, holder, position, historyFaces);
            }
        }, albumType == 0 || albumType == 2);
        historyFaceAdapter.setOnItemClickListener(new PreviewFaceAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFaceSetting(historyFaces, position);
            }
        });
        historyFaceAdapter.setOnSelectionChangeListener(this);
        historyFaceAdapter.setPageSize(columnCount, 0);

        historyFaceRecyclerView.setAdapter(historyFaceAdapter);
        historyFaceAdapter.setFollowedPersons(startFormatSdcard());

        loadMoreButton = findViewById(R.id.history_list_load_more_btn);

        ViewUtils.setOnClickListener(this, loadMoreButton, findViewById(R.id.face_list_add_more));
        ViewUtils.setVisibility(historyFaces.size() > columnCount * 4 ? View.VISIBLE : View.GONE, loadMoreButton);

        mergeBottomLayout = findViewById(R.id.face_merge_bottom_layout);
        mergeNumberHint = findViewById(R.id.face_merge_number_hint);
        mergeButton = findViewById(R.id.face_merge_tv);
        mergeButton.setOnClickListener(this);

        updateAddMoreState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("face_list_image_path", imagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (imagePath == null) {
            imagePath = savedInstanceState.getString("face_list_image_path");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 28 is the face detail screen started by openFaceSetting. Result 90001 from
        // it triggers a reload from the server. Any other result only refreshes the screen from
        // cached data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 28) {
            if (resultCode == 90001) {
                requestFaceList();
            } else {
                refreshViews();
            }
        }
        // Request 902 is the gallery picker, 903 the camera and 904 the image clip screen. The
        // picked or captured file is passed on to clipping, and a finished clip reloads the list.
        if (requestCode == 902) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The picked content URI is turned into a file path so clipping receives a
                    // file URI. If the path cannot be resolved, nothing happens.
                    imagePath = BitmapUtils.getPathFromUri(this, uri);

                    if (imagePath != null) {
                        uri =  Uri.fromFile(new File(imagePath));
                        startImageClip(uri);
                    }
                }
            }
        } else if (requestCode == 904) {
            if (resultCode == RESULT_OK) {
                requestFaceList();
            }
        } else if (requestCode == 903) {
            if (resultCode == RESULT_OK) {
                Uri uri =  Uri.fromFile(new File(imagePath));
                startImageClip(uri);
            }
        } else if (requestCode == 905) {
            if (resultCode == 1) {
                requestFaceList();
            }
        } else if (requestCode == 1603 || (requestCode == 7 || requestCode == 26) && resultCode == 1) {
            deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
            Intent intent = new Intent();
            setResult(1, intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.history_list_load_more_btn:
                showAllHistory = true;
                ViewUtils.setVisibility(View.GONE, loadMoreButton);
                historyFaceAdapter.setFollowedPersons(startFormatSdcard());
                break;

            case R.id.face_list_add_more:
                final CustomLayoutDialog layoutDialog = CustomLayoutDialog.newInstance();
                layoutDialog.setLayoutId(R.layout.dialog_face_gallery_upload);
                layoutDialog.setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog) {
                        holder.setOnClickListener(R.id.face_gallery_upload_from_history, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (albumType == 1 || albumType == 2) {
                                    FaceListAddFromHistoryActivity.start(FaceListActivity.this, deviceId, channelId, listType, albumType);
                                }
                                layoutDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.face_gallery_upload_from_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layoutDialog.dismiss();
                                // Taking a photo needs the camera permission. The first time, a
                                // tips dialog is shown instead of requesting the permission
                                // directly.
                                if (!PermissionUtils.hasPermissions(FaceListActivity.this, "android.permission.CAMERA")) {
                                    if (!isPermissionTipsKnown(FaceListActivity.this, "permission_tips_known_upload_photo_camera")) {
                                        showPermissionTipsDialog(getString(R.string.permission_request_tips_content_camera));
                                        return;
                                    }
                                    PermissionUtils.requestPermissions(FaceListActivity.this, FaceListActivity.this, "android.permission.CAMERA");
                                    return;
                                }
                                FaceListActivity.this.openCamera();
                            }
                        });
                        holder.setOnClickListener(R.id.face_gallery_upload_from_phone_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layoutDialog.dismiss();
                                requestSdcardInfos();
                            }
                        });
                    }
                });

                layoutDialog.setShowBottom(true);
                layoutDialog.setDimAmount(0.3f);
                layoutDialog.showDialog(getSupportFragmentManager());
                break;

            case R.id.face_merge_tv:
                final TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.face_album_merge_same_person_hint), null, true, true);
                tipsDialog.setButton(1, getString(R.string.face_album_merge_same_person_no));
                tipsDialog.setButtonText(2, getString(R.string.face_album_merge_same_person_yes), R.color.theme_highlight_on_bright_bg);
                tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        tipsDialog.dismiss();
                        if (button == 2) {
                            submitMerge();
                        }
                    }
                });
                tipsDialog.show(getSupportFragmentManager(), tag);
                break;
            case R.id.title_bar_right_tv:
                onFormatFinished(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean never) {
        if (!PermissionUtils.hasPermissions(FaceListActivity.this, "android.permission.CAMERA")) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera_take_photo));
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (PermissionUtils.hasPermissions(FaceListActivity.this, "android.permission.CAMERA")) {
            openCamera();
        }
    }

    @Override
    public void onSelectionChanged() {
        // The selection spans both grids, so the merge count is the sum of both adapters'
        // selections.
        int size = followedPersonAdapter.getSelectedPersons().size() + historyFaceAdapter.getSelectedPersons().size();
        // Redraw all items whenever the selection reaches or leaves the merge limit
        if (size > selectedCount && size >= 5 || size < selectedCount && selectedCount >= 5) {
            followedPersonAdapter.notifyDataSetChanged();
            historyFaceAdapter.notifyDataSetChanged();
        }
        // This also stores the new count in selectedCount, which the check above compares against
        // on the next change.
        handleStatusAction(size);
    }

    /**
     * Toggling the switch has different rules by album type. For type 1, enabling needs a usable
     * SD card and an enabled record plan. For type 2, cloud service state 0 or 5 leads to the
     * purchase dialog, and state 2 with the gallery off asks before enabling the service.
     */
    @Override
    public void onSwitchClick(SettingItemView item) {
        if (item.getId() == R.id.face_album_function_switch_item) {
            if (albumType == 1) {
                if (deviceBean.isFaceGalleryEnabled()) {
                    setFaceGalleryStatus(false);
                } else {
                    if (checkSdcardStatus()) {
                        if (deviceBean.isRecordPlanEnable()) {
                            setFaceGalleryStatus(true);
                        } else {
                            showRecordNotFunctionDialog();
                        }
                    }
                }
            } else if (albumType == 2) {
                // A negative channel id is sent as channel 0.
                CloudStorageServiceInfo serviceInfo = appContext.cloudStorageGetCurServiceInfo(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
                if (serviceInfo.getState() == 0) {
                    showCloudServiceDialog(getString(R.string.face_list_cloud_face_album_please_buy_cloud_service), getString(R.string.face_list_cloud_face_album_has_a_free_probation_meal),
                            getString(R.string.common_cancel), getString(R.string.face_list_cloud_face_album_get_and_use_probation_meal));
                } else if (serviceInfo.getState() == 5) {
                    showCloudServiceDialog(getString(R.string.face_list_cloud_face_album_please_buy_cloud_service), "",
                            getString(R.string.common_cancel), getString(R.string.face_list_cloud_face_album_understand_cloud_service));
                } else if (serviceInfo.getState() == 2 && !deviceBean.isCloudFaceGalleryEnabled()) {
                    showCloudEnableTips(serviceInfo);
                } else {
                    setFaceGalleryStatus(!deviceBean.isCloudFaceGalleryEnabled());
                }

            }
        }
    }

    private void showCloudEnableTips(final CloudStorageServiceInfo serviceInfo) {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.face_list_cloud_face_album_enable_tips), "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_open))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        if (button == 2) {
                            enableCloudService(serviceInfo);
                        }
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Events are matched to the request ids this screen started. An event that matches none of
     * them is treated as a possible photo download result for the visible cells.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (faceListRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                refreshViews();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == galleryStatusRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                Intent intent = new Intent();
                // Result 1 tells the caller that device settings changed.
                setResult(1, intent);
                refreshFunctionSwitch();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == enableServiceRequestId) {
            if (event.param0 == 0) {
                serviceInfoRequestId = appContext.cloudStorageReqGetServiceInfo(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
                // A request id of 0 or less means the request was not started, and the id itself
                // is passed in place of an error code.
                if (serviceInfoRequestId <= 0) {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(serviceInfoRequestId));
                }
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == serviceInfoRequestId) {
            if (event.param0 == 0) {
                galleryStatusRequestId = appContext.devReqSetFaceGalleryStatus(deviceId, listType, true, true);
                if (galleryStatusRequestId <= 0) {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(galleryStatusRequestId));
                }
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
        else if (event.id == mergeRequestId) {
            // After a successful merge, the screen leaves merge mode, reloads the list and drops
            // both selections.
            if (event.param0 == 0) {
                onFormatFinished(false);
                requestFaceList();
                historyFaceAdapter.clearSelection();
                followedPersonAdapter.clearSelection();
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            if (followedPersons != null && !followedPersons.isEmpty()) {
                refreshVisibleHolders(followedPersonRecyclerView,followedPersonAdapter, event);
            }
            if (historyFaces != null && !historyFaces.isEmpty()) {
                refreshVisibleHolders(historyFaceRecyclerView,historyFaceAdapter,event);
            }
        }
    }

    private void startImageClip(Uri imageUri) {
        ImageClipActivity.start(this, imageUri, deviceId, listType, albumType, 1, 0, 904);
    }

    /**
     * Opens the detail screen for one face with request code 28. Types 0 and 2 identify the face
     * by visitor id, and type 1 by numeric id.
     */
    private void openFaceSetting(List<FollowedPersonBean> faceList, int position) {
        Bundle bundle = new Bundle();
        if (albumType == 0 || albumType == 2) {
            bundle.putString("setting_visitor_id", faceList.get(position).getVisitorId());
        } else {
            bundle.putInt("setting_face_info_id", faceList.get(position).getID());
        }
        bundle.putBoolean("setting_face_info_follow_status", faceList.get(position).isFollow());
        bundle.putString("setting_face_info_comment", faceList.get(position).getName());
        bundle.putString("setting_face_info_image_path", faceList.get(position).getPath());
        bundle.putString("setting_face_info_cached_path", faceList.get(position).getCachedImagePath());
        bundle.putInt("setting_face_album_type", albumType);
        DeviceSettingModifyActivity.startModifyWithBundle(FaceListActivity.this, deviceId, listType, 28, appContext.devGetDeviceBeanById(deviceId, listType).getChannelID(), bundle);
    }

    /**
     * Binds one face cell. A cached image is shown at once. Otherwise a download is started, and
     * its request id is tagged on the cell so refreshVisibleHolders can fill it in later.
     */
    private void bindFaceHolder(PreviewFaceAlbumAdapter adapter, BaseRecyclerViewHolder holder, int position, List<FollowedPersonBean> faceList) {
        // The old request id is cleared first because recycled cells would otherwise still match a
        // download meant for another face.
        holder.itemView.setTag(R.id.ft_adapter_item_media_request_id, null);

        String cachedPath;

        // Album types 0 and 2 use cloud visitor paths. Type 1 uses device face photos keyed by
        // cache key.
        if (albumType == 0 || albumType == 2) {
            cachedPath = appContext.downloaderGetCachedAesFile(faceList.get(position).getPath(), -1L);
        } else {
            cachedPath = appContext.downloaderGetCachedFacePhoto(deviceId, channelId, faceList.get(position).getCacheKey());
        }

        if (cachedPath == null || cachedPath.isEmpty()) {
            int reqID = 0;
            if (albumType == 0 || albumType == 2) {
                reqID = appContext.downloaderReqGetCallLogPhoto(faceList.get(position).getPath(), -1L);
            } else {
                reqID = appContext.downloaderReqFacePhoto(deviceId, appContext.devGetDeviceBeanById(deviceId, listType).getChannelID(), faceList.get(position).getCacheKey(), faceList.get(position).getPath(), listType);
            }

            holder.itemView.setTag(R.id.ft_adapter_item_media_request_id, reqID);
        } else {
            adapter.loadFaceImage(holder, cachedPath);
        }
    }

    /**
     * Finds the on-screen cells whose pending photo request matches this event and loads the
     * downloaded image into them. The cell's request id is kept as a view tag, set by
     * bindFaceHolder.
     */
    private void refreshVisibleHolders(RecyclerView recyclerView, BaseRecyclerAdapter adapter, IPCAppEvent.AppEvent event) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) lm;
        // This is last minus first visible position, so the loop below runs visibleCount + 1
        // times. For example, positions 0 to 9 visible give 9, and 10 children are checked.
        int visibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();

        for (int i = 0; i <= visibleCount && i < recyclerView.getChildCount(); i++) {
            View holderView = recyclerView.getChildAt(i);
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(holderView);
            // A cell with no pending request has a null tag and counts as 0.
            int reqID = null != holder.itemView.getTag(R.id.ft_adapter_item_media_request_id)?(int)holder.itemView.getTag(R.id.ft_adapter_item_media_request_id):0;
            // An event with param0 5 carries the downloaded file path in its buffer
            if (event.id == reqID && event.param0 == 5) {
                String path = new String(event.buffer);
                ((PreviewFaceAlbumAdapter)adapter).loadFaceImage(holder, path);
            }
        }
    }

    /**
     * On success, the switch is refreshed in onAppEvent. The last argument selects the cloud
     * gallery for type 2.
     */
    private void setFaceGalleryStatus(boolean enable) {
        galleryStatusRequestId = appContext.devReqSetFaceGalleryStatus(deviceId, listType, enable, albumType == 2);
        if (galleryStatusRequestId <= 0) {
            showToast(appContext.getErrorMessage(galleryStatusRequestId));
        } else {
            showLoading("");
        }
    }

    /**
     * Types 0 and 2 fetch the visitor list from the cloud, with the flag set only for type 0. Type
     * 1 fetches from the device.
     */
    private void requestFaceList() {
        if (albumType == 0 || albumType == 2) {
            faceListRequestId = appContext.cloudReqGetVisitorList(deviceBean.getCloudDeviceID(), channelId, false, true, albumType == 0);
        } else {
            faceListRequestId = appContext.devReqGetAllFaceList(deviceId, listType);
        }
        if (faceListRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(faceListRequestId));
        } else {
            showLoading("");
        }
    }

    /**
     * Rebuilds both lists from the app context. For types 0 and 2, one visitor list is split by
     * follow status. For type 1, the device returns each list separately, replacing the list
     * objects. Any other type closes the screen.
     */
    private void loadFaceLists() {
        if (albumType == 0 || albumType == 2) {
            List<FollowedPersonBean> visitors = appContext.cloudGetVisitorList();
            followedPersons.clear();
            historyFaces.clear();
            for (FollowedPersonBean visitor : visitors) {
                if (visitor.isFollow()) {
                    followedPersons.add(visitor);
                } else {
                    historyFaces.add(visitor);
                }
            }
        } else if (albumType == 1) {
            followedPersons = appContext.devGetFaceList(deviceId, listType, true);
            historyFaces = appContext.devGetFaceList(deviceId, listType, false);
        } else {
            finish();
        }
    }

    /**
     * Reloads the data and reapplies it to both grids, along with the visibility of the load-more
     * button, the history section and the empty hint. It must run after the adapters exist.
     */
    private void refreshViews() {
        loadFaceLists();
        followedPersonAdapter.setFollowedPersons(followedPersons);
        historyFaceAdapter.setFollowedPersons(startFormatSdcard());
        // Load more stays hidden once the user has expanded the history, even if the list grows
        // again.
        ViewUtils.setVisibility(historyFaces.size() > columnCount * 4 && !showAllHistory ? View.VISIBLE : View.GONE, loadMoreButton);
        ViewUtils.setVisibility(!historyFaces.isEmpty() ? View.VISIBLE : View.GONE, historyFaceRecyclerView, findViewById(R.id.face_list_history_face_title));
        ViewUtils.setVisibility(followedPersons.isEmpty() ? View.VISIBLE : View.GONE, findViewById(R.id.followed_person_list_empty_hint_tv));
        ViewUtils.setVisibility(!followedPersons.isEmpty() ? View.VISIBLE : View.GONE, followedPersonRecyclerView);
        updateAddMoreState();
    }

    private int selectedCount;
    /**
     * Updates the merge bar for a given selection count. It stores the count, shows "count of 5",
     * enables merging from 2 selected faces, and locks further selection in both grids at 5.
     */
    private void handleStatusAction(int selectedCount) {
        this.selectedCount = selectedCount;
        String hint = getString(R.string.face_album_choose_merge_selected, selectedCount, 5);
        // The highlight starts at the first occurrence of the count's digits in the formatted hint
        // and runs to the end. If the digits are not found, the hint is shown without colour.
        int index = hint.indexOf(String.valueOf(selectedCount));

        if (index != -1) {
            SpannableString spannableString = new SpannableString(hint);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight_on_bright_bg)), index, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mergeNumberHint.setText(spannableString);
        } else {
            mergeNumberHint.setText(hint);
        }
        mergeButton.setEnabled(selectedCount >= 2);
        followedPersonAdapter.setSelectionLimited(selectedCount >= 5);
        historyFaceAdapter.setSelectionLimited(selectedCount >= 5);
    }

    /**
     * Adding faces is enabled only below the followed-person limit: 20 for types 0 and 2, and the
     * device's own maximum for type 1. Any other type gives a limit of 0, so adding is disabled.
     */
    private void updateAddMoreState() {
        int maxFavorFaceNum = 0;
        if (albumType == 0 || albumType == 2) {
            maxFavorFaceNum = 20;
        } else if (albumType == 1) {
            maxFavorFaceNum = deviceBean.getFaceGalleryMaxFamilyFaceNum();
        }
        findViewById(R.id.face_list_add_more).setEnabled(followedPersons != null && followedPersons.size() < maxFavorFaceNum);
    }

    /**
     * Switches between merge selection mode (true) and the normal view (false). In merge mode, the
     * title, the switch, the hints and the add button are hidden, and the merge bar is shown.
     */
    private void onFormatFinished(boolean manage) {
        mergeMode = manage;
        followedPersonAdapter.setEditMode(manage);
        historyFaceAdapter.setEditMode(manage);
        ViewUtils.setVisibility(historyFaces.size() > columnCount * 4 && !showAllHistory ? View.VISIBLE : View.GONE, loadMoreButton);
        if (manage) {
            titleBar.setCenterText(getString(R.string.face_album_choose_face_to_merge));
            ViewUtils.setVisibility(View.GONE, rightTextView, faceFunctionSwitchItem,
                    findViewById(R.id.face_list_followed_person_list_hint_tv),
                    findViewById(R.id.followed_person_title_divider_view),
                    findViewById(R.id.face_list_add_more),
                    findViewById(R.id.face_list_history_face_title_divider_view),
                    findViewById(R.id.face_list_history_face_hint_tv)
                    );
            ViewUtils.setVisibility(View.VISIBLE, mergeBottomLayout);
            // Refreshes the merge bar from any selection kept since the last time merge mode was
            // entered.
            handleStatusAction(followedPersonAdapter.getSelectedPersons().size() + historyFaceAdapter.getSelectedPersons().size());

        } else {
            titleBar.setCenterText(getString(albumType == 0 ? R.string.door_bell_all_visitor : R.string.common_set));
            titleBar.getRightText().setOnClickListener(this);
            ViewUtils.setVisibility(View.VISIBLE, rightTextView, mergeBottomLayout,
                    findViewById(R.id.face_list_followed_person_list_hint_tv),
                    findViewById(R.id.followed_person_title_divider_view),
                    findViewById(R.id.face_list_history_face_title_divider_view),
                    findViewById(R.id.face_list_history_face_hint_tv)
                    );
            ViewUtils.setVisibility(albumType == 1 || albumType == 2 ? View.VISIBLE : View.GONE, faceFunctionSwitchItem);
            ViewUtils.setVisibility(albumType == 2 || (deviceBean.isSupportFaceGalleryUpload() && albumType == 1) ? View.VISIBLE : View.GONE, findViewById(R.id.face_list_add_more));
            ViewUtils.setVisibility(View.GONE, mergeBottomLayout);
        }
    }

    /**
     * Returns the history list to show. While collapsed with more than 20 faces, it returns a new
     * list holding only the first columnCount * 4 = 20 entries. Otherwise it returns historyFaces
     * itself.
     */
    private List<FollowedPersonBean> startFormatSdcard() {
        if (showAllHistory || historyFaces.size() <= columnCount * 4) {
            return historyFaces;
        } else {
            List<FollowedPersonBean> faceList = new ArrayList<>();
            for (int i = 0; i < columnCount * 4; i++) {
                faceList.add(historyFaces.get(i));
            }
            return faceList;
        }
    }

    /**
     * Both storage permissions are required. Without them, the user is sent to the settings dialog
     * rather than asked directly.
     */
    private void requestSdcardInfos() {
        if (!PermissionUtils.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
            return;
        }
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 902);
    }

    /**
     * Captures to a timestamped file under the image folder. The path is kept in imagePath for the
     * 903 result. If the folder cannot be created, the camera is not opened.
     */
    private void openCamera() {
        File imageFolder = new File(StoragePaths.rootDir + File.separator + "image");
        imagePath = StoragePaths.rootDir + File.separator + "image" + File.separator + System.currentTimeMillis() + ".jpg";
        File cameraImage = new File(imagePath);
        if (!imageFolder.exists()) {
            if (!imageFolder.mkdirs()) {
                return;
            }
        }
        Intent cameraIntent;
        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri outFileUri;
        // From API 24, a file URI cannot be passed to another app, so a FileProvider content URI
        // with read permission is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outFileUri = FileProvider.getUriForFile(this, getString(R.string.authorities), cameraImage);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            outFileUri = Uri.fromFile(cameraImage);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);
        startActivityForResult(cameraIntent, 903);
    }

    /**
     * Merges every face selected in both grids. Type 1 sends numeric ids to the device, and type 2
     * sends visitor ids to the cloud.
     */
    private void submitMerge() {
        ArrayList<String> srcIds = new ArrayList<>();
        List<FollowedPersonBean> srcList = new ArrayList<>(followedPersonAdapter.getSelectedPersons());
        srcList.addAll(historyFaceAdapter.getSelectedPersons());
        for (int i = 0; i < srcList.size(); i++) {
            srcIds.add(String.valueOf(albumType == 1 ? srcList.get(i).getID() : srcList.get(i).getVisitorId()));
        }

        if (albumType == 1) {
            mergeRequestId = appContext.devReqMergeVisitors(deviceId, channelId, listType, srcIds);
        } else if (albumType == 2) {
            mergeRequestId = appContext.cloudReqMergeVisitors(srcIds, deviceBean.getCloudDeviceID(), channelId);
        }

        // A mergeRequestId of 0 or less means the request was not sent.
        if (mergeRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(mergeRequestId));
        }
    }

    private void showCloudServiceDialog(String title, String hint, String left, String right) {
        TipsDialog tipsDialog = TipsDialog.newInstance(title,hint,false,false)
                .setButton(2, right)
                .setButton(1, left)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        if (button == 2) {
                            CloudServiceActivity.startFromDevice(FaceListActivity.this,deviceId,channelId,false);

                        }
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Reloads the device and syncs the switch and content visibility with the stored gallery
     * state. Type 0 content is always shown.
     */
    private void refreshFunctionSwitch() {
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        faceFunctionSwitchItem.setSwitchChecked((albumType == 1 && deviceBean.isFaceGalleryEnabled())
                || (albumType == 2 && deviceBean.isCloudFaceGalleryEnabled()));
        ViewUtils.setVisibility((albumType == 0
                || (albumType == 1 && deviceBean.isFaceGalleryEnabled())
                || (albumType == 2 && deviceBean.isCloudFaceGalleryEnabled())) ? View.VISIBLE : View.GONE, findViewById(R.id.face_list_content_layout));
        ViewUtils.setVisibility(((albumType == 1 && deviceBean.isFaceGalleryEnabled())
                || (albumType == 2 && deviceBean.isCloudFaceGalleryEnabled())) && deviceBean.isSupportFaceCombine() ? View.VISIBLE : View.GONE, rightTextView);
    }

    private void enableCloudService(CloudStorageServiceInfo serviceInfo) {
        enableServiceRequestId = appContext.cloudStorageReqEnableService(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0, serviceInfo.getServiceID(), true, 0);
        if (enableServiceRequestId <= 0) {
            showToast(appContext.getErrorMessage(enableServiceRequestId));
        } else {
            showLoading("");
        }
    }

    @Override
    public void onItemClick(SettingItemView item) {
    }

    /**
     * Starts this screen with request code 2001. albumType decides which source and rules are
     * used.
     */
    public static void start(Activity activity, long deviceId, int channelId, int listType, int albumType) {
        Intent intent = new Intent(activity, FaceListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_face_album_type", albumType);
        activity.startActivityForResult(intent, 2001);
    }
}
