package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.service.face.FaceServiceHolder;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.ui.face.FaceListActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.SingleFaceAlbumPlaybackActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Shows one face or visitor, lets the user edit its note, toggle follow and open face-comparison
 * settings, and opens its playback records. Every request follows the same rule: a positive id
 * means the request was sent and matches a later app event, and zero or a negative value is an
 * error code shown as a toast.
 */
public class SettingFaceInfoFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {
    public static final String TAG = SettingFaceInfoFragment.class.getSimpleName();

    private RoundImageView faceImageView;
    private TextView recordsButton;
    private SettingItemView commentItem;
    private SettingItemView followItem;

    private int followRequestId;
    private int faceListRequestId;
    private int visitorInfoRequestId;
    private int newFaceId;
    private int addFaceRequestId;
    private int photoRequestId;
    private int eventRequestId;

    private int faceInfoId;
    private boolean followStatus;
    private String comment;
    private String imagePath;
    private String cachedPath;

    private long startTimeMillis;

    // album types 0 and 2 are served by the cloud, the others by the device
    private int albumType;
    private String visitorId;
    private boolean comparisonEnabled;
    private SettingItemView comparisonItem;

    /**
     * True when the person is in either group. Cloud albums match on visitorId, device albums
     * match on faceInfoId, so the id that fits albumType must be set before this is called.
     */
    private boolean isPersonInGroup() {
        if (albumType == 0 || albumType == 2) {
            ArrayList<FollowedPersonBean> faceInfoList = appContext.cloudGetVisitorList();
            for (int i = 0; i < faceInfoList.size(); i++) {
                if (TextUtils.equals(faceInfoList.get(i).getVisitorId(), this.visitorId)) {
                    if (faceInfoList.get(i).isInGroup(true) || faceInfoList.get(i).isInGroup(false)) {
                        return true;
                    }
                }
            }
        } else {
            ArrayList<FollowedPersonBean> faceInfoList = appContext.devGetAllFaceListOrderedByStartTimestamp(device.getDeviceID(), this.listType);
            for (int i = 0; i < faceInfoList.size(); i++) {
                if (faceInfoList.get(i).getID() == this.faceInfoId) {
                    if (faceInfoList.get(i).isInGroup(true) || faceInfoList.get(i).isInGroup(false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void openEditPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_face_album_type", albumType);
        bundle.putInt("setting_edit_type", 2);
        FollowedPersonBean faceInfoBean = null;
        if (albumType == 0 || albumType == 2) {
            faceInfoBean = appContext.cloudGetVisitorById(visitorId);
            if (faceInfoBean == null) {
                faceInfoBean = new FollowedPersonBean(this.followStatus, this.imagePath, this.comment, visitorId);
            }
        } else {
            faceInfoBean = appContext.devGetFaceInfoById(device.getDeviceID(), listType, faceInfoId, followStatus);
        }

        bundle.putParcelable("extra_face_album_face_info", faceInfoBean);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId, listType, 101, bundle);
    }

    private void requestFaceEvents() {
        // Playback covers one whole day. The start is moved back to that day's start, and the end
        // is start + 86400000 - 1, the day's last millisecond. Device requests take seconds, so
        // 86400000 ms becomes 86400 s.
        long startTimeMillis = DeviceUtils.toGmt8DayCalendar(this.startTimeMillis).getTimeInMillis();
        if (albumType == 0 || albumType == 2) {
            eventRequestId = appContext.cloudReqGetVisitHistoriesForSingle(device.getCloudDeviceID(), channelId, visitorId, startTimeMillis, startTimeMillis + 86400000 - 1, albumType == 0);
        } else {
            eventRequestId = appContext.devReqGetFaceEvent(device.getDeviceID(), listType, faceInfoId, followStatus, (int) (startTimeMillis / 1000), (int) ((startTimeMillis + 86400000 - 1) / 1000));
        }
        if (eventRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(eventRequestId));
        }
    }

    private void requestFacePhoto() {
        if (albumType == 0 || albumType == 2) {
            photoRequestId = appContext.downloaderReqGetCallLogPhoto(imagePath, -1);
        } else {
            FollowedPersonBean faceInfoBean = new FollowedPersonBean("", followStatus, imagePath, startTimeMillis, "");
            photoRequestId = appContext.downloaderReqFacePhoto(device.getDeviceID(), channelId, faceInfoBean.getCacheKey(), imagePath, listType);
        }
    }

    private void requestFaceDetail() {
        if (followStatus) {
            // The relation looks inverted but is deliberate. This runs after follow has been
            // toggled and before followStatus flips, so a followed face is now a stranger and an
            // unfollowed face is now family. newFaceId is the face's id in its new list.
            addFaceRequestId = appContext.devReqGetStrangerFaceById(device.getDeviceID(), listType, newFaceId, true, faceInfoId);
        } else {
            addFaceRequestId = appContext.devReqGetFamilyFaceAtIndex(device.getDeviceID(), listType, newFaceId, true, faceInfoId);
        }
        // Only the failure path clears the loading shown by toggleFollow. On success the loading
        // stays until the addFaceRequestId event.
        if (addFaceRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(addFaceRequestId));
        }
    }

    private void requestFaceInfo() {
        if (albumType == 0 || albumType == 2) {
            visitorInfoRequestId = appContext.cloudReqGetVisitorInfo(device.getCloudDeviceID(), channelId, visitorId, albumType == 0);
        } else {
            if (followStatus) {
                // A followed face is read from the family list and an unfollowed face from the
                // stranger list. The id is passed both as the lookup id and as the last argument.
                visitorInfoRequestId = appContext.devReqGetFamilyFaceAtIndex(device.getDeviceID(), listType, faceInfoId, false, faceInfoId);

            } else {
                visitorInfoRequestId = appContext.devReqGetStrangerFaceById(device.getDeviceID(), listType, faceInfoId, false, faceInfoId);

            }
        }
        if (visitorInfoRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(visitorInfoRequestId));
        }
    }

    private void showFollowLimitDialog() {
        TipsDialog.newInstance(getString(R.string.face_album_followed_person_list_full, device.getFaceGalleryMaxFamilyFaceNum()), "", false, false)
                .setButton(1, getString(R.string.common_ok))
                .setButton(2, getString(R.string.face_album_check_followed_person_list))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        if (id == 2) {
                            // "Check list" first fetches the full face list. FaceListActivity
                            // opens only after that request succeeds.
                            requestFaceList();
                        }
                        dialog.dismiss();
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    /**
     * The argument is the current state, not the target state. true unfollows the person and false
     * follows them. The cloud updates by visitorId and the device by faceInfoId, and the device
     * moves the face between its family and stranger lists.
     */
    private void toggleFollow(boolean follow) {
        int[] existingIds = new int[]{faceInfoId};
        String[] visitorIds = new String[]{visitorId};
        if (follow) {
            if (albumType == 0 || albumType == 2) {
                followRequestId = appContext.cloudReqCancelWatchedVisitors(device.getCloudDeviceID(), channelId, visitorIds, albumType == 0);
            } else {
                followRequestId = appContext.devReqDeleteFamilyFaceList(device.getDeviceID(), listType, existingIds);
            }
        } else {
            if (albumType == 0 || albumType == 2) {
                followRequestId = appContext.cloudReqAddWatchedVistors(device.getCloudDeviceID(), channelId, visitorIds, albumType == 0);
            } else {
                followRequestId = appContext.devReqAddFamilyFacesFromStrangeFaces(device.getDeviceID(), listType, existingIds, true);
            }
        }
        if (followRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(followRequestId));
        }
    }

    private void initData() {
        // Argument defaults: album type 1 (device), face id 0, not followed. Any album type other
        // than 0, 1 or 2 closes the activity.
        faceInfoId = getArguments().getInt("setting_face_info_id", 0);
        visitorId = getArguments().getString("setting_visitor_id");
        followStatus = getArguments().getBoolean("setting_face_info_follow_status", false);
        comment = getArguments().getString("setting_face_info_comment");
        imagePath = getArguments().getString("setting_face_info_image_path");
        cachedPath = getArguments().getString("setting_face_info_cached_path");
        albumType = getArguments().getInt("setting_face_album_type", 1);
        if (albumType == 0 || albumType == 2) {
            // Cloud albums take today, from the China calendar, as the day for records. Device
            // albums take the face's own start timestamp.
            startTimeMillis = IpcUtils.getChinaCalendar().getTimeInMillis();
        } else if (albumType == 1) {
            FollowedPersonBean face = appContext.devGetFaceInfoById(device.getDeviceID(), listType, faceInfoId, followStatus);
            // This assumes the device cache holds this face. A null result would throw here.
            startTimeMillis = face.getStartTimeStamp();
        } else {
            getActivity().finish();
        }
        // Must run after albumType, visitorId and faceInfoId are read, because isPersonInGroup
        // depends on all three.
        comparisonEnabled = isPersonInGroup();
    }

    private void initView(View rootView) {
        // This fragment only runs inside DeviceSettingModifyActivity. Another host fails this
        // cast.
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        activity.getTitleBar().setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        faceImageView = rootView.findViewById(R.id.setting_face_info_iv);
        recordsButton = rootView.findViewById(R.id.face_info_records_btn);
        commentItem = rootView.findViewById(R.id.face_info_comment_item);
        followItem = rootView.findViewById(R.id.face_info_follow_item);
        comparisonItem = rootView.findViewById(R.id.face_info_comparison_item);

        commentItem.setRightValue(TextUtils.isEmpty(comment) ? getString(R.string.common_unset) : comment).setOnItemClickListener(this);
        followItem.setSubtitleSwitchItem(getString(R.string.face_album_set_follow_title), albumType == 0 ? getString(R.string.visitor_info_set_follow_subtitle) : getString(R.string.face_album_set_follow_subtitle), followStatus).setOnItemClickListener(this);
        // The comparison row always shows for album type 0. Other album types show it only when
        // the device supports face comparison.
        comparisonItem.setRightValue("").setTitle(albumType == 0 ? getString(R.string.visit_history_set_visit_alarm_title) : getString(R.string.face_album_set_comparison_title)).setOnItemClickListener(this)
                .setDynamicIcon(comparisonEnabled ? R.drawable.ipc_notification : R.drawable.face_comparison_notify_off).setDynamicIconVisible(true).setVisibility(device.isSupportFaceComparison() || albumType == 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setOnClickListener(this, new View[]{recordsButton});

        // A local cached file is shown directly with both caches off, so a replaced photo at the
        // same path is not served stale. An empty path triggers a download instead.
        if (cachedPath != null && !cachedPath.isEmpty()) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setMemoryCacheEnabled(false);
            options.setDiskCacheEnabled(false);
            ImageLoader.getInstance().loadImage(this, cachedPath, faceImageView, options);
            faceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            requestFacePhoto();
        }
    }

    public void requestFaceList() {
        if (albumType == 0 || albumType == 2) {
            faceListRequestId = appContext.cloudReqGetVisitorList(device.getCloudDeviceID(), channelId, false, true, albumType == 0);
        } else {
            faceListRequestId = appContext.devReqGetAllFaceList(device.getDeviceID(), listType);
        }
        if (faceListRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(faceListRequestId));
        }
    }

    /**
     * Data and views are built here rather than in onCreateView, so restored arguments are re-read
     * each time.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        Bundle bundle;
        switch (settingItemView.getId()) {
            case R.id.face_info_comment_item:
                openEditPage();
                break;
            case R.id.face_info_comparison_item:
                bundle = new Bundle();
                bundle.putInt("setting_face_album_type", albumType);
                DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelId, listType, 27, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the note editor. On return the name is re-read from the cache that
        // matches the album type. For cloud albums the old comment is kept if the visitor is gone.
        if (requestCode == 101) {
            if (albumType == 0 || albumType == 2) {
                if (appContext.cloudGetVisitorById(visitorId) != null) {
                    comment = appContext.cloudGetVisitorById(visitorId).getName();
                }
            } else {
                comment = appContext.devGetFaceInfoById(device.getDeviceID(), listType, faceInfoId, followStatus).getName();
            }

            if (comment != null && !comment.isEmpty()) {
                commentItem.setRightTextOnly(comment);
            } else {
                commentItem.setRightTextOnly(getString(R.string.common_unset));
            }
        } else if (requestCode == 27) {
            // Request 27 is the comparison settings page. The face is reloaded so the comparison
            // icon shows the new group membership.
            requestFaceInfo();
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_face_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_info_records_btn:
                String callingActivityName = null;
                if (getActivity().getCallingActivity() != null) {
                    callingActivityName = getActivity().getCallingActivity().getClassName();
                }
                // When this page was opened from the single-face playback screen, it closes and
                // goes back to that screen. Launching it again would stack a second playback
                // activity.
                if (callingActivityName != null && callingActivityName.equals(SingleFaceAlbumPlaybackActivity.class.getName())) {
                    getActivity().finish();
                } else {
                    requestFaceEvents();
                }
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
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == faceListRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                FaceListActivity.start(getActivity(), device.getDeviceID(), channelId, listType, albumType);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }

        } else if (event.id == followRequestId) {
            // Cloud follow changes finish with this one event. On the device the face was moved to
            // the other list and has a new id, so its details must be fetched before the view can
            // show it. Loading stays shown until then.
            if (event.param0 == 0) {
                if (albumType == 0 || albumType == 2) {
                    dismissLoading();
                    followStatus = !followStatus;
                    followItem.setSwitchChecked(followStatus);
                    if (followStatus) {
                        showToast(getString(R.string.door_bell_start_follow));
                    } else {
                        showToast(getString(R.string.door_bell_cancel_follow));
                    }
                } else {
                    newFaceId = appContext.devGetNewFaceIDByOldFaceId(device.getDeviceID(), listType, faceInfoId, followStatus);
                    requestFaceDetail();
                }
            } else {
                dismissLoading();
                // This error code means the followed-person list is full. The dialog offers the
                // list instead of a plain error.
                if (event.lparam == -67009) {
                    showFollowLimitDialog();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }

        } else if (event.id == addFaceRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Order matters. faceInfoId and followStatus must both be updated before
                // devGetFaceInfoById, which looks the face up by id in the list that matches
                // followStatus.
                faceInfoId = newFaceId;
                followStatus = !followStatus;
                FollowedPersonBean faceInfo = appContext.devGetFaceInfoById(device.getDeviceID(), listType, faceInfoId, followStatus);
                comment = faceInfo.getName();
                imagePath = faceInfo.getPath();
                // The old cached image belongs to the old id. Clearing it makes initView download
                // the photo again.
                cachedPath = "";
                comparisonEnabled = faceInfo.isInGroup(true) || faceInfo.isInGroup(false);
                initView(rootView);
                // Other face screens read the current person from FaceServiceHolder, so it gets
                // the re-keyed face.
                FaceServiceHolder.getInstance().setPerson(faceInfo);

                // tells the caller that the person's follow state has changed
                Intent intent = new Intent();
                getActivity().setResult(90001, intent);
            }
        } else if (event.id == visitorInfoRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                FollowedPersonBean faceInfo = null;
                if (albumType == 0 || albumType == 2) {
                    faceInfo = appContext.cloudGetVisitorById(visitorId);
                } else {
                    faceInfo = appContext.devGetFaceInfoById(device.getDeviceID(), listType, faceInfoId, followStatus);
                }

                // The person may have been removed in the meantime. The screen is then left
                // unchanged and no error is shown.
                if (faceInfo == null) {
                    return;
                }
                comment = faceInfo.getName();
                imagePath = faceInfo.getPath();
                cachedPath = "";
                comparisonEnabled = faceInfo.isInGroup(true) || faceInfo.isInGroup(false);
                initView(rootView);
                return;
            }
            showToast(appContext.getErrorMessage(event.param1));
        } else if (event.id == photoRequestId) {
            // status 5: the photo download has finished and the buffer holds its local path
            if (event.param0 == 5) {
                // The event buffer's bytes are decoded with the platform default charset.
                cachedPath = new String(event.buffer);
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.setDiskCacheEnabled(false);
                options.setMemoryCacheEnabled(false);
                ImageLoader.getInstance().loadImage(this, cachedPath, faceImageView, options);
                faceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else if (event.id == eventRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                VideoConfigureBean configureBean = new VideoConfigureBean();

                configureBean.setSupportSwitchWindowNum(false);
                configureBean.setSupportSetting(false);
                configureBean.setSupportShare(false);
                configureBean.setLockInSinglePage(true);
                // Playback is locked to a single window with no settings or share controls. Start
                // time 0L is passed as the second timestamp. This page closes after launch, so
                // going back does not return here.
                SingleFaceAlbumPlaybackActivity.launch(getActivity(), new long[]{device.getDeviceID()}, new int[]{channelId}, startTimeMillis, 0L, listType, false, true, albumType,
                        albumType == 0 || albumType == 2 ? new FollowedPersonBean(followStatus, imagePath, comment, visitorId) : new FollowedPersonBean(followStatus, imagePath, comment, faceInfoId, 0L, ""),
                        configureBean);
                getActivity().finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {
        switch (settingItemView.getId()) {
            case R.id.face_info_follow_item:
                // Passes the current state, so toggleFollow inverts it. followStatus itself
                // changes only in the success event handlers.
                toggleFollow(followStatus);
                break;
        }
    }
}
