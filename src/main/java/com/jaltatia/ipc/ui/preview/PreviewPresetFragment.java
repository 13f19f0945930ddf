package com.jaltatia.ipc.ui.preview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.core.IPCAppContext;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Grid of preset thumbnails. Tapping a preset moves the camera to it, or applies a fisheye view. A
 * long press enters multi-select edit mode for deleting presets.
 */
public class PreviewPresetFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    public static final String TAG = PreviewPresetFragment.class.getSimpleName();
    IPCAppContext appContext;
    private EditModeListener editModeListener;
    private boolean editMode = false;
    private int selectedCount = 0;
    private boolean loadImageEnabled = true;

    private GridView gridView;
    private PresetAdapter adapter;
    private TextView emptyText;

    private int selectedPosition;
    private long deviceId;//设备id
    private int removeReqId;  //删除预置点结果
    private int presetGotoReqId; //去预置点结果
    private int channelId; //通道id
    private int listType;//设备列表类型
    /**
     * True while a remove or goto reply is expected. onDestroy uses it to clear the loading
     * indicator.
     */
    private boolean requestPending;//在等待删除或者指哪返回结果

    private Context context;

    private ArrayList<PresetBean> presets = new ArrayList<PresetBean>();

    private ImageView resizeIcon;
    private boolean supportPtz = false;
    private boolean resizeIconShown = true;

    private boolean supportFisheye = false;

    private IPCAppEvent.AppEventHandler mEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (removeReqId == event.id) {//删除预置点通知
                dismissLoading();
                requestPending = false;
                if (event.param0 == 0) { //没有错误码
                    reloadPresets(true);
                    applyEditMode(false, true);
                    updateEmptyView();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (presetGotoReqId == event.id) {
                dismissLoading();
                requestPending = false;
                // The lparam value -64321 marks a preset that no longer exists. The user is
                // offered to delete it locally and on the device.
                if (event.param0 != 0 && event.lparam == -64321) {//预置点不存在
                    showPresetNotExistDialog();
                } else {
                    // This toast is shown on success as well, using param1 as the message key.
                    showToast(appContext.getErrorMessage(event.param1));
                    // A successful move collapses the card layout if the host reports it is
                    // loading. The host is assumed to be PreviewActivity.
                    if (event.param0 == 0 && ((PreviewActivity) getActivity()).isLoading()) {
                        ((PreviewActivity) getActivity()).refreshCardLayout();
                    }
                }
            }
        }
    };

    private void updateEmptyView() {
        if (presets.isEmpty()) {
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    //得到选中预置点的数组
    private int[] getSelectedPresetIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < presets.size(); i++) {
            if (presets.get(i).isSelect()) {
                ids.add(presets.get(i).getPresetID());
            }
        }
        return DeviceUtils.toIntArray(ids);
    }

    /**
     * A handler with a weak reference, so delayed icon animations do not keep a destroyed fragment
     * alive.
     */
    private Handler handler = new ResizeIconHandler(this);

    //弹出预置点不存在dialog
    private void showPresetNotExistDialog() {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.dialog_preset_not_exist), "", true, false)
                .setButton(2, getString(R.string.common_confirm));
        dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {

            @Override
            public void onButtonClickListener(int which, TipsDialog tipsDialog) {

                if (which == 2) {
                    // Deletes the cached thumbnail first, then asks the device to remove this
                    // single preset. selectedPosition comes from the failed goto.
                    File file = new File(presets.get(selectedPosition).getFileUrl(deviceId, channelId,listType));
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                    removeReqId = appContext.devReqRemovePreset(deviceId, new int[]{presets.get(selectedPosition).getPresetID()}, 1, listType, channelId);
                    // Here only a positive id counts as sent, unlike the "< 0" check in the cruise
                    // fragment; an id of 0 is treated as a failure.
                    if (removeReqId > 0) {
                        showLoading(null);
                        requestPending = true;
                    } else {
                        showToast(getString(R.string.preset_send_request_fail));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getParentFragmentManager(), TipsDialog.TAG);
    }

    //在编辑模式取消删除
    public void exitEditMode() {
        setEditMode(false);
    }

    //发送请求，删除选中的预置点
    public void removeSelectedPresets() {
        // The selected ids are collected twice, once for the array and once for its length. Both
        // come from the same unchanged list.
        removeReqId = appContext.devReqRemovePreset(deviceId, getSelectedPresetIds(), getSelectedPresetIds().length, listType, channelId, supportFisheye);
        if (removeReqId > 0) {
            showLoading(null);
            requestPending = true;
        } else {
            showToast(getString(R.string.preset_send_request_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_preset_resize_layout_iv:
                ((PreviewActivity) getActivity()).refreshCardLayout();
                break;
            case R.id.preview_preset_no_preset_tv:
                ((PreviewActivity) getActivity()).showPresetAddDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(mEventHandler);

        // Boxed casts: a missing key gives null and an unboxing exception, so newInstance must
        // have written all five.
        deviceId = (Long) getArguments().get("bundle_device_id");
        channelId = (int) getArguments().get("bundle_channel_id");
        listType = (int) getArguments().get("bundle_list_type");
        supportPtz = (boolean) getArguments().get("bundle_is_support_ptz");
        supportFisheye = (boolean) getArguments().get("bundle_is_support_fisheye");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_preset, container, false);
        context = getActivity();

        resizeIcon = (ImageView) view.findViewById(R.id.preview_preset_resize_layout_iv);
        resizeIcon.setOnClickListener(this);
        setResizeIconVisibility(View.VISIBLE);

        gridView = (GridView) view.findViewById(R.id.preview_preset_gridview);
        adapter = new PresetAdapter();
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        // Scroll handling for the resize icon exists only on PTZ devices, where the icon is shown.
        if (supportPtz) {
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                        case SCROLL_STATE_TOUCH_SCROLL:
                            // Scrolling slides the icon off to the side once. Further scrolling
                            // cancels any pending slide-back.
                            if (resizeIconShown) {
                                ObjectAnimator.ofFloat(resizeIcon, "translationX", 0,
                                        getResources().getDimension(R.dimen.preview_preset_resize_icon_anim_target_value))
                                        .setDuration(200L).start();
                                resizeIconShown = false;
                            } else if (handler.hasMessages(1)) {
                                handler.removeMessages(1);
                            }
                            break;
                        case SCROLL_STATE_IDLE:
                            // When scrolling stops, the icon slides back after 750 ms. Scrolling
                            // again within that time cancels it.
                            if (!resizeIconShown) {
                                Message message = Message.obtain();
                                message.what = 1;
                                handler.sendMessageDelayed(message, 750L);
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        gridView.setAdapter(adapter);
        emptyText = (TextView) view.findViewById(R.id.preview_preset_no_preset_tv);
        emptyText.setOnClickListener(this);

        // Clears before filling so that recreating the view does not add the presets twice.
        presets.clear();
        presets.addAll(appContext.devOnGetAllPreset(deviceId, channelId, listType,supportFisheye));
        updateEmptyView();
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending slide-back so it cannot run after destroy. The handler also checks
            // isAdded.
            handler.removeCallbacksAndMessages(null);
        }
        if (requestPending) {
            dismissLoading();
        }
        appContext.unregisterEventListener(mEventHandler);
    }
    //预置点item点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PresetBean mPresetBean = presets.get(position);
        if (!editMode) {
            // Fisheye devices apply the preset as a display view in the app and send no device
            // request. Other devices send a goto, and the position is remembered for the "not
            // exist" dialog.
            if (supportFisheye){
                if(getActivity() instanceof PreviewActivity){
                    ((PreviewActivity)getActivity()).applyPresetDisplay(mPresetBean);
                }
            }else {
                presetGotoReqId = appContext.devReqGotoPreset(deviceId, mPresetBean.getPresetID(), listType, channelId);
                if (presetGotoReqId > 0) {
                    selectedPosition = position;
                    showLoading(null);
                    requestPending = true;
                }
            }
        } else {
            if (mPresetBean.isSelect()) {
                mPresetBean.setSelect(false);
                selectedCount--;
            } else {
                mPresetBean.setSelect(true);
                selectedCount++;
            }
            // Redraws just the tapped cell without reloading its thumbnail. Image loading is
            // turned back on right after.
            loadImageEnabled = false;
            adapter.getView(position, view, adapterView);
            loadImageEnabled = true;
            if (editModeListener != null) {
                // Tells the listener whether exactly one item is selected, as used for rename, and
                // whether any is selected, as used for delete.
                editModeListener.onSingleSelectionChanged(selectedCount == 1);
                editModeListener.onHasSelectionChanged(selectedCount != 0);
            }
        }
    }
    //进入编辑模式
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A long press while already in edit mode does nothing. It still returns true so no click
        // follows.
        if (!editMode) {
            presets.get(position).setSelect(true);
            selectedCount++;
            setEditMode(true);
            if (editModeListener != null) {
                editModeListener.onSingleSelectionChanged(selectedCount == 1);
                editModeListener.onHasSelectionChanged(selectedCount != 0);
            }
        }
        // Returning true consumes the event, so onItemClick is not also fired.
        return true;
    }

    public void dismissConfirmDialog() {
        CommonWithPicEditTextDialog dialog = (CommonWithPicEditTextDialog) getParentFragmentManager().findFragmentByTag(CommonWithPicEditTextDialog.TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Counts the selection flags directly rather than trusting selectedCount.
     */
    public int getSelectedCount() {
        return getSelectedPresetIds().length;
    }
    //返回选中的PresetBean
    PresetBean getSingleSelectedPreset() {
        // Returns the item only when the count is exactly one; otherwise returns null.
        if (selectedCount == 1) {
            for (PresetBean bean : presets) {
                if (bean.isSelect()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Reloading resets selectedCount to 0, even though it does not clear the flags on the beans
     * themselves.
     */
    private void reloadPresets(boolean notifyAdapter) {
        presets.clear();
        presets.addAll(appContext.devOnGetAllPreset(deviceId, channelId, listType, supportFisheye));
        selectedCount = 0;
        if (notifyAdapter) {
            adapter.notifyDataSetChanged();
        } else {
            if (!presets.isEmpty()) {
                refreshVisibleItems(false);
            }
        }
    }

    /**
     * Rebinds only the on-screen cells. Child indexes are relative to the first visible position,
     * so with positions 6 to 11 shown, child 0 is position 6.
     */
    private void refreshVisibleItems(boolean isNotify) {
        loadImageEnabled = isNotify;
        int firstIndex = gridView.getFirstVisiblePosition();
        int lastIndex = gridView.getLastVisiblePosition();
        for (int i = firstIndex; i <= lastIndex; i++) {
            View view = gridView.getChildAt(i - firstIndex);
            adapter.getView(i, view, gridView);
        }
        // Restores image loading so later normal binds fetch thumbnails.
        loadImageEnabled = true;
    }

    private void selectAllPresets(boolean isSelect) {
        for (PresetBean bean : presets) {
            if (isSelect && !bean.isSelect()) {
                bean.setSelect(true);
            } else if (!isSelect && bean.isSelect()) {
                bean.setSelect(false);
            }
        }
    }

    private void setResizeIconVisibility(int visibility) {
        // The icon is only managed for PTZ devices inside PreviewActivity.
        if (supportPtz && getActivity() instanceof PreviewActivity) {
            ViewUtils.setVisibility(visibility, new View[]{resizeIcon});
        }
    }

    public void setGridVisible(boolean isVisible) {
        gridView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The icon shows the opposite arrow: when the card is up, it points down.
     */
    public void setResizeIconState(boolean isUp) {
        if (isUp) {
            ViewUtils.setImageResource(resizeIcon, R.drawable.preview_preset_launch_down);
        } else {
            ViewUtils.setImageResource(resizeIcon, R.drawable.preview_preset_launch_up);
        }
    }

    public void setEditMode(boolean isEditMode) {
        applyEditMode(isEditMode, false);
    }

    public void reloadPresetsAndUpdate(boolean isNotify) {
        reloadPresets(isNotify);
        updateEmptyView();
    }


    class PresetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return presets.size();
        }

        @Override
        public Object getItem(int position) {
            return presets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup root) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout params from XML are dropped.
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_preview_preset, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.preview_preset_item_tv);
                holder.thumbView = (ImageView) convertView.findViewById(R.id.preview_preset_item_iv);
                holder.editView = (ImageView) convertView.findViewById(R.id.preview_preset_item_edit_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PresetBean bean = presets.get(position);
            if (editMode) {
                holder.editView.setVisibility(View.VISIBLE);
                if (bean.isSelect()) {
                    holder.editView.setImageResource(R.drawable.checkbox_normal);
                } else {
                    holder.editView.setImageResource(R.drawable.checkbox_uncheck_normal);
                }
            } else {
                holder.editView.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
            // Cell width is the screen width minus grid padding on both sides, divided into 3
            // columns, minus item padding on both sides. For example, with 1080 px, 24 px padding
            // and 8 px item padding: (1080-48)/3-16 = 328.
            int widthScreen = (int) (DeviceUtils.getScreenSize(context)[0] - getResources().getDimension(R.dimen.preview_preset_gridview_padding) * 2);
            params.width = (int) (widthScreen / 3 - getResources().getDimension(R.dimen.preview_preset_gridview_item_padding) * 2);
            if(supportFisheye){
                //鱼眼设备，预览区域长宽比为 1:1
                params.height = params.width;
            }else {
                // Non-fisheye thumbnails use 16:9, so a width of 328 gives a height of 184.
                params.height = (int) (params.width * 9 / 16f);
            }

            holder.thumbView.setLayoutParams(params);

            holder.titleView.setText(bean.getName());
            String fileUrl = bean.getFileUrl(deviceId, channelId, listType);
            // Caching is off so a re-captured thumbnail at the same path is read fresh.
            if (loadImageEnabled) {//去加载图片
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.setMemoryCacheEnabled(false);
                options.setDiskCacheEnabled(false);
                options.setPlaceholder(getActivity().getResources().getDrawable(R.drawable.device_cover_m_light));
                options.setErrorDrawable(getActivity().getResources().getDrawable(R.drawable.device_cover_m_light));
                ImageLoader.getInstance().displayImage(PreviewPresetFragment.this, fileUrl, holder.thumbView, options);
            }
            Logger.log(TAG, "### PresetAdapter: bean.getFileUrl() = " + fileUrl + "; position = " + position);

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            ImageView thumbView;
            ImageView editView;
        }
    }


    public static PreviewPresetFragment newInstance(long deviceId, int listType, int channelId, boolean isSupportPtz, boolean isSupportFisheye) {
        Bundle bundle = new Bundle();
        PreviewPresetFragment fragment = new PreviewPresetFragment();
        bundle.putLong("bundle_device_id", deviceId);
        bundle.putInt("bundle_channel_id", channelId);
        bundle.putInt("bundle_list_type", listType);
        bundle.putBoolean("bundle_is_support_ptz",isSupportPtz);
        bundle.putBoolean("bundle_is_support_fisheye",isSupportFisheye);
        fragment.setArguments(bundle);
        return fragment;
    }

    interface EditModeListener {
        void onEditModeChanged(boolean editMode);

        void onSingleSelectionChanged(boolean single);

        void onHasSelectionChanged(boolean hasSelection);
    }

    public void setEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    /**
     * Leaving edit mode clears every selection and shows the resize icon again. Entering it hides
     * the icon.
     */
    public void applyEditMode(boolean isEditMode, boolean isNotify) {
        this.editMode = isEditMode;
        if (editModeListener != null) {
            editModeListener.onEditModeChanged(editMode);
        }
        if (!isEditMode) {
            selectAllPresets(isEditMode);
            selectedCount = 0;
            setResizeIconVisibility(View.VISIBLE);
        } else {
            setResizeIconVisibility(View.GONE);
        }
        // isNotify rebuilds the whole grid. Otherwise only the visible cells are refreshed,
        // without reloading images.
        if (isNotify) {
            adapter.notifyDataSetChanged();
        } else if (!this.presets.isEmpty()) {
            refreshVisibleItems(false);
        }
    }

    private static class ResizeIconHandler extends Handler {
        private WeakReference<PreviewPresetFragment> fragmentRef;

        ResizeIconHandler(PreviewPresetFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PreviewPresetFragment fragment = fragmentRef.get();
            // Runs only while the fragment is still attached, because getResources needs an
            // attached fragment.
            if (fragment != null && fragment.isAdded()) {
                ObjectAnimator.ofFloat(fragment.resizeIcon, "translationX",
                        fragment.getResources().getDimension(R.dimen.preview_preset_resize_icon_anim_target_value), 0)
                        .setDuration(200L)
                        .start();
                fragment.resizeIconShown = true;
            }
        }
    }
}
