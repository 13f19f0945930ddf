package com.jaltatia.ipc.ui.playback.playbacklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.peoplegallery.PeopleGalleryManager;

/**
 * Playback list for one people-gallery entry. It always uses cloud storage mode 2 and playback
 * type 0, and has no cloud or delete support.
 */
public class SinglePeopleAlbumPlaybackActivity extends PlaybackListBaseActivity {
    private PeopleGalleryBean peopleInfo;

    /**
     * The header appears only in portrait and only when peopleInfo was passed in.
     */
    private ViewProducer headerProducer = new ViewProducer() {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personal_people_header_view, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new DefaultHeaderViewHolder(view);
        }

        @Override
        public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
            final View itemView = viewHolder.itemView;
            ImageView peopleIv = itemView.findViewById(R.id.people_album_people_iv);
            ImageView defaultIv = viewHolder.itemView.findViewById(R.id.people_album_people_default_iv);
            TextView countInfoTv = viewHolder.itemView.findViewById(R.id.people_album_count_tv);
            // With no cached path, a download is requested each time the card is bound. On success
            // the path is stored on the bean so later binds load it directly.
            if (peopleInfo != null) {
                if (peopleInfo.getCachedImagePath() != null && !peopleInfo.getCachedImagePath().isEmpty()) {
                    defaultIv.setVisibility(View.GONE);
                    ImageDisplayOptions options = new ImageDisplayOptions();
                    options.setCacheInMemory(false);
                    options.setCacheOnDisk(false);
                    ImageLoader.getInstance().displayImage(SinglePeopleAlbumPlaybackActivity.this, peopleInfo.getCachedImagePath(), peopleIv, options);
                } else {
                    defaultIv.setVisibility(View.VISIBLE);
                    RequestChain requestChain = new RequestChain();
                    requestChain.addAppEventRequest();
                    requestChain.setCallback(new EventCallback() {
                        @Override
                        public void onSuccess(BaseEvent event) {
                            // The event buffer is decoded with the platform default charset and
                            // used as the image location.
                            String iconUrl = new String(event.buffer);
                            peopleInfo.setCachedImagePath(iconUrl);

                            itemView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.GONE);
                            ImageDisplayOptions options = new ImageDisplayOptions();
                            options.setCacheInMemory(false);
                            options.setCacheOnDisk(false);
                            ImageLoader.getInstance().displayImage(SinglePeopleAlbumPlaybackActivity.this, iconUrl, (ImageView) itemView.findViewById(R.id.face_album_item_followed_person_iv), options);
                        }

                        @Override
                        public void onFailure(BaseEvent event) {
                            itemView.findViewById(R.id.single_face_default_face_iv).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTaskIdReceived(int taskId) {

                        }
                    });
                    requestChain.dispatchTaskId(PeopleGalleryManager.getInstance().requestFacePhoto());
                }
                // The event count comes from PeopleGalleryManager, not from the bean.
                int eventCount = PeopleGalleryManager.getInstance().getVideoCount();
                countInfoTv.setText(getString(R.string.people_album_event_count, eventCount));
            } else {
                ViewUtils.setVisibility(View.GONE, new View[]{viewHolder.itemView});
            }
        }
    };

    @Override
    public int getTitleRes() {
        return R.string.face_album_personal_face_title;
    }

    @Override
    public boolean isCloudSupported() {
        return false;
    }

    @Override
    public boolean canShowDeleteButton() {
        return false;
    }

    @Override
    public ViewProducer createViewProducer() {
        if (isLandscape()) {
            return null;
        } else {
            return peopleInfo != null ? headerProducer : null;
        }
    }

    @Override
    public boolean isOnlineMode() {
        return !isLandscape();
    }

    @Override
    protected void loadData() {
        windowController.setPlaybackType(0);
    }

    @Override
    public void refreshPlayer() {
        CloudStorageManager.getInstance().switchMode(2, false);
    }

    /**
     * Cloud storage and the gallery manager must be prepared before super.readArguments. deviceIds
     * and channelIds must already be non-empty here.
     */
    @Override
    public void readArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        peopleInfo = (PeopleGalleryBean) intent.getSerializableExtra("extra_people_album_people_info");
        CloudStorageManager.getInstance().open(2, deviceIds[0], channelIds[0], listType, false);
        if (peopleInfo != null) {
            PeopleGalleryManager.getInstance().setPeopleGallery(peopleInfo);
        }
        super.readArguments(savedInstanceState);
    }

    /**
     * Opens the screen with request code 1601. The person extra is a Serializable and is read back
     * with getSerializableExtra.
     */
    public static void launch(Activity activity, long[] devIDs, int[] channels,
                              long currentDay, long initType, int listType,
                              boolean autoPlay, boolean playbackLive,
                              PeopleGalleryBean peopleInfo, VideoConfigureBean mVideoConfigureBean) {
        Intent intent = new Intent(activity, SinglePeopleAlbumPlaybackActivity.class);
        intent.putExtra("extra_device_id", devIDs);
        intent.putExtra("extra_channel_id", channels);
        intent.putExtra("extra_current_time", currentDay);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", initType);
        intent.putExtra("extra_is_auto_play", autoPlay);
        intent.putExtra("extra_is_playback", playbackLive);
        intent.putExtra("extra_people_album_people_info", peopleInfo);
        intent.putExtra("extra_video_config", mVideoConfigureBean);
        activity.startActivityForResult(intent, 1601);
    }

    /**
     * Carries no extras, so a newly created instance has a null peopleInfo and shows no header
     * card.
     */
    public static void launchFromContext(Context context) {
        Intent intent = new Intent(context, SinglePeopleAlbumPlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
