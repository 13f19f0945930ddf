package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceSearchBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search-result cover that picks a binding path from the DeviceSearchBean type and uses list-sized
 * layout and default images.
 */
public class DeviceSearchCover extends DeviceCover {

    public DeviceSearchCover(Context context) {
        super(context);
    }

    public DeviceSearchCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceSearchCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only IPC, CONTROLLER, CHANNEL and GROUP are handled. Any other type leaves the view exactly
     * as it was, without resetting it.
     */
    public void bindSearchBean(DeviceSearchBean searchBean) {
        if (searchBean.getType() == DeviceSearchBean.Type.IPC
                || searchBean.getType() == DeviceSearchBean.Type.CONTROLLER) {
            bindDevice(searchBean.getDeviceBean());
        } else if (searchBean.getType() == DeviceSearchBean.Type.CHANNEL) {
            bindChannel(searchBean.getChannelBean());
        } else if (searchBean.getType() == DeviceSearchBean.Type.GROUP) {
            bindGroup(searchBean.getGroupBean());
        }
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_list;
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    /**
     * resetViews runs first so that state left over from an earlier bind of this recycled view
     * does not carry into the channel cover.
     */
    public void bindChannel(ChannelBean bean) {
        resetViews();

        updateCloud(IpcUtils.isChannelCloudEnabled(bean));

        // An inactive channel shows only its stored cover and the inactive hint. Online, share and
        // alarm state are skipped on this path.
        if (!bean.isActive()) {
            bindCoverUri(bean.getCoverUri());
            return;
        }

        boolean online = bean.isOnline();
        String coverUri = bean.getCoverUri();

        updateCover(bean.isInSharePeriod(), online, bean.isShareEnable(), coverUri, bean.isSupportFishEye());
        updateAlarm(bean.getMessagePushStatus(), bean.isOthers());
    }

    /**
     * Passes true for the share-period, online and share-enabled flags so the stored image is
     * drawn as is. The hint text is then replaced with the inactive-channel string, or with empty
     * text when showHint is off.
     */
    protected void bindCoverUri(String coverUri) {
        showHintText();
        updateCover(true, true, true, coverUri, false);
        this.hintText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_inactive) : "");
        this.playIcon.setVisibility(GONE);
    }

    /**
     * A group with no devices shows the NVR placeholder. A group with exactly one device is drawn
     * as that device. A larger group becomes a 2x2 grid of up to four child covers.
     */
    protected void bindGroup(GroupBean bean) {
        resetViews();
        // FIT_XY stretches the cover image to fill the view.
        this.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ArrayList<DeviceBean> deviceBeanArrayList = IPCApplication.instance.getAppContext().devGetGroupDeviceList(bean.getId());
        if (deviceBeanArrayList.isEmpty()) {
            showNvrCover();
        } else {
            if (deviceBeanArrayList.size() == 1) {
                bindDevice(deviceBeanArrayList.get(0));
                return;
            }

            List<DeviceSearchBean> presetItems = new ArrayList<>();
            for (DeviceBean deviceBean : deviceBeanArrayList) {
                // An NVR contributes one grid item per child channel rather than one for itself.
                // For example, a 3-channel NVR plus one camera yields 4 items, which fills the
                // grid.
                if (deviceBean.isNVR()) {
                    for (ChannelBean channelBean : deviceBean.getChildren()) {
                        DeviceSearchBean childSearchBean = new DeviceSearchBean(channelBean);
                        presetItems.add(childSearchBean);
                    }
                } else {
                    if (deviceBean.isSolarController()) {
                        DeviceSearchBean childSearchBean = new DeviceSearchBean(deviceBean, DeviceSearchBean.Type.CONTROLLER);
                        presetItems.add(childSearchBean);
                    } else {
                        DeviceSearchBean childSearchBean = new DeviceSearchBean(deviceBean, DeviceSearchBean.Type.IPC);
                        presetItems.add(childSearchBean);
                    }
                }
            }
            // Row and column counts must stay equal here, because the cell index below divides by
            // the column count and takes the remainder by the row count.
            this.coverGrid.setRowCount(2);
            this.coverGrid.setColumnCount(2);
            this.coverGrid.setOrientation(GridLayout.VERTICAL);
            this.coverGrid.setVisibility(View.VISIBLE);
            // 2x2 grid: slots without an item get an empty placeholder cover
            int size = 4;
            for (int i = 0; i < size; i++) {
                // The 1f weight together with the zero width and height lets the four cells share
                // the grid space equally. For example, index 3 maps to row 1, column 1.
                GridLayout.Spec row = GridLayout.spec(i / this.coverGrid.getColumnCount(), 1f);
                GridLayout.Spec col = GridLayout.spec(i % this.coverGrid.getRowCount(), 1f);
                GridLayout.LayoutParams childParams = new GridLayout.LayoutParams(row, col);
                childParams.width = 0;
                childParams.height = 0;
                childParams.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);
                if (i >= presetItems.size()) {
                    // Filler covers have alarm, cloud and hint turned off and call showEmpty, so
                    // they never show device data.
                    DeviceCover cover = createChannelCover(showPlayIcon, false);
                    cover.setAlarmEnabled(false);
                    cover.setCloudEnabled(false);
                    cover.setShowHint(false);
                    cover.showEmpty();
                    this.coverGrid.addView(cover, childParams);
                } else {
                    DeviceSearchBean searchBean = presetItems.get(i);
                    if (searchBean.getType() == DeviceSearchBean.Type.IPC || searchBean.getType() == DeviceSearchBean.Type.CONTROLLER) {
                        DeviceBean deviceBean = searchBean.getDeviceBean();
                        // The second argument is true only when the device is both online and
                        // within its share period.
                        DeviceCover cover = createDeviceListCover(showPlayIcon, deviceBean.isOnline() && deviceBean.isInSharePeriod());
                        cover.setAlarmEnabled(false);
                        cover.setCloudEnabled(false);
                        cover.setShowHint(false);
                        cover.bindDevice(deviceBean);
                        this.coverGrid.addView(cover, childParams);
                    } else {
                        ChannelBean channelBean = searchBean.getChannelBean();
                        // A channel is counted as available only if it is active, online and
                        // within its share period.
                        ChannelCover cover = createChannelCover(showPlayIcon, channelBean.isActive() && channelBean.isOnline() && channelBean.isInSharePeriod());
                        cover.setAlarmEnabled(false);
                        cover.setCloudEnabled(false);
                        cover.setShowHint(false);
                        cover.bind(channelBean);
                        this.coverGrid.addView(cover, childParams);
                    }
                }
            }
        }
    }
}
