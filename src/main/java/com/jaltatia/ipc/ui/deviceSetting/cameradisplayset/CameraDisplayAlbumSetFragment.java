package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.common.ImagePicker.PicWithProgressDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraDisplayAlbumSetFragment extends BaseFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener, PermissionUtils.PermissionListener,
        IPCMediaPlayer.OnUploadStatusChangeListener, CameraDisplayAlbumAdapter.OnItemClickListener {
    public static final String TAG = CameraDisplayAlbumSetFragment.class.getSimpleName();
    private IPCAppContext appContext;
    private long deviceId;
    private int listType;

    private int saverSetEventId;
    private int saverPicEventId;

    private IPCDisplayConfigInfo displayConfig;
    private SettingItemView switchItem;

    private RecyclerView recyclerView;
    private CameraDisplayAlbumAdapter adapter;
    private IPCMediaPlayer mediaPlayer;

    private LinearLayout loadLayout;
    private RoundProgressBar loadingProgressBar;
    private ImageView refreshIv;
    private TextView refreshTv;

    private CameraDisplayAlbumActivity parentActivity;
    private LinearLayout emptyLayout;

    private ImageView editIv;
    private TextView albumNumTv;
    private TextView albumSizeTv;
    private String currentImagePath;

    private ArrayList<Media> selectedMedia;
    private int uploadIndex;
    private int successCount;
    private int failCount;

    private String uploadPicPath;

    private boolean needShowLoading;

    private PicWithProgressDialog uploadProgressDialog;
    private boolean uploading;
    private boolean uploadCancelled;
    private int saverPicId;
    private boolean isFirstInit;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Results are matched by the request id stored when each request was sent, so an event
            // from an older request with a different id is ignored.
            if (event.id == saverSetEventId) {
                handleSetSaverResult(event);
            } else if (event.id == saverPicEventId) {
                handleSaverPicInfoResult(event);
            }
        }
    };

    private void loadSaverPicInfo() {
        // A negative event id is an immediate failure, so no event will arrive and the retry view
        // is shown instead of the spinner.
        saverPicEventId = appContext.devReqGetSaverPicInfo(deviceId, listType);
        if (saverPicEventId < 0) {
            if (needShowLoading) {
                showLoadingState(false);
            }
            showToast(appContext.getErrorMessage(saverPicEventId));
        } else {
            if (needShowLoading) {
                showLoadingState(true);
            }
        }
    }


    private void toggleScreenSaver() {
        int enabled;
        // In saver mode 0 the state is treated as off, so the request always asks to enable it;
        // otherwise the current enabled value (0 or 1) is flipped.
        if (displayConfig.getSaverMode() == 0) {
            enabled = 0;
        } else {
            enabled = displayConfig.getSaverEnabled();
        }
        // A negative id means the request was not sent, and the value is the error code passed to
        // getErrorMessage.
        saverSetEventId = appContext.devReqSetScreenSaver(deviceId, listType, displayConfig.getSaverMode(), 1 - enabled);
        if (saverSetEventId < 0) {
            showToast(appContext.getErrorMessage(saverSetEventId));
        } else {
            showLoading(null);
        }
    }

    private void showUploadCancelDialog() {
        int restImageNum;
        if (uploading) {
            // While a file is in flight, the current item is counted as already handled, so only
            // the items after it remain; with 5 selected and uploadIndex 2 uploading, 2 remain,
            // and 3 remain once it has finished.
            restImageNum = selectedMedia.size() - (uploadIndex + 1);
        } else {
            restImageNum = selectedMedia.size() - uploadIndex;
        }
        TipsDialog.newInstance(getString(R.string.camera_display_upload_cancel),
                restImageNum == 0 ? getString(R.string.camera_display_upload_cancel_one_tip) : getString(R.string.camera_display_upload_cancel_tip,
                        restImageNum), false, false)
                .setButton(1, getString(R.string.camera_display_upload_cancel))
                .setButton(2, getString(R.string.camera_display_upload_continue))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                        if (buttonId == 1) {
                            showUploadResult();
                        } else {
                            showUploadProgressDialog();
                            if (!uploading) {
                                if (uploadImageAt(uploadIndex)) {
                                    uploadProgressDialog.dismissAllowingStateLoss();
                                    showUploadResult();
                                }
                            } else if (uploadProgressDialog != null && uploadIndex != 0) {
                                uploadProgressDialog.updateProgress(uploadIndex, selectedMedia.size(), selectedMedia.get(uploadIndex).path);
                            }
                        }
                        tipsDialog.dismiss();
                    }
                }).show(getParentFragmentManager(), TAG);
    }


    private void updateEmptyState() {
        emptyLayout.setVisibility(adapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        editIv.setVisibility(adapter.getItems().size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void showUploadProgressDialog() {
        // Resetting the flag lets onUploadStatusChange chain to the next image again after a
        // resume.
        uploadCancelled = false;
        // The dialog always opens on the first item's path, so selectedMedia must not be empty
        // here, or get(0) throws.
        uploadProgressDialog = PicWithProgressDialog.newInstance(selectedMedia.size(), 0, selectedMedia.get(0).path);
        uploadProgressDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {
                        dialog.dismiss();
                        uploadCancelled = true;
                        showUploadCancelDialog();
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    //转换为主线程去调用该方法
    private void notifyUploadFailed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.camera_display_upload_fail_for_not_find_file));
                    // A failed file is counted through the same path as a failed upload, so the
                    // batch still moves on to the next item.
                    onUploadStatusChange(false, 0);
                }
            });
        }
    }


    private void showUploadResult() {
        if (successCount == 0) {
            showToast(getString(R.string.camera_display_upload_image_fail));
        } else {
            if (failCount == 0) {
                showToast(getString(R.string.camera_display_upload_image_success, successCount));
            } else {
                showToast(getString(R.string.camera_display_upload_image_success_with_fail, successCount, failCount));
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
        refreshDisplayConfig();
    }

    /**
     * Stopping and releasing the player runs on a background thread so the UI thread is not
     * blocked during teardown.
     */
    private void releaseMediaPlayer() {
        Logger.debug(TAG, this + "MediaPlayer release");
        if (mediaPlayer != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.doOperation(-1, 51);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }).start();
        }
    }


    private void refreshDisplayConfig() {
        this.displayConfig = appContext.devGetDisplayConfig(deviceId, listType);
        switchItem.setSwitchChecked(displayConfig.getSaverMode() == 1 && displayConfig.getSaverEnabled() == 1);
        // The count comes from the local list rather than the device config, so it reflects
        // uploads and deletes made on this screen.
        albumNumTv.setText(getString(R.string.setting_display_album_photo_num, parentActivity.paramList.size()));
        albumSizeTv.setText(getString(R.string.setting_display_album_size, displayConfig.getPicFreeSize(), displayConfig.getPicTotalSize()));
    }

    private void initData() {
        parentActivity = (CameraDisplayAlbumActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();
        deviceId = parentActivity.getAlbumDeviceId();
        listType = parentActivity.getListType();
        appContext.registerEventListener(appEventHandler);
        adapter = new CameraDisplayAlbumAdapter(parentActivity, R.layout.listitem_display_album, new ArrayList<ParamBean>(),
                this, null, null, deviceId, listType);
        selectedMedia = new ArrayList<>();
        uploadIndex = 0;
        successCount = 0;
        failCount = 0;
        needShowLoading = true;
        isFirstInit = true;
        uploadPicPath = "";
    }

    private void initTitleBar(View parent) {
        TitleBar titleBar = parent.findViewById(R.id.title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(View.GONE);
    }

    private void initView(View parent) {
        initTitleBar(parent);
        initSwitchItem(parent);
        initDisplayInfo(parent);
        initRecyclerView(parent);
        ViewUtils.setOnClickListeners(this, parent.findViewById(R.id.album_add_pic_tv));
        initLoadView(parent);
        initEmptyView(parent);
        // The first creation loads from the device. Later view creations, for example after
        // returning from the delete fragment, only redraw from the list already held, and show how
        // many pictures were deleted.
        if (isFirstInit) {
            loadSaverPicInfo();
        } else {
            if (parentActivity.checkedCount != 0) {
                showToast(getString(R.string.camera_display_album_delete_num_tip, parentActivity.checkedCount));
                adapter.notifyDataSetChanged();
            }
            updateEmptyState();
            refreshDisplayConfig();
            // The counter is reset so the delete toast shows only once.
            parentActivity.checkedCount = 0;
        }
        SwipeRefreshLayout refreshLayout = parent.findViewById(R.id.swipe_refresh_layout);
        // Swipe refresh is turned off; reloading goes through the refresh icon instead.
        refreshLayout.setEnabled(false);
        isFirstInit = false;
    }

    public static CameraDisplayAlbumSetFragment newInstance() {
        CameraDisplayAlbumSetFragment fragment = new CameraDisplayAlbumSetFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1803 is the picker result: resultCode 1 carries the chosen media list, and the batch
        // counters restart from zero.
        if (requestCode == 1803) {
            if (resultCode == 1 && data != null) {
                selectedMedia = data.getParcelableArrayListExtra("extra_select_media_list");
                uploadIndex = 0;
                successCount = 0;
                failCount = 0;
                showUploadProgressDialog();
                uploadImageAt(uploadIndex);
            }
        } else if (requestCode == 903) {
            if (resultCode == Activity.RESULT_OK) {
                selectedMedia.clear();
                selectedMedia.add(new Media(currentImagePath, "", 0L, 0, 0L, 0));
                uploadIndex = 0;
                successCount = 0;
                failCount = 0;
                showUploadProgressDialog();
                uploading = true;
                compressImage(currentImagePath);
            }
        } else if (requestCode == 1805) {
            if (resultCode == 1 && data != null) {
                showToast(getString(R.string.camera_display_del_photo_success));
                // The index defaults to 0 when the extra is missing, which would remove the first
                // picture.
                parentActivity.paramList.remove(data.getIntExtra("extra_delete_photo_index", 0));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                refreshDisplayConfig();
            }
        }
    }

    private boolean uploadImageAt(int i) {
        if (i >= selectedMedia.size()) {
            return true;
        }
        // Item 0 is already shown by the freshly created progress dialog, so the progress is only
        // updated from the second item on.
        if (uploadProgressDialog != null && i != 0) {
            uploadProgressDialog.updateProgress(i, selectedMedia.size(), selectedMedia.get(i).path);
        }

        Logger.debug("PlayerAllStatus", "download" + i + "total num" + selectedMedia.size());
        // A null path starts no compression, so no status callback arrives and the batch stops at
        // this item, though uploading is still set to true.
        currentImagePath = BitmapUtils.getPathFromUri(getActivity(), Uri.parse("file://" + selectedMedia.get(i).path));
        if (currentImagePath != null) {
            compressImage(currentImagePath);
        }
        uploading = true;
        return false;
    }

    private void showUploadDialog() {
        // Storage permission must already be granted; if it is not, the user is only sent to
        // settings, not asked in place.
        if (!PermissionUtils.hasPermissions(CameraDisplayAlbumSetFragment.this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
            return;
        }
        CustomLayoutDialog dialog = CustomLayoutDialog.newInstance();
        dialog.setLayoutId(R.layout.dialog_face_gallery_upload);
        dialog.setListener(new DialogBindListener() {
            @Override
            public void bindView(DialogViewHolder holder, final BaseCustomLayoutDialog customDialog) {
                holder.getView(R.id.face_gallery_upload_from_history).setVisibility(View.GONE);
                holder.setOnClickListener(R.id.face_gallery_upload_from_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (!PermissionUtils.hasPermissions(CameraDisplayAlbumSetFragment.this, "android.permission.CAMERA")) {
                            // The camera tips dialog is shown once; after the user has read it,
                            // the permission is requested directly.
                            if (!isRequestPermissionTipsKnown(parentActivity, "permission_tips_known_upload_photo_camera")) {
                                showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_camera));

                            } else {
                                PermissionUtils.requestPermissions(CameraDisplayAlbumSetFragment.this, CameraDisplayAlbumSetFragment.this, "android.permission.CAMERA");
                            }
                        } else {
                            takePhoto();
                        }
                    }
                });
                holder.setOnClickListener(R.id.face_gallery_upload_from_phone_album, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        pickFromAlbum();
                    }
                });
            }
        });
        dialog.setShowBottom(true);
        dialog.setDimAmount(0.3f);
        dialog.showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }

    private void pickFromAlbum() {
        ImagePickerActivity.start(this);
    }

    private void takePhoto() {
        String originImagePath = StoragePaths.TEMP_DIR + File.separator + "image";
        currentImagePath = StoragePaths.TEMP_DIR + File.separator + "image" + File.separator + System.currentTimeMillis() + ".jpg";
        File originImageFilePath = new File(originImagePath);
        File originImageFile = new File(currentImagePath);
        if (!originImageFilePath.exists()) {
            // If the directory cannot be created, no capture is started.
            if (!originImageFilePath.mkdirs()) {
                return;
            }
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getString(R.string.authorities), originImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(originImageFile);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 903);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.refresh_iv:
                loadSaverPicInfo();
                break;
            case R.id.album_add_pic_tv:
            case R.id.empty_upload_btn:
                showUploadDialog();
                break;
            case R.id.album_edit_iv:
                ((CameraDisplayAlbumActivity) getActivity()).showDelFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_display_album_set, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        appContext.unregisterEventListener(appEventHandler);
    }


    @Override
    public void onDisplaySaverPicIDCallBack(int fileID) {
        saverPicId = fileID;
    }

    @Override
    public void onGreeterFileIDCallBack(int fileID) {
        //此处不用作处理
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean isAllDeniedAndNoAsk) {
        if (!PermissionUtils.hasPermissions(CameraDisplayAlbumSetFragment.this, "android.permission.CAMERA")) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera_take_photo));
        }
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        if (PermissionUtils.hasPermissions(CameraDisplayAlbumSetFragment.this, "android.permission.CAMERA")) {
            takePhoto();
        }
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_upload_photo_camera", "android.permission.CAMERA");
    }

    @Override
    public void onUploadStatusChange(boolean success, int paramId) {
        if (success) {
            // Uploaded pictures are inserted at index successCount, so they stay at the front of
            // the list in upload order; the first success goes to 0, the second to 1, and so on.
            // saverPicId must already hold the id reported for this file.
            parentActivity.paramList.add(successCount, new ParamBean(saverPicId, 0, uploadPicPath));
            successCount++;
        } else {
            failCount++;
        }
        // uploadIndex only moves forward, on both success and failure, so each selected item is
        // tried exactly once.
        uploadIndex++;
        uploading = false;
        // After the user cancels, the next image is not started here; showUploadCancelDialog
        // resumes it with uploadImageAt(uploadIndex) or ends the batch with the result toast.
        if (!uploadCancelled) {
            // uploadImageAt returns true only once uploadIndex has passed the last item, which is
            // when the batch is finished.
            if (uploadImageAt(uploadIndex)) {
                uploadProgressDialog.dismissAllowingStateLoss();
                showUploadResult();
            }
        }

    }

    private void initEmptyView(View parent) {
        emptyLayout = parent.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        ViewUtils.setOnClickListeners(this, parent.findViewById(R.id.empty_upload_btn));
    }

    private void initLoadView(View parent) {
        loadLayout = parent.findViewById(R.id.load_layout);
        loadLayout.setVisibility(View.GONE);
        loadingProgressBar = parent.findViewById(R.id.loading_progress_bar);
        loadingProgressBar.setVisibility(View.VISIBLE);
        refreshIv = parent.findViewById(R.id.refresh_iv);
        refreshIv.setVisibility(View.GONE);
        refreshTv = parent.findViewById(R.id.refresh_tv);
        refreshTv.setVisibility(View.GONE);
        ViewUtils.setOnClickListeners(this, refreshIv);
    }

    private void initRecyclerView(View parent) {
        recyclerView = parent.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The grid has 4 columns; vertical scrolling stays on even though nested scrolling is
        // turned off.
        recyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // The cast assumes adapter.getItems() is an ArrayList, which holds for the list created in
        // initData and for the one taken from devGetSaverPicInfo.
        ThumbPreviewActivity.launch(this, (ArrayList<ParamBean>) adapter.getItems(), deviceId, listType, position);
    }

    private void initDisplayInfo(View parent) {
        this.displayConfig = appContext.devGetDisplayConfig(deviceId, listType);
        albumNumTv = parent.findViewById(R.id.album_num_tv);
        albumSizeTv = parent.findViewById(R.id.album_size_tv);
        albumNumTv.setText(getString(R.string.setting_display_album_photo_num, displayConfig.getPicTotalCount()));
        albumSizeTv.setText(getString(R.string.setting_display_album_size, displayConfig.getPicFreeSize(), displayConfig.getPicTotalSize()));
        editIv = parent.findViewById(R.id.album_edit_iv);
        editIv.setOnClickListener(this);
        editIv.setVisibility(View.GONE);
    }

    private void initSwitchItem(View parent) {
        this.displayConfig = appContext.devGetDisplayConfig(deviceId, listType);
        switchItem = parent.findViewById(R.id.album_switch_set_item);
        switchItem.setSwitchItem(getString(R.string.setting_display_album),
                displayConfig.getSaverMode() == 1 && displayConfig.getSaverEnabled() == 1).setOnItemClickListener(this);
        switchItem.getTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dpToPx(32, getActivity()));
        switchItem.getTitleTv().setTextColor(getResources().getColor(R.color.black_80));
        switchItem.getTitleTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    /**
     * Decoding and writing the PNG run off the UI thread; the upload itself is started back on the
     * UI thread. Every failure calls notifyUploadFailed, so the batch keeps moving.
     */
    private void compressImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decodeScaledBitmap(path);
                if (bitmap == null) {
                    notifyUploadFailed();
                    return;
                }

                // The timestamp in the name keeps each compressed copy distinct within the cache
                // directory.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                File tmpFile = new File(activity.getCacheDir(), "zoomed_" + System.currentTimeMillis() + ".png");
                Uri uri = Uri.fromFile(tmpFile);
                if (uri != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = activity.getContentResolver().openOutputStream(uri);
                        if (outputStream != null) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }
                    } catch (IOException e) {
                        Logger.error(TAG, "Cannot open file: " + uri, e);
                        notifyUploadFailed();
                        return;
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The result is dropped if the fragment was detached while compressing.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startUpload(uri.getPath());
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * The image is first decoded to fit within 1280x720. If its lossless PNG encoding is larger
     * than 200 KB, it is decoded again to fit within 640x360. For example, a 350 KB encoding
     * triggers the smaller decode.
     */
    private Bitmap decodeScaledBitmap(String bitmapPath) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(bitmapPath, 1280, 720, true);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Integer division turns the byte count into whole kilobytes; 205,000 bytes gives 200,
        // which does not exceed the limit.
        long bitmapSize = baos.toByteArray().length / 1024;
        if (bitmapSize > 200) {
            bitmap = BitmapUtils.decodeSampledBitmap(bitmapPath, 640, 360, true);
        }

        if (bitmap == null) {
            return null;
        }

        // RGB_565 drops alpha and uses 2 bytes per pixel, which lowers memory use before the
        // rotate.
        bitmap = BitmapUtils.convertConfig(bitmap, Bitmap.Config.RGB_565);

        if (bitmap == null) {
            return null;
        }

        // The rotation uses the orientation read from the source file, so photos from the camera
        // are shown upright.
        bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readPictureDegree(bitmapPath));
        return bitmap;
    }

    @Override
    public void onSwitchClick(SettingItemView itemView) {
        if (itemView.getId() == R.id.album_switch_set_item) {
            toggleScreenSaver();
        }
    }

    private void handleSetSaverResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 0 means success; otherwise param1 holds the error code.
        if (event.param0 == 0) {
            refreshDisplayConfig();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onItemClick(SettingItemView itemView) {
        switch (itemView.getId()) {
            case R.id.album_switch_set_item:
                toggleScreenSaver();
        }
    }

    private void handleSaverPicInfoResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            needShowLoading = false;
            loadLayout.setVisibility(View.GONE);
            displayConfig = appContext.devGetDisplayConfig(deviceId, listType);
            albumNumTv.setText(getString(R.string.setting_display_album_photo_num, displayConfig.getPicTotalCount()));
            albumSizeTv.setText(getString(R.string.setting_display_album_size, displayConfig.getPicFreeSize(), displayConfig.getPicTotalSize()));
            parentActivity.paramList = appContext.devGetSaverPicInfo(deviceId, listType);
            // The adapter and the activity share one list object, so changes to paramList show up
            // in the grid after notifyDataSetChanged.
            adapter.setItems(parentActivity.paramList);
            for (ParamBean paramBean : adapter.getItems()) {
                ThumbDownloadManager downloader = ThumbDownloadManager.getInstance(deviceId, listType);
                // The cache key is the picture id plus the downloader's hash code, so it must
                // match the key that ThumbDownloadManager uses when storing thumbnails.
                String path = appContext.downloaderGetCachedPlaybackImage(deviceId, -1, paramBean.getIParam0() + downloader.hashCode(), listType);
                paramBean.setStrParam0(path);
                if (path.equals("")) {//该缩略图尚未下载过
                    downloader.enqueue(paramBean.getIParam0());
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            if (needShowLoading) {
                showLoadingState(false);
            }
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * When loading is false, the spinner is replaced by the refresh icon and text so the user can
     * retry.
     */
    private void showLoadingState(boolean inLoading) {
        loadLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(inLoading ? View.VISIBLE : View.GONE);
        refreshIv.setVisibility(inLoading ? View.GONE : View.VISIBLE);
        refreshTv.setVisibility(inLoading ? View.GONE : View.VISIBLE);
    }

    private void startUpload(String path) {
        uploadPicPath = path;
        File newFile = new File(path);

        // A missing or empty file counts as a failed item and moves on to the next one, without
        // calling the player.
        if (!newFile.exists() || newFile.length() <= 0) {
            showToast(getString(R.string.camera_display_upload_fail_for_not_find_file));
            onUploadStatusChange(false, 0);
            return;
        }
        // One player is reused for every item in a batch and is released only in onDestroy.
        if (mediaPlayer == null) {
            mediaPlayer = new IPCMediaPlayer(getActivity(), deviceId, listType, appContext);
        }
        mediaPlayer.setOnUploadStatusChangeListener(this);
        mediaPlayer.setPlayType(16);

        String imgUri = Uri.fromFile(new File(path)).toString();
        int stringLength = imgUri.length();
        // Buffer size is three 4-byte ints (12 bytes), then the URI string plus one byte for its
        // terminator; for a 30-character URI that is 12 + 30 + 1 = 43 bytes.
        TPByteArrayJNI paramForJni = new TPByteArrayJNI(12 + stringLength + 1);
        // The three ints and the string must be written in this order and must fill exactly the
        // size reserved above.
        paramForJni.putInt(-1);
        paramForJni.putInt(-1);
        paramForJni.putInt(3);
        paramForJni.putString(imgUri);
        mediaPlayer.doOperation(-1, 50, -1, -1, -1L, paramForJni);
    }
}
