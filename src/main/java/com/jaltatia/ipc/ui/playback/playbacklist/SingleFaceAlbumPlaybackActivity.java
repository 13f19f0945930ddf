package com.jaltatia.ipc.ui.playback.playbacklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.service.face.FaceServiceHolder;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;

/**
 * Playback list for one face-album person, either a followed face (albumType 1) or a visitor (any
 * other albumType), with a header card for that person.
 */
public class SingleFaceAlbumPlaybackActivity extends PlaybackListBaseActivity {

    private FollowedPersonBean followedPerson;
    private int albumType;
    private boolean visitorMode;
    /**
     * Set while the day list still has to be refreshed; face mode drops it in onPlaybackRefresh.
     */
    private boolean pendingRefresh;

    /**
     * Header card is offered only in portrait and only while followedPerson is non-null, as
     * decided by createViewProducer.
     */
    private ViewProducer headerProducer = new ViewProducer() {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personal_face_header_view, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new DefaultHeaderViewHolder(view);
        }

        @Override
        public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
            final View itemView = viewHolder.itemView;
            View baseView = itemView.findViewById(R.id.personal_face_item_layout);
            ImageView mPersonHeadIv = baseView.findViewById(R.id.face_album_item_followed_person_iv);
            ImageView defaultHeadIv = baseView.findViewById(R.id.single_face_default_face_iv);
            TextView mPersonNameTv = baseView.findViewById(R.id.face_album_item_followed_person_name_tv);
            TextView mPersonNameHintTv = baseView.findViewById(R.id.face_album_item_followed_person_name_hint_tv);
            // This overwrites the field, so a null from refreshPerson hides the card and leaves
            // the click handler with no person.
            followedPerson = FaceServiceHolder.getInstance().refreshPerson();
            // Shared devices and unrecognized visitors cannot be opened for editing
            boolean isEditable = followedPerson != null && !getCurrentDeviceBean().isOthers() && (!followedPerson.isTypeVisitor() || (followedPerson.getVisitorId() != null && !followedPerson.getVisitorId().equals("-1")));
            // The arrow follows isEditable, so a card without an arrow also gets no click listener
            // below.
            ViewUtils.setVisibility(!isEditable ? View.GONE : View.VISIBLE, new View[]{baseView.findViewById(R.id.face_album_item_next_arrow_iv)});
            if (followedPerson != null) {
                // A visitor whose id is null or "-1" is shown as unrecognized. This matches the
                // non-editable test in isEditable.
                if (followedPerson.isTypeVisitor() && (followedPerson.getVisitorId() == null || followedPerson.getVisitorId().equals("-1"))) {
                    defaultHeadIv.setVisibility(View.GONE);
                    mPersonHeadIv.setImageResource(R.drawable.face_unrecognized);
                    mPersonNameTv.setText(getString(R.string.face_album_person_name_unrecognized));
                    mPersonNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mPersonNameTv.setTextColor(getResources().getColor(R.color.black_80));
                    mPersonNameHintTv.setVisibility(View.VISIBLE);
                    mPersonNameHintTv.setText(getString(R.string.face_album_person_name_unrecognized_hint));
                } else {
                    String name = followedPerson.getName();
                    if (name == null || name.isEmpty()) {
                        mPersonNameTv.setText(getString(R.string.face_album_has_no_comment));
                        mPersonNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mPersonNameTv.setTextColor(getResources().getColor(R.color.black_60));
                    } else {
                        mPersonNameTv.setText(name);
                        mPersonNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mPersonNameTv.setTextColor(getResources().getColor(R.color.black_80));
                    }
                    mPersonNameHintTv.setVisibility(View.GONE);

                    // A path already on the bean is used first. Memory and disk caching are turned
                    // off for every load, so each bind decodes the image again.
                    if (followedPerson.getCachedImagePath() != null && !followedPerson.getCachedImagePath().isEmpty()) {
                        defaultHeadIv.setVisibility(View.GONE);
                        ImageDisplayOptions options = new ImageDisplayOptions();
                        options.setCacheInMemory(false);
                        options.setCacheOnDisk(false);
                        ImageLoader.getInstance().displayImage(SingleFaceAlbumPlaybackActivity.this, followedPerson.getCachedImagePath(), mPersonHeadIv, options);
                    } else {
                        defaultHeadIv.setVisibility(View.VISIBLE);
                        // When the bean has no path, the service's cached photo is tried next. It
                        // is written back to the bean so later binds take the first branch.
                        String cachedPhoto = FaceServiceHolder.getInstance().getCachedPhoto(followedPerson);
                        if (cachedPhoto != null && !cachedPhoto.isEmpty()) {
                            followedPerson.setCachedImagePath(cachedPhoto);

                            itemView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.GONE);
                            ImageDisplayOptions options = new ImageDisplayOptions();
                            options.setCacheInMemory(false);
                            options.setCacheOnDisk(false);
                            ImageLoader.getInstance().displayImage(SingleFaceAlbumPlaybackActivity.this, cachedPhoto, mPersonHeadIv, options);
                        } else {
                            // Only when no cached photo exists is a download started. The header
                            // keeps the default face until the callback arrives.
                            RequestChain requestChain = new RequestChain();
                            requestChain.addAppEventRequest();
                            requestChain.setCallback(new EventCallback() {
                                @Override
                                public void onSuccess(BaseEvent event) {
                                    // The event buffer is decoded with the platform default
                                    // charset and used as the image location.
                                    String iconUrl = new String(event.buffer);
                                    followedPerson.setCachedImagePath(iconUrl);

                                    itemView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.GONE);
                                    ImageDisplayOptions options = new ImageDisplayOptions();
                                    options.setCacheInMemory(false);
                                    options.setCacheOnDisk(false);
                                    ImageLoader.getInstance().displayImage(SingleFaceAlbumPlaybackActivity.this, iconUrl, (ImageView) itemView.findViewById(R.id.face_album_item_followed_person_iv), options);
                                }

                                @Override
                                public void onFailure(BaseEvent event) {
                                    // On failure the default face stays visible and no path is
                                    // stored, so the next bind tries the download again.
                                    itemView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onTaskIdReceived(int taskId) {

                                }
                            });
                            // The callback is bound to the task id returned by
                            // downloadPersonPhoto.
                            requestChain.dispatchTaskId(FaceServiceHolder.getInstance().downloadPersonPhoto(followedPerson));
                        }
                    }
                }
            } else {
                ViewUtils.setVisibility(View.GONE, new View[]{viewHolder.itemView});
            }
            if (isEditable) {
                baseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Visitors are identified to the settings screen by visitor id, followed
                        // faces by numeric ID.
                        if (visitorMode) {
                            bundle.putString("setting_visitor_id", followedPerson.getVisitorId());
                        } else {
                            bundle.putInt("setting_face_info_id", followedPerson.getID());
                        }
                        bundle.putInt("setting_face_album_type", albumType);
                        bundle.putBoolean("setting_face_info_follow_status", followedPerson.isFollow());
                        bundle.putString("setting_face_info_comment", followedPerson.getName());
                        bundle.putString("setting_face_info_image_path", followedPerson.getPath());
                        bundle.putString("setting_face_info_cached_path", followedPerson.getCachedImagePath());
                        // Opens the modify screen with request code 28. The result comes back
                        // through onActivityResult.
                        DeviceSettingModifyActivity.startModifyWithBundle(SingleFaceAlbumPlaybackActivity.this, deviceId, listType, 28, channelId, bundle);
                    }
                });
            }

        }
    };

    @Override
    public int getEmptyIconRes() {
        // albumType 0 is the visitor history list, and every other value uses the cloud video
        // wording and icon.
        if (albumType == 0) {
            return R.drawable.visit_history_event_list_empty_hint_icon;
        } else {
            return R.drawable.cloud_video_empty_icon;
        }
    }

    @Override
    public int getEmptyTextRes() {
        if (albumType == 0) {
            return R.string.visit_history_event_list_empty_hint;
        } else {
            return R.string.current_day_has_no_records;
        }
    }

    @Override
    public ViewProducer createViewProducer() {
        if (isLandscape()) {
            return null;
        } else {
            return followedPerson != null ? headerProducer : null;
        }
    }

    @Override
    public int getTitleRes() {
        if (albumType == 0) {
            return R.string.single_visitor_visit_history;
        } else {
            return R.string.face_album_personal_face_title;
        }
    }

    @Override
    public boolean isOnlineMode() {
        return !isLandscape();
    }

    @Override
    public boolean isCloudSupported() {
        return visitorMode;
    }

    /**
     * In face mode the pending refresh is dropped. Visitor mode leaves it for the base class.
     */
    @Override
    protected void onPlaybackRefresh() {
        if (!visitorMode) {
            pendingRefresh = false;
        }
    }

    @Override
    protected void loadData() {
        // Playback type 8 is used for visitors and 0 for followed faces. This must agree with
        // visitorMode set in readArguments.
        if (visitorMode) {
            windowController.setPlaybackType(8);
        } else {
            windowController.setPlaybackType(0);
        }
    }

    @Override
    public void refreshPlayer() {
        FaceServiceHolder.getInstance().setFilter(albumType, true);
    }

    @Override
    public boolean canShowDeleteButton() {
        return false;
    }

    /**
     * Day events are re-requested after any result. The person is replaced only on result 90001,
     * and only if the service returns one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 90001) {
            FollowedPersonBean refreshPerson = FaceServiceHolder.getInstance().getPerson();
            followedPerson = refreshPerson == null ? followedPerson : refreshPerson;
        }
        requestDayEvents();
    }

    /**
     * These steps must run before super.readArguments: the album type, person, cloud storage mode
     * and service filter are all set first. deviceIds and channelIds must already be non-empty
     * here.
     */
    @Override
    public void readArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If the extra is missing, albumType defaults to 1, which means face mode rather than
        // visitor mode.
        albumType = intent.getIntExtra("extra_face_album_type", 1);
        followedPerson = intent.getParcelableExtra("extra_face_album_face_info");
        visitorMode = (albumType != 1);

        CloudStorageManager.getInstance().open(1, deviceIds[0], channelIds[0], listType, visitorMode);
        FaceServiceHolder.getInstance().setFilter(albumType, true);
        if (followedPerson != null) {
            // The service person is set only when the intent carries one. Otherwise it keeps
            // whatever was set before.
            FaceServiceHolder.getInstance().setPerson(followedPerson);
        }
        super.readArguments(savedInstanceState);
        // The playback type is applied after the base class has read its arguments.
        loadData();
    }

    /**
     * Opens the screen with request code 1601. Callers should handle that code in their own
     * onActivityResult.
     */
    public static void launch(Activity activity, long[] devIDs, int[] channels,
                              long currentDay, long initType, int listType,
                              boolean autoPlay, boolean playbackLive, int albumType,
                              FollowedPersonBean followedPerson, VideoConfigureBean mVideoConfigureBean) {
        Intent intent = new Intent(activity, SingleFaceAlbumPlaybackActivity.class);
        intent.putExtra("extra_device_id", devIDs);
        intent.putExtra("extra_channel_id", channels);
        intent.putExtra("extra_current_time", currentDay);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", initType);
        intent.putExtra("extra_is_auto_play", autoPlay);
        intent.putExtra("extra_is_playback", playbackLive);
        intent.putExtra("extra_face_album_type", albumType);
        intent.putExtra("extra_face_album_face_info", followedPerson);
        intent.putExtra("extra_video_config", mVideoConfigureBean);
        activity.startActivityForResult(intent, 1601);
    }

    /**
     * Carries no extras. It is intended to bring an existing instance to the front. A new instance
     * would read default values, that is albumType 1 and a null person.
     */
    public static void launchFromContext(Context context) {
        Intent intent = new Intent(context, SingleFaceAlbumPlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
