package com.jaltatia.ipc.ui.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists faces not yet followed and lets the user check up to a remaining limit, then submits them.
 * faceAlbumType 1 adds device family faces; any other value adds cloud watched visitors.
 */
public class FaceListAddFromHistoryActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private TextView selectedNumTv;
    private TextView setFollowedBtn;

    private long deviceId;
    private int channelId;
    private int listType;
    private int faceAlbumType;
    private int requestId;
    private int followedCount;
    private final Object changePayload = new Object();
    private ArrayList<FollowedPersonBean> faceList = new ArrayList<>();
    private AddFromHistoryFaceListAdapter adapter;

    public static void start(Activity activity, long deviceId, int channelId, int listType, int faceAlbumType) {
        Intent intent = new Intent(activity, FaceListAddFromHistoryActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_face_album_type", faceAlbumType);
        activity.startActivityForResult(intent, 905);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list_add_from_history);
        initArguments();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private void initArguments() {
        // Registered before loading and unregistered in onDestroy.
        appContext.registerEventListener(eventHandler);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        // Without the extra, the family album path is used.
        faceAlbumType = getIntent().getIntExtra("extra_face_album_type", 1);
        loadFaceList();
    }

    private void initViews() {
        titleBar = findViewById(R.id.face_list_history_title_bar);
        recyclerView = findViewById(R.id.history_face_rv);

        selectedNumTv = findViewById(R.id.selected_face_num_proportion_tv);
        setFollowedBtn = findViewById(R.id.set_followed_btn);
        // Must run after initArguments: the "n/max" label needs faceAlbumType, followedCount and,
        // for type 1, the device bean.
        updateSelectionCount(0);

        ViewUtils.setOnClickListener(this,setFollowedBtn);

        titleBar.setCenterTextStyled(getString(R.string.face_album_face_history),true,0,null);
        titleBar.setLeftBackListener(this);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,5);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AddFromHistoryFaceListAdapter(this, R.layout.listitem_face_album_5_raw);
        adapter.setItems(faceList);
        recyclerView.setAdapter(adapter);
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Only the submit request closes the screen; every other event is treated as a face photo
        // download.
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Result code 1 tells the caller of start (request 905) that faces were added.
                setResult(1);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            updateItemPhoto(event);
        }
    }

    private void setConfirmButtonEnabled(boolean enabled) {
        int radius = DeviceUtils.dpToPx(18, this);
        ViewUtils.setEnabled(enabled, setFollowedBtn);
        setFollowedBtn.setBackground(DeviceUtils.createSelector(
                DeviceUtils.createRoundDrawable(radius,
                        getResources().getColor(R.color.theme_highlight_on_bright_bg)),
                null,
                null,
                DeviceUtils.createRoundDrawable(radius,
                        getResources().getColor(R.color.theme_highlight_on_bright_bg_prs))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_followed_btn:
                if (faceAlbumType == 1) {
                    addFamilyFaces();
                } else {
                    addWatchedVisitors();
                }
                break;
            case R.id.title_bar_left_back_iv:
                finish();
                break;
        }
    }

    private void addFamilyFaces(){
        // Sized by the checked count; faceList must hold exactly that many checked entries or k
        // overruns the array.
        int[] faceIdList = new int[adapter.countChecked()];
        for (int i = 0, k = 0; i < faceList.size(); i++) {
            if (faceList.get(i).isChecked()) {
                faceIdList[k++] = faceList.get(i).getID();
            }
        }
        //family type set true
        requestId = appContext.devReqAddFamilyFacesFromStrangeFaces(deviceId,listType, faceIdList, true);
        // A non-positive id is an error code, passed straight to getErrorMessage.
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void addWatchedVisitors(){
        String[] faceIdList = new String[adapter.countChecked()];
        for (int i = 0, k = 0; i < faceList.size(); i++) {
            if (faceList.get(i).isChecked()) {
                faceIdList[k++] = faceList.get(i).getVisitorId();
            }
        }
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        String cloudID = deviceBean.getCloudDeviceID();
        // The default channel of -1 is sent as 0.
        requestId = appContext.cloudReqAddWatchedVistors(cloudID, channelId < 0 ? 0 : channelId, faceIdList, false);
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void loadFaceList() {
        followedCount = 0;
        faceList.clear();
        // The list fetched with false is shown; the size of the list fetched with true counts as
        // already followed.
        if (faceAlbumType == 1) {
            if (appContext.devGetFaceList(deviceId,listType, false) != null) {
                faceList = appContext.devGetFaceList(deviceId,listType, false);
            }
            if (appContext.devGetFaceList(deviceId, listType,true) != null) {
                followedCount = appContext.devGetFaceList(deviceId, listType, true).size();
            }
        } else {
            // Visitors are split: followed ones only count against the limit, the rest become
            // selectable.
            List<FollowedPersonBean> visitorList = appContext.cloudGetVisitorList();
            for (FollowedPersonBean bean : visitorList) {
                if (bean.isFollow()) {
                    followedCount++;
                } else {
                    faceList.add(bean);
                }
            }
        }
    }

    private void updateSelectionCount(int countChecked) {
        ViewUtils.setText(selectedNumTv, String.valueOf(countChecked).concat("/").concat(String.valueOf(getMaxSelectableCount())));
        // Submitting is allowed only with at least one face checked.
        setConfirmButtonEnabled(countChecked > 0);
    }

    /**
     * Remaining slots are the album limit minus faces already followed. For example, a family
     * limit of 10 with 3 followed gives 7, and the visitor cap of 20 with 5 followed gives 15. At
     * 0 or below, every unchecked item stays disabled.
     */
    private int getMaxSelectableCount() {
        int maxSize = faceAlbumType == 1 ?
                appContext.devGetDeviceBeanById(deviceId, listType, channelId).getFaceGalleryMaxFamilyFaceNum() :
                20;
        maxSize -= followedCount;
        return maxSize;
    }

    private void updateItemPhoto(IPCAppEvent.AppEvent event) {
        // GridLayoutManager extends LinearLayoutManager, which provides the visible-position
        // lookups.
        LinearLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();

        // getChildAt indexes attached children, so 0..last-first walks the visible rows.
        for (int i = 0; i <= last - first; i++){
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                break;
            }
            if ((recyclerView.getChildViewHolder(child) == null) || !(recyclerView.getChildViewHolder(child) instanceof BaseRecyclerViewHolder)){
                break;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(child);

            // Reads the id stored by loadItemPhoto; 0 when the holder has no pending download.
            int requestId = (holder.itemView.getTag(67108863) != null) ? (Integer) holder.itemView.getTag(67108863) : 0;
            if (event.id == requestId) {
                // On 5 the event buffer holds a cached file path to show; on 6 the default
                // placeholder is kept visible.
                if (event.param0 == 5) {
                    String path = new String(event.buffer);
                    adapter.bindPhoto(holder, path);
                } else if (event.param0 == 6){
                    holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
                }
                // One request id belongs to one holder, so the search stops at the first match.
                break;
            }
        }
    }

    private void loadItemPhoto(BaseRecyclerViewHolder holder, int position) {
        // Clears any earlier request id first, so a recycled holder can't match a download started
        // for a different item.
        holder.itemView.setTag(67108863, null);
        FollowedPersonBean faceInfo = faceList.get(position);
        String photoPath = (faceAlbumType == 1) ?
                appContext.downloaderGetCachedFacePhoto(deviceId, channelId, faceInfo.getCacheKey()) :
                appContext.downloaderGetCachedAesFile(faceInfo.getPath(), faceInfo.getStartTimeStamp());

        if (photoPath == null || photoPath.isEmpty()) {
            int requestId = (faceAlbumType == 1) ?
                    appContext.downloaderReqFacePhoto(deviceId,channelId, faceInfo.getCacheKey(), faceInfo.getPath(), listType) :
                    appContext.downloaderReqGetCallLogPhoto(faceInfo.getPath(),faceInfo.getStartTimeStamp());

            // Tags the holder with the download request id so updateItemPhoto can find it when the
            // event arrives.
            holder.itemView.setTag(67108863, requestId);
        } else {
            adapter.bindPhoto(holder, photoPath);
        }
    }


    public class AddFromHistoryFaceListAdapter extends BaseRecyclerAdapter<FollowedPersonBean> {

        public AddFromHistoryFaceListAdapter(Context context,int layoutId){
            super(context,layoutId);
        }

        public void bindPhoto(BaseRecyclerViewHolder holder, String path) {
            holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.GONE);
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setAnimated(false);
            options.setCacheEnabled(false);
            ImageLoader.getInstance().displayImage(FaceListAddFromHistoryActivity.this,
                    path,
                    (RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv),
                    options);
        }

        public int countChecked() {
            int countChecked = 0;
            for (FollowedPersonBean item : items) {
                if (item.isChecked()) {
                    countChecked++;
                }
            }
            return countChecked;
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, final int position) {
            final FollowedPersonBean person = items.get(position);

            TextView nameTv = (TextView) holder.findViewCached(R.id.face_album_item_name_tv);
            RoundImageView faceIv = (RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv);
            final ImageView checkIv = (ImageView) holder.findViewCached(R.id.face_album_item_check_iv);

            // Holders are recycled, so the placeholder and gray image are restored before a new
            // photo loads.
            holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
            faceIv.setImageResource(R.drawable.shape_gray1_bg_with_8dp_corner);
            loadItemPhoto(holder, position);

            if (person.getName() != null && !person.getName().isEmpty()) {
                nameTv.setText(person.getName());
                nameTv.setVisibility(View.VISIBLE);
            } else {
                nameTv.setVisibility(View.GONE);
            }
            checkIv.setVisibility(View.VISIBLE);
            checkIv.setImageResource(person.isChecked() ? R.drawable.checkbox_check_nor : R.drawable.checkbox_uncheck_nor);
            // Once the limit is reached, unchecked items get the disable layer, but checked items
            // never do, so they can always be unchecked.
            ViewUtils.setVisibility(((getMaxSelectableCount() > countChecked()) || person.isChecked())? View.GONE : View.VISIBLE, holder.findViewCached(R.id.disable_layer_view));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((getMaxSelectableCount() > countChecked()) || person.isChecked()) {
                        person.setChecked(!person.isChecked());
                        updateSelectionCount(countChecked());
                        checkIv.setImageResource(person.isChecked() ? R.drawable.checkbox_check_nor : R.drawable.checkbox_uncheck_nor);
                    }

                    // Every item is notified with changePayload so disable layers refresh when the
                    // limit is reached or freed. The payload lets bindItemWithPayloads touch only
                    // that layer.
                    for (int position = 0; position < getItemCount(); position++) {
                        notifyItemChanged(position,changePayload);
                    }
                }
            });
        }

        @Override
        public void bindItemWithPayloads(BaseRecyclerViewHolder holder, final int position, @NonNull List<Object> payloads) {
            super.bindItemWithPayloads(holder, position, payloads);

            if(payloads.size() > 0){
                for(Object payload:payloads){
                    // Object.equals here is identity, so only this activity's own marker matches.
                    if(payload.equals(changePayload)){
                        boolean canCheckOther = getMaxSelectableCount() > countChecked();
                        FollowedPersonBean person = items.get(position);
                        ViewUtils.setVisibility((canCheckOther || person.isChecked()) ? View.GONE : View.VISIBLE, holder.findViewCached(R.id.disable_layer_view));
                    }
                }
            }
        }
    }
}
