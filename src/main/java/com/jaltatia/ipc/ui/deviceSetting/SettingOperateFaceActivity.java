package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SettingOperateFaceActivity extends BaseActivity {
    private final int OP_TYPE_ADD_FACE = 1;
    private final int OP_TYPE_DELETE_FACE = 2;
    /**
     * Identity markers passed to notifyItemChanged so a rebind touches only part of a cell.
     */
    private final Object DISABLE_LAYER_PAYLOAD = new Object();
    private final Object CHECK_CHANGED_PAYLOAD = new Object();

    private TitleBar titleBar;
    private RecyclerView familyFaceRv;
    private RecyclerView strangeFaceRv;
    private TextView familyFaceTitleTv;
    private TextView strangeFaceTitleTv;
    private FaceListOperateAdapter familyFaceAdapter;
    private FaceListOperateAdapter strangeFaceAdapter;
    private TextView actionBtn;
    private TextView selectedCountTv;

    private int operationType;
    private boolean isWhiteListMode;
    private long deviceId;
    private int channelId;
    private int listType;
    private int albumType;

    private int cloudAddRequestId;
    private int cloudDeleteRequestId;
    private int addFollowedRequestId;
    private int addStrangeRequestId;
    private int deleteRequestId;

    private ArrayList<FollowedPersonBean> followedFaces = new ArrayList<>();
    private ArrayList<FollowedPersonBean> strangeFaces = new ArrayList<>();
    private ArrayList<FollowedPersonBean> comparisonFaces = new ArrayList<>();

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler(){
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_operate_face);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras(){
        // Registered before any request is sent, so no reply is missed. It is unregistered in
        // onDestroy.
        appContext.registerEventListener(appEventHandler);
        operationType = getIntent().getIntExtra("operation_type", OP_TYPE_ADD_FACE);
        albumType = getIntent().getIntExtra("setting_face_album_type", 1);
        // group mode 10 is the white list, 11 the black list
        isWhiteListMode = getIntent().getIntExtra("group_mode", 10) == 10;
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);

        loadFaceList();
    }

    /**
     * Add mode splits one list into followed and strange faces by isFollow(). Delete mode fills
     * comparisonFaces for the current white or black list only.
     */
    private void loadFaceList(){
        if (operationType == OP_TYPE_ADD_FACE){
            ArrayList<FollowedPersonBean> totalFaces;
            // album types 0 and 2 come from the cloud, the others from the device
            if(albumType == 0 || albumType == 2) {
                totalFaces = appContext.cloudGetVisitorList();
            } else {
                totalFaces = appContext.devGetAllFaceListOrderedByStartTimestamp(deviceId, listType);
            }
            for (FollowedPersonBean followedPersonBean : totalFaces){
                if (followedPersonBean.isFollow()){
                    followedFaces.add(followedPersonBean);
                } else {
                    strangeFaces.add(followedPersonBean);
                }
            }
        } else {
            if(albumType == 0 || albumType == 2) {
                // The comparison type passed here is 0 for the white list and 1 for the black
                // list.
                comparisonFaces = appContext.cloudGetVisitorListOfComparisonType(isWhiteListMode ? 0 : 1);
            } else {
                // Device faces are wrapped as FollowedPersonBean. The face ID is stored as the
                // operation ID that the delete request sends.
                ArrayList<FaceComparisonFaceInfo> faceComparisonFaceInfoList = appContext.devGetFaceComparisonCurrentModeGroupInfo(deviceId, listType).getFaceInfoListByComparisonMode(isWhiteListMode);
                for (int i = 0; i < faceComparisonFaceInfoList.size(); i++) {
                    FollowedPersonBean fountSameSerialPersonBean
                            = new FollowedPersonBean(faceComparisonFaceInfoList.get(i).getName(), false, faceComparisonFaceInfoList.get(i).getPath(), 0L, "");
                    fountSameSerialPersonBean.setOperationId(faceComparisonFaceInfoList.get(i).getID());
                    comparisonFaces.add(fountSameSerialPersonBean);
                }
            }
        }
    }

    private void initViews(){
        titleBar = findViewById(R.id.setting_operate_face_title_bar);
        setupTitleBar();

        familyFaceTitleTv = findViewById(R.id.setting_operate_family_face_list_title_tv);
        familyFaceRv = findViewById(R.id.setting_operate_family_face_list_rv);
        strangeFaceTitleTv = findViewById(R.id.setting_operate_strange_face_list_title_tv);
        strangeFaceRv = findViewById(R.id.setting_operate_strange_face_list_rv);
        selectedCountTv = findViewById(R.id.setting_operation_selected_face_num_proportion_tv);
        actionBtn = findViewById(R.id.setting_operation_action_btn);
        ViewUtils.setOnClickListener(this, new View[]{actionBtn});

        familyFaceRv.setHasFixedSize(true);
        familyFaceRv.setNestedScrollingEnabled(false);
        // The grid does not scroll by itself, and nested scrolling is off, so the rows are laid
        // out at full height.
        familyFaceRv.setLayoutManager(new GridLayoutManager(this, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        familyFaceAdapter = new FaceListOperateAdapter(this, R.layout.listitem_face_album_5_raw);
        if (operationType == OP_TYPE_ADD_FACE){
            familyFaceAdapter.setItems(followedFaces);
        } else {
            familyFaceAdapter.setItems(comparisonFaces);
        }
        familyFaceRv.setAdapter(familyFaceAdapter);

        if (operationType == OP_TYPE_ADD_FACE){
            strangeFaceRv.setHasFixedSize(true);
            strangeFaceRv.setNestedScrollingEnabled(false);
            strangeFaceRv.setLayoutManager(new GridLayoutManager(this, 5){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            strangeFaceAdapter = new FaceListOperateAdapter(this, R.layout.listitem_face_album_5_raw);
            strangeFaceAdapter.setItems(strangeFaces);
            strangeFaceRv.setAdapter(strangeFaceAdapter);

            ViewUtils.setVisibility(strangeFaces.isEmpty() ? View.GONE : View.VISIBLE, strangeFaceTitleTv);
            ViewUtils.setVisibility(followedFaces.isEmpty() ? View.GONE : View.VISIBLE, familyFaceTitleTv);
        } else {
            // Delete mode uses only the family grid, filled with comparisonFaces. Both titles and
            // the strange grid are hidden.
            ViewUtils.setVisibility(View.GONE, familyFaceTitleTv, strangeFaceTitleTv, strangeFaceRv);
        }

        updateActionButton();
        refreshTitleCount(getSelectedCount());
    }

    private void setupTitleBar(){
        String titleStr;
        if (operationType == OP_TYPE_ADD_FACE){
            titleStr = isWhiteListMode ?
                    getString(R.string.setting_face_compare_add_face_to_white_list) :
                    getString(R.string.setting_face_compare_add_face_to_black_list);
        } else {
            // Starts the title at a count of 0. refreshTitleCount updates it as faces are checked.
            titleStr = getString(R.string.setting_face_compare_remove_face, 0);
            ((LinearLayout.LayoutParams)titleBar.getLayoutParams()).bottomMargin = DeviceUtils.dpToPx(14, this);
            titleBar.requestLayout();
        }

        titleBar.setCenterTextStyled(titleStr, true, 0, null);
        titleBar.setLeftTextAndListener(getString(R.string.common_select_all), this);
        titleBar.setRightTextAndListener(getString(R.string.common_cancel), this);
        titleBar.setLeftBackIcon(0, null);
        updateLeftButton(true);
    }

    private void updateLeftButton(boolean isShowSelectAll){
        TextView leftTv = titleBar.getLeftTv();
        if (operationType == OP_TYPE_ADD_FACE){
            ViewUtils.setVisibility(View.GONE, leftTv);
        } else {
            ViewUtils.setVisibility(View.VISIBLE, leftTv);
            ViewUtils.setText(leftTv, getString(isShowSelectAll ? R.string.common_select_all : R.string.common_deselect_all));
            // With an empty list, the select-all control is disabled and greyed out.
            ViewUtils.setEnabled(!comparisonFaces.isEmpty(), leftTv);
            ViewUtils.setTextColor(leftTv, comparisonFaces.isEmpty() ? getResources().getColor(R.color.text_black_28) : getResources().getColor(R.color.devicelist_group_select_device_finish_btn));
        }
    }

    /**
     * Only items whose state actually changes are notified, which avoids redundant rebinds.
     */
    private void selectAll(boolean isSelectOperation){
        if (isSelectOperation){
            for (FollowedPersonBean followedPersonBean : comparisonFaces){
                if (followedPersonBean.isChecked()){
                    continue;
                }
                followedPersonBean.setChecked(true);
                familyFaceAdapter.notifyItemChanged(comparisonFaces.indexOf(followedPersonBean), CHECK_CHANGED_PAYLOAD);
            }
            updateLeftButton(false);
        } else {
            for (FollowedPersonBean followedPersonBean : comparisonFaces){
                if (followedPersonBean.isChecked()){
                    followedPersonBean.setChecked(false);
                    familyFaceAdapter.notifyItemChanged(comparisonFaces.indexOf(followedPersonBean), CHECK_CHANGED_PAYLOAD);
                }
            }
            updateLeftButton(true);
        }
        updateActionButton();
        refreshTitleCount(getSelectedCount());
    }

    private void updateActionButton(){
        int selectedCount = getSelectedCount();

        String numProportionStr = String.valueOf(selectedCount);
        String selectedCountStr;
        if (operationType == OP_TYPE_DELETE_FACE){
            selectedCountStr = getString(R.string.setting_face_compare_remove_face_format, getSelectedCount());
            ViewUtils.setText(actionBtn, getString(R.string.common_delete));
        } else {
            selectedCountStr = getString(R.string.setting_face_compare_add_face_format, getSelectedCount());
            String actionStr = isWhiteListMode ? getString(R.string.setting_action_add_face_to_white_list) : getString(R.string.setting_action_add_face_to_black_list);
            ViewUtils.setText(actionBtn, actionStr);
        }

        // Highlights the count inside the sentence. Example: 3 selected highlights "3".
        selectedCountTv.setText(DeviceUtils.highlightText(this, selectedCountStr, numProportionStr, R.color.text_blue_dark, null));

        // The action button is enabled only while at least one face is checked.
        updateActionButtonStyle(selectedCount > 0);
    }

    private void updateActionButtonStyle(boolean isEnable){
        int normalColor, pressColor;
        int dpHeight = 18;
        int borderRadius = DeviceUtils.dpToPx(dpHeight, this);

        ViewUtils.setEnabled(isEnable, actionBtn);

        if (operationType == OP_TYPE_ADD_FACE){
            if (isWhiteListMode){
                normalColor = getResources().getColor(R.color.theme_highlight_on_bright_bg);
                pressColor = getResources().getColor(R.color.theme_highlight_on_bright_bg_prs);
            } else {
                normalColor = getResources().getColor(R.color.dark_gray);
                pressColor = getResources().getColor(R.color.device_add_error_progress);
            }
        } else {
            normalColor = getResources().getColor(R.color.red);
            pressColor = getResources().getColor(R.color.red_12);
        }
        GradientDrawable normalBtn = DeviceUtils.createRoundDrawable(borderRadius, normalColor);
        GradientDrawable pressBtn = DeviceUtils.createRoundDrawable(borderRadius, pressColor);

        StateListDrawable btnBackground = DeviceUtils.createSelector(normalBtn, null, null, pressBtn);
        actionBtn.setBackground(btnBackground);
    }

    private void refreshTitleCount(int selectedCount){
        if (operationType == OP_TYPE_DELETE_FACE){
            titleBar.setCenterText(getString(R.string.setting_face_compare_remove_face, selectedCount));
            // Shows "select all" while any face is unchecked and "deselect all" once every face is
            // checked. Example: 3 of 5 checked shows "select all".
            updateLeftButton(selectedCount < comparisonFaces.size());
        }
    }

    /**
     * Delete mode returns early. strangeFaceAdapter is only created in add mode, so it would be
     * null here.
     */
    private void refreshDisableLayers(){
        if (operationType == OP_TYPE_DELETE_FACE){
            return;
        }
        for (int i = 0; i < familyFaceAdapter.getItemCount(); ++i) {
            familyFaceAdapter.notifyItemChanged(i, DISABLE_LAYER_PAYLOAD);
        }
        for (int i = 0; i < strangeFaceAdapter.getItemCount(); ++i) {
            strangeFaceAdapter.notifyItemChanged(i, DISABLE_LAYER_PAYLOAD);
        }
    }

    /**
     * Sends the IDs of checked followed faces, each tagged with list type 1. Strange faces use 0.
     * Array sizes equal the checked count, so the loop fills every slot.
     */
    private void submitAddFollowedFaces(){
        int[] operationIds = new int[countCheckedFollowed()];
        int[] faceContractListType = new int[countCheckedFollowed()];
        for (int i = 0, index = 0; i < followedFaces.size(); i++) {
            if (followedFaces.get(i).isChecked()) {
                operationIds[index] = followedFaces.get(i).getID();
                faceContractListType[index] = 1;
                index ++;
            }
        }
        // A result above zero is a request ID whose outcome arrives later in handleAppEvent. Any
        // other value is an error code for getErrorMessage.
        addFollowedRequestId = appContext.devReqAddComparisonFace(deviceId, listType, isWhiteListMode, "", "", "", true,
                faceContractListType, operationIds, operationIds.length);
        if (addFollowedRequestId > 0){
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(addFollowedRequestId));
        }
    }

    /**
     * Runs either alone or as the second step after the followed request succeeds. When followed
     * faces are checked, the loading indicator is already showing from the first step, so it is
     * neither shown again here nor left up on failure.
     */
    private void submitAddStrangeFaces(){
        int[] operationIds = new int[countCheckedStrange()];
        int[] faceContractListType = new int[countCheckedStrange()];
        for (int i = 0, index = 0; i < strangeFaces.size(); i++) {
            if (strangeFaces.get(i).isChecked()) {
                operationIds[index] = strangeFaces.get(i).getID();
                faceContractListType[index] = 0;
                index ++;
            }
        }
        addStrangeRequestId = appContext.devReqAddComparisonFace(deviceId, listType, isWhiteListMode, "", "", "", true,
                faceContractListType, operationIds, operationIds.length);
        if (addStrangeRequestId > 0){
            // Shows loading only when this is the first request sent, meaning no followed faces
            // are checked.
            if (countCheckedFollowed() <= 0) {
                showLoading("");
            }
        } else {
            // A failed start after a successful followed step must dismiss the indicator that step
            // left showing.
            if (countCheckedFollowed() > 0) {
                dismissLoading();
            }
            showToast(appContext.getErrorMessage(addStrangeRequestId));
        }
    }

    /**
     * Cloud albums send followed and strange faces together in one request. Nothing is sent when
     * no face is checked.
     */
    private void submitCloudAddVisitors(){
        ArrayList<String> visitorIds = new ArrayList<>();
        for (int i = 0; i < followedFaces.size(); i++) {
            if (followedFaces.get(i).isChecked()) {
                visitorIds.add(followedFaces.get(i).getVisitorId());
            }
        }
        for (int i = 0; i < strangeFaces.size(); i++) {
            if (strangeFaces.get(i).isChecked()) {
                visitorIds.add(strangeFaces.get(i).getVisitorId());
            }
        }
        if (visitorIds.isEmpty()){
            return;
        }

        String[] ids = new String[visitorIds.size()];
        for (int i = 0; i < visitorIds.size(); ++i){
            ids[i] = visitorIds.get(i);
        }

        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        // The last argument is true only for album type 0.
        cloudAddRequestId = appContext.cloudReqAddVisitorsIntoComparison(deviceBean.getCloudDeviceID(),
                channelId, ids,
                isWhiteListMode ? 0 : 1,
                albumType == 0);
        if (cloudAddRequestId > 0){
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(cloudAddRequestId));
        }
    }

    /**
     * The array is sized from the adapter count. In delete mode that adapter holds exactly
     * comparisonFaces, so the loop fills every slot.
     */
    private void submitDeleteComparisonFaces(){
        int[] operationIds = new int[familyFaceAdapter.countChecked()];
        for (int i = 0, index = 0; i < comparisonFaces.size(); i++) {
            if (comparisonFaces.get(i).isChecked()) {
                operationIds[index] = comparisonFaces.get(i).getOperationId();
                index ++;
            }
        }
        deleteRequestId = appContext.devReqDeleteComparisonFace(deviceId, listType, isWhiteListMode, operationIds, operationIds.length);
        if (deleteRequestId > 0){
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
        }
    }

    /**
     * Nothing is sent when no face is checked.
     */
    private void submitCloudDeleteVisitors(){
        ArrayList<String> visitorIds = new ArrayList<>();
        for (int i = 0; i < comparisonFaces.size(); i++) {
            if (comparisonFaces.get(i).isChecked()) {
                visitorIds.add(comparisonFaces.get(i).getVisitorId());
            }
        }
        if (visitorIds.isEmpty()) {
            return;
        }

        String[] ids = new String[visitorIds.size()];
        for (int i = 0; i < visitorIds.size(); ++i){
            ids[i] = visitorIds.get(i);
        }

        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        cloudDeleteRequestId = appContext.cloudReqDeleteVisitorsFromComparison(deviceBean.getCloudDeviceID(),
                channelId, ids,
                isWhiteListMode ? 0 : 1,
                albumType == 0);
        if (cloudDeleteRequestId > 0){
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(cloudDeleteRequestId));
        }
    }

    private int countCheckedFollowed(){
        int count = 0;
        for (int i = 0; i < followedFaces.size(); i++) {
            if (followedFaces.get(i).isChecked()) {
                count++;
            }
        }

        return count;
    }

    private int countCheckedStrange(){
        int count = 0;
        for (int i = 0; i < strangeFaces.size(); i++) {
            if (strangeFaces.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * In delete mode only the family adapter exists, holding comparisonFaces, so its count is the
     * whole selection. Example: add mode with 3 followed and 2 strange faces checked gives 5.
     */
    private int getSelectedCount(){
        if (operationType == OP_TYPE_ADD_FACE){
            return familyFaceAdapter.countChecked() + strangeFaceAdapter.countChecked();
        } else {
            return familyFaceAdapter.countChecked();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event){
        // The device add runs as a chain: followed faces are sent first, and on success the
        // strange faces follow in a second request. The loading indicator from the first request
        // stays up until the chain ends. The screen closes only after the last request succeeds.
        if (event.id == addFollowedRequestId){
            if (event.param0 == 0){
                if (countCheckedStrange() > 0){
                    submitAddStrangeFaces();
                } else {
                    dismissLoading();
                    // Result code 1 tells the caller that the lists changed.
                    setResult(1);
                    finish();
                }
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == addStrangeRequestId){
            dismissLoading();
            if (event.param0 == 0) {
                setResult(1);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == deleteRequestId){
            dismissLoading();
            if (event.param0 == 0) {
                setResult(1);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if(event.id == cloudAddRequestId || event.id == cloudDeleteRequestId){
            dismissLoading();
            if (event.param0 == 0){
                setResult(1);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            // Any other event may be a photo download for a visible cell. Each list is checked
            // only while it is shown.
            if (operationType == OP_TYPE_ADD_FACE){
                if (strangeFaceRv != null && strangeFaceAdapter != null && strangeFaceRv.getVisibility() == View.VISIBLE) {
                    refreshVisibleItemOnEvent(strangeFaceAdapter, strangeFaceRv, event);
                }
            }
            if (familyFaceRv != null && familyFaceAdapter != null && familyFaceRv.getVisibility() == View.VISIBLE) {
                refreshVisibleItemOnEvent(familyFaceAdapter, familyFaceRv, event);
            }
        }
    }

    /**
     * Finds the visible cell whose pending download matches the event and updates only that cell.
     * Children are read by index 0..(last-first), so child 0 is taken to be the first visible
     * position. Example: positions 10 to 14 visible gives itemCount 4 and child indexes 0 to 4.
     * The loop stops at the first match, or at the first child whose holder is not a
     * BaseRecyclerViewHolder.
     */
    private void refreshVisibleItemOnEvent(FaceListOperateAdapter operateAdapter, RecyclerView targetRv, IPCAppEvent.AppEvent event){
        GridLayoutManager layoutManager = (GridLayoutManager) targetRv.getLayoutManager();
        if (layoutManager == null){
            return;
        }
        int firstItemPos = layoutManager.findFirstVisibleItemPosition();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();
        if (firstItemPos == RecyclerView.NO_POSITION){
            return;
        }
        int itemCount = lastItemPos - firstItemPos;
        for (int i = 0; i <= itemCount; i++) {
            View itemView = targetRv.getChildAt(i);
            if (targetRv.getChildViewHolder(itemView) != null
                    && targetRv.getChildViewHolder(itemView) instanceof BaseRecyclerViewHolder) {
                BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) targetRv.getChildViewHolder(itemView);
                int taskID = (holder.itemView.getTag(R.id.global_tag_key_request_handle) != null) ?
                        (int) holder.itemView.getTag(R.id.global_tag_key_request_handle) : 0;
                if (event.id == taskID) {
                    // 6: download failed, 5: photo downloaded to the path in the buffer
                    switch (event.param0) {
                        case 6: {
                            holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
                            break;
                        }
                        case 5: {
                            String path = new String(event.buffer);
                            operateAdapter.loadFaceImage(holder, path);
                            break;
                        }
                    }
                    break;
                }
            } else {
                break;
            }
        }
    }

    private void loadFacePhoto(FaceListOperateAdapter faceListOperateAdapter, BaseRecyclerViewHolder holder, FollowedPersonBean person) {
        String photoPath;
        // Clears any old task handle first, so a recycled holder cannot match a download event
        // from a face it showed earlier.
        holder.itemView.setTag(R.id.global_tag_key_request_handle, null);
        if(albumType == 0 || albumType == 2) {
            photoPath = appContext.downloaderGetCachedAesFile(person.getPath(), -1L);
        } else {
            photoPath = appContext.downloaderGetCachedFacePhoto(deviceId, channelId, person.getCacheKey());
        }
        // With no cached file, a download is requested. The image is shown later, when the event
        // with param0 5 arrives.
        if (photoPath == null || photoPath.isEmpty()) {
            int taskID;
            if(albumType == 0 || albumType == 2) {
                taskID = appContext.downloaderReqGetCallLogPhoto(person.getPath(), -1L);
            } else {
                taskID = appContext.downloaderReqFacePhoto(deviceId, channelId, person.getCacheKey(), person.getPath(), listType);
            }
            // The task handle is kept on the item view so refreshVisibleItemOnEvent can tie a
            // later download event to this cell.
            holder.itemView.setTag(R.id.global_tag_key_request_handle, taskID);
        } else {
            faceListOperateAdapter.loadFaceImage(holder, photoPath);
        }
    }

    public class FaceListOperateAdapter extends BaseRecyclerAdapter<FollowedPersonBean> {
        public FaceListOperateAdapter(Context context, int layoutId){
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, final int position) {
            final FollowedPersonBean person = items.get(position);
            TextView name = (TextView) holder.findViewCached(R.id.face_album_item_name_tv);
            RoundImageView faceImg = (RoundImageView)holder.findViewCached(R.id.face_album_item_face_iv);
            ImageView faceResultImg = (ImageView)holder.findViewCached(R.id.face_album_item_check_iv);

            // Resets to the placeholder before loading, so a recycled view does not briefly show
            // the previous person's face.
            holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
            faceImg.setImageResource(R.drawable.shape_gray1_bg_with_8dp_corner);

            SettingOperateFaceActivity.this.loadFacePhoto(this, holder, person);

            String nameString = person.getName();
            if (nameString == null || person.getName().isEmpty()){
                name.setVisibility(View.GONE);
            } else {
                name.setText(person.getName());
                name.setVisibility(View.VISIBLE);
            }

            // at most 100 faces can be selected when adding
            boolean isShowSelectedLayer = false;
            if (operationType != OP_TYPE_DELETE_FACE) {
                isShowSelectedLayer = getSelectedCount() >= 100 && !person.isChecked();
            }

            faceResultImg.setVisibility(View.VISIBLE);
            faceResultImg.setImageResource(person.isChecked() ? R.drawable.checkbox_check_nor : R.drawable.checkbox_uncheck_nor);
            ViewUtils.setVisibility(isShowSelectedLayer ? View.VISIBLE : View.GONE, holder.findViewCached(R.id.disable_layer_view));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks checking a 101st face in add mode. Unchecking is always allowed.
                    if (operationType != OP_TYPE_DELETE_FACE && getSelectedCount() >= 100 && !person.isChecked()){
                        return;
                    }

                    person.setChecked(!person.isChecked());
                    // countChecked() covers this adapter only. That matches the total in delete
                    // mode, the only mode where refreshTitleCount acts.
                    refreshTitleCount(countChecked());
                    updateActionButton();
                    notifyItemChanged(position, CHECK_CHANGED_PAYLOAD);
                    // Crossing the 100 mark changes the disable layer on every item, not just the
                    // clicked one, so all items are refreshed.
                    SettingOperateFaceActivity.this.refreshDisableLayers();
                }
            });
        }

        /**
         * Memory and disk caching are turned off for these images.
         */
        public void loadFaceImage(BaseRecyclerViewHolder holder, String path) {
            holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.GONE);
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setMemoryCacheEnabled(false);
            options.setDiskCacheEnabled(false);
            ImageLoader.getInstance().displayImage(SettingOperateFaceActivity.this, path, (RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv), options);
        }

        public int countChecked() {
            int count = 0;
            for (FollowedPersonBean followedPersonBean : items) {
                if (followedPersonBean.isChecked()) {
                    count++;
                }
            }

            return count;
        }

        @Override
        public void bindItemWithPayloads(BaseRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.bindItemWithPayloads(holder, position, payloads);
            if (payloads.size() > 0) {
                final FollowedPersonBean person = items.get(position);
                for (Object payload : payloads) {
                    // The payload markers are plain Objects, so equals compares by identity and
                    // only these exact instances match.
                    if (payload.equals(DISABLE_LAYER_PAYLOAD)) {
                        boolean isShowSelectedLayer = false;
                        if (operationType != OP_TYPE_DELETE_FACE) {
                            isShowSelectedLayer = getSelectedCount() >= 100;
                        }

                        ViewUtils.setVisibility(isShowSelectedLayer && !person.isChecked() ? View.VISIBLE : View.GONE, holder.findViewCached(R.id.disable_layer_view));
                    } else if (payload.equals(CHECK_CHANGED_PAYLOAD)) {
                        ImageView faceResultImg = (ImageView)holder.findViewCached(R.id.face_album_item_check_iv);
                        faceResultImg.setImageResource(person.isChecked() ? R.drawable.checkbox_check_nor : R.drawable.checkbox_uncheck_nor);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_tv: {
                if (operationType == OP_TYPE_DELETE_FACE){
                    // Selects all unless everything is already checked, in which case it deselects
                    // all.
                    selectAll(familyFaceAdapter.countChecked() < comparisonFaces.size());
                }
                break;
            }
            case R.id.title_bar_right_tv: {
                finish();
                break;
            }
            case R.id.setting_operation_action_btn: {
                if (operationType == OP_TYPE_ADD_FACE){
                    if(albumType == 0 || albumType == 2) {
                        submitCloudAddVisitors();
                    } else {
                        // Followed faces go first. Strange faces are sent directly only when no
                        // followed face is checked; otherwise they follow in handleAppEvent.
                        if (countCheckedFollowed() > 0) {
                            submitAddFollowedFaces();
                        } else if (countCheckedStrange() > 0) {
                            submitAddStrangeFaces();
                        }
                    }
                } else {
                    if(albumType == 0 || albumType == 2) {
                        submitCloudDeleteVisitors();
                    } else {
                        submitDeleteComparisonFaces();
                    }
                }
                break;
            }
        }
    }

    public static void startAddFace(Activity activity, Fragment fragment, long deviceId, int channelId, int listType, boolean isWhiteMode, int visitorType) {
        Intent intent = new Intent(activity, com.jaltatia.ipc.ui.deviceSetting.SettingOperateFaceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_face_album_type", visitorType);
        intent.putExtra("operation_type", 1);
        intent.putExtra("group_mode", isWhiteMode ? 10 : 11);
        // Both starters use request code 408 and differ only in operation_type: 1 for add, 2 for
        // remove.
        fragment.startActivityForResult(intent, 408);
    }

    public static void startRemoveFace(Activity activity, Fragment fragment, long deviceId, int channelId, int listType, boolean isWhiteMode, int visitorType) {
        Intent intent = new Intent(activity, com.jaltatia.ipc.ui.deviceSetting.SettingOperateFaceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_face_album_type", visitorType);
        intent.putExtra("operation_type", 2);
        intent.putExtra("group_mode", isWhiteMode ? 10 : 11);
        fragment.startActivityForResult(intent, 408);
    }
}
