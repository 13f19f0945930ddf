package com.jaltatia.ipc.ui.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;
import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.TimeFormatUtils;

import java.util.List;

/**
 * Message list for one selected device or channel. Data rows come from the app context by index,
 * and up to three extra rows sit among the adapter positions. With all three shown (extraItemCount
 * = 3), the tip header is at 1, the cloud tip at 2 and the footer at 3.
 */
public class MessageEventAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MessageEventAdapter";
    private IPCAppContext appContext;
    private DeviceBeanForMessageSelect selectedDevice;    // 当前选择的消息设备
    private int messageCount;                             // 当前类型消息总数量
    public boolean hasCloudTip;                           // 是否有云存储提示
    private boolean selectMode;                           // 当前是否处于选择模式
    private boolean noDownload;                //不下载资源
    private int deviceType;                               // 当前选择的消息设备类型
    private CloudStorageServiceInfo cloudServiceInfo;     // 云存储简要信息的缓存
    /**
     * Kept equal to the number of enabled flags among hasTipHeader, hasCloudTip and hasFooter.
     * Every row position below is derived from it.
     */
    private int extraItemCount;                         // header/footer的个数
    private OnMessageActionListener listener;
    private List<Integer> selectedPositions;              // 选中的message的item位置
    private int tipIconRes;
    private String tipText;
    private boolean hasTipHeader;  // 是否显示tips, true显示; false - 不显示
    private boolean hasFooter;     // 是否显示footer, true显示; false - 不显示
    /**
     * Raw coordinates from the last ACTION_DOWN on any message row, passed to the long-click
     * listener so it can anchor to the finger.
     */
    private float touchRawX, touchRawY;
    private GifDecodeQueue<GifDecodeBean> gifDecoder;

    public MessageEventAdapter(DeviceBeanForMessageSelect selectedDevice, OnMessageActionListener listener,
                               GifDecodeQueue<GifDecodeBean> gifDecoder, List<Integer> selectedPositions) {
        this.selectedDevice = selectedDevice;
        this.listener = listener;
        this.gifDecoder = gifDecoder;
        this.hasFooter = false;
        this.extraItemCount = 0;
        this.hasTipHeader = false;
        this.hasCloudTip = false;
        this.selectedPositions = selectedPositions;
        this.messageCount = 0;
        this.appContext = IPCApplication.sInstance.getAppContext();
        initDeviceType();
    }

    /**
     * Channel -1 means the whole device, which is then classed as 4, 3, 5 or 2 in that order of
     * checks. Any other channel is always 2. The same codes pick the offline icons in
     * showLoadFailure and the icons in bindTypeIcon and bindText.
     */
    private void initDeviceType() {
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(selectedDevice.getDeviceIDLong(), 0, selectedDevice.getChannelID());
        if (selectedDevice.getChannelID() == -1) {
            if (deviceBean.isCameraDisplay()) {
                deviceType = 4;
            } else if (deviceBean.isNVR()) {
                deviceType = 3;
            } else if (deviceBean.isSolarController()) {
                deviceType = 5;
            } else {
                deviceType = 2;
            }
        } else {
            deviceType = 2;
        }
    }

    public int getExtraItemCount() {
        return extraItemCount;
    }

    public boolean isFooterShown() {
        return hasFooter;
    }

    public MessageBean getItem(int position) {
        return appContext.msgGetMessageAtIndex(position);
    }

    public void setNoDownload(boolean isNoDownload){
        this.noDownload = isNoDownload;
    }

    public int getMessageCount() {
        return messageCount;
    }

    @Override
    public int getContentItemCount() {
        // Also refreshes the cached messageCount, so getMessageCount is only current after the
        // list has asked for its size.
        messageCount = appContext.msgGetNumOfMessageInfo(selectedDevice.getDeviceID(), selectedDevice.getChannelID());
        return messageCount + extraItemCount;
    }

    // 0 - 消息; 1 - footer; 2 - tips; 3 - 云存储提示
    @Override
    public int getContentItemViewType(int position) {
        // The footer is always the last extra position. The cloud tip sits just before it when a
        // footer exists; otherwise it takes that last extra position itself.
        if (hasFooter && position == extraItemCount) {
            return 1;
        } else if (hasTipHeader && position == 1) {
            return 2;
        } else if (hasCloudTip && ((hasFooter && position == extraItemCount - 1) || (!hasFooter && position == extraItemCount))) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1 || viewType == 2 || viewType == 3) {
            viewHolder = new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_device_tips_header, parent, false));
        } else {
            viewHolder = new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_device, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is looked up at position + 1, so row positions here run one behind the
        // positions used by getContentItemViewType and the notify calls.
        int viewType = getContentItemViewType(position + 1);
        if (viewType == 1) {
            TipViewHolder tipHolder = (TipViewHolder) holder;
            tipHolder.noMsgLayout.setVisibility(View.VISIBLE);
            tipHolder.tipsLayout.setVisibility(View.GONE);
            tipHolder.cloudAiLayout.setVisibility(View.GONE);
            return;
        } else if (viewType == 2) {
            final TipViewHolder tipHolder = (TipViewHolder) holder;
            tipHolder.cloudAiLayout.setVisibility(View.GONE);
            tipHolder.noMsgLayout.setVisibility(View.GONE);
            tipHolder.tipsLayout.setVisibility(View.VISIBLE);
            tipHolder.tipsIcon.setImageResource(tipIconRes);
            tipHolder.tipsText.setText(tipText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTipClick(position);
                    }
                }
            });
            return;
        } else if (viewType == 3) {
            TipViewHolder tipHolder = (TipViewHolder) holder;
            tipHolder.noMsgLayout.setVisibility(View.GONE);
            tipHolder.tipsLayout.setVisibility(View.GONE);
            tipHolder.cloudAiLayout.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloudTipClick((TipViewHolder) holder);
                    }
                }
            });
            bindCloudTip(tipHolder);
            return;
        }

        // With extraItemCount = 2, bound position 5 reads message index 3.
        int dataPosition = position - extraItemCount;
        MessageBean messageBean = appContext.msgGetMessageAtIndex(dataPosition);
        if (messageBean != null) {
            MessageViewHolder itemHolder = (MessageViewHolder) holder;
            bindText(itemHolder, messageBean, dataPosition);
            bindDownload(itemHolder, messageBean);
        }
        // Reads the adapter position at click time rather than capturing position, so the index
        // stays right after rows are inserted or removed. With a header and extraItemCount = 2,
        // adapter position 6 reports message index 3.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(toDataIndex(holder.getAdapterPosition()) - extraItemCount);
                }
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY();
                }
                // Returns false so the click and long-click listeners still receive the event.
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition() - extraItemCount - 1, v, (int) touchRawX, (int) touchRawY);
                }
                // Returns true to consume the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindContentViewHolder(holder, position);
        }
        MessageBean messageBean = appContext.msgGetMessageAtIndex(position - extraItemCount);
        // Tip and footer rows have no message view holder, so they stop here.
        if (messageBean == null || !(holder instanceof MessageViewHolder)) {
            return;
        }
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        bindDate(messageViewHolder, messageBean, position - extraItemCount);
        bindSelect(messageViewHolder, messageBean, selectMode);
        bindRead(messageViewHolder, messageBean);
        return;
    }

    private void bindCloudTip(TipViewHolder tipViewHolder) {
        // Reads cloudServiceInfo without a check, so setCloudTip must have stored info before a
        // cloud tip row is bound. State values not listed below leave the views as they were.
        int serviceOrigin = cloudServiceInfo.getOrigin();
        int serviceState = cloudServiceInfo.getState();
        switch (serviceState) {
            case 5:
                tipViewHolder.cloudAiStatusText.setVisibility(View.INVISIBLE);
                tipViewHolder.cloudAiNextIcon.setVisibility(View.INVISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setText(IPCApplication.sInstance.getString(R.string.cloud_ai_service_learn_more));
                break;
            case 1://可用（试用中 || 使用中）：剩余时长 <= 7天，需要告知用户；反之显示正常的试用中 || 使用中
                tipViewHolder.cloudAiStatusText.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiNextIcon.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setVisibility(View.INVISIBLE);
                // Seven or fewer days left is shown in red with the day count. A longer remaining
                // time shows trial or normal use, chosen by origin 0 versus any other origin.
                if (cloudServiceInfo.getRemainDay() <= 7L) {
                    tipViewHolder.cloudAiStatusText.setTextColor(IPCApplication.sInstance.getResources().getColor(R.color.red));
                    tipViewHolder.cloudAiStatusText.setAlpha(1f);
                    tipViewHolder.cloudAiStatusText.setText(String.format(IPCApplication.sInstance.getString(R.string.preview_cloud_storage_remind_n_days), cloudServiceInfo.getRemainDay()));
                } else {
                    tipViewHolder.cloudAiStatusText.setTextColor(IPCApplication.sInstance.getResources().getColor(R.color.text_input_color));
                    tipViewHolder.cloudAiStatusText.setAlpha(0.6f);
                    if (serviceOrigin == 0) {
                        tipViewHolder.cloudAiStatusText.setText(IPCApplication.sInstance.getString(R.string.preview_cloud_storage_in_the_trial));
                    } else {
                        tipViewHolder.cloudAiStatusText.setText(IPCApplication.sInstance.getString(R.string.preview_cloud_storage_in_normal_use));
                    }
                }
                break;
            case 3:
                tipViewHolder.cloudAiStatusText.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiNextIcon.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setVisibility(View.INVISIBLE);
                tipViewHolder.cloudAiStatusText.setText(IPCApplication.sInstance.getString(R.string.preview_cloud_storage_service_expire));
                tipViewHolder.cloudAiStatusText.setTextColor(IPCApplication.sInstance.getResources().getColor(R.color.text_input_color));
                tipViewHolder.cloudAiStatusText.setAlpha(1f);
                break;
            case 2:
                tipViewHolder.cloudAiStatusText.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiNextIcon.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setVisibility(View.INVISIBLE);
                tipViewHolder.cloudAiStatusText.setText(IPCApplication.sInstance.getString(R.string.preview_cloud_storage_service_disable));
                tipViewHolder.cloudAiStatusText.setTextColor(IPCApplication.sInstance.getResources().getColor(R.color.red));
                tipViewHolder.cloudAiStatusText.setAlpha(1f);
                break;
            case 0:
                tipViewHolder.cloudAiStatusText.setVisibility(View.INVISIBLE);
                tipViewHolder.cloudAiNextIcon.setVisibility(View.INVISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setVisibility(View.VISIBLE);
                tipViewHolder.cloudAiLearnMoreText.setText(IPCApplication.sInstance.getString(R.string.cloud_ai_service_state_try));
                break;
        }

    }

    public void bindRead(MessageViewHolder messageViewHolder, MessageBean messageBean) {
        if (messageBean.isRead()) {
            messageViewHolder.unreadDot.setVisibility(View.GONE);
        } else {
            messageViewHolder.unreadDot.setVisibility(View.VISIBLE);
        }
    }

    public void bindDownload(final MessageViewHolder messageHolder, final MessageBean messageBean) {
        if (messageHolder == null || messageBean == null) {
            return;
        }

        //取消同个ItemHolder中过时的download
        if (messageHolder.itemView.getTag(R.id.message_item_task_id) != null) {
            int[] requstID = new int[1];
            requstID[0] = (Integer) messageHolder.itemView.getTag(R.id.message_item_task_id);
            appContext.msgCancelDownloadResource(requstID, 1, selectedDevice.getDeviceIDLong(), 0);
        }
        messageHolder.itemView.setTag(R.id.message_item_task_id, null);

        // When the device needs authentication, the row shows a lock and no download starts.
        if (appContext.devIsAuthenticationRequired(selectedDevice.getDeviceIDLong(), 0)) {
            bindLock(messageHolder);
        } else if (messageBean.getMessageType() == 1 && messageBean.getMessageSubType()[0] != 19) {
            requestResource(messageHolder.itemView, messageHolder, messageBean);
        } else if (messageBean.getMessageType() == 2 ||
                (messageBean.getMessageType() == 1 && messageBean.getMessageSubType()[0] == 19)) {
            bindTypeIcon(messageHolder, messageBean);
        }
        // Tapping the error image retries only after a -15 failure, which is the network error
        // icon. Other failure codes ignore the tap.
        messageHolder.errorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int errCode = (int) messageHolder.errorImage.getTag(R.id.message_item_error_code);
                if (errCode == -15) {
                    requestResource(messageHolder.itemView, messageHolder, messageBean);
                }
            }
        });
    }

    /**
     * The tip header always sits at position 1. Passing the same show flag again only refreshes
     * its text and icon.
     */
    public void setTipHeader(boolean showTipHeader, String tipText, int tipIconRes) {
        if (hasTipHeader != showTipHeader) {
            hasTipHeader = showTipHeader;
            if (hasTipHeader) {
                this.tipText = tipText;
                this.tipIconRes = tipIconRes;
                extraItemCount++;
                notifyItemInserted(1);
            } else {
                extraItemCount--;
                notifyItemRemoved(1);
            }
        } else if (hasTipHeader) {
            this.tipText = tipText;
            this.tipIconRes = tipIconRes;
            notifyItemChanged(1);
        }
    }

    public void setFooterShown(boolean showFooter) {
        if (hasFooter != showFooter) {
            hasFooter = showFooter;
            if (hasFooter) {
                extraItemCount++;
                // After the increment, extraItemCount is the footer's new position.
                notifyItemInserted(extraItemCount);
            } else {
                extraItemCount--;
                // After the decrement, extraItemCount + 1 is the position the footer had.
                notifyItemRemoved(extraItemCount + 1);
            }
        }
    }

    public void setCloudTip(boolean show, CloudStorageServiceInfo info) {
        if (hasCloudTip != show) {
            hasCloudTip = show;
            if (hasCloudTip) {
                cloudServiceInfo = info;
                extraItemCount++;
                // The cloud tip goes just before the footer if one is shown. For example, with a
                // footer and extraItemCount now 3, it is inserted at 2.
                notifyItemInserted(hasFooter ? extraItemCount - 1 : extraItemCount);
            } else {
                extraItemCount--;
                // Uses the count after the decrement. With a footer and extraItemCount now 2, the
                // removed row was at 2; without one, it was at 3.
                notifyItemRemoved(hasFooter ? extraItemCount : extraItemCount + 1);
            }
        } else if (hasCloudTip) {
            cloudServiceInfo = info;
            notifyItemChanged(hasFooter ? extraItemCount - 1 : extraItemCount);
        }
    }

    private void bindTypeIcon(MessageViewHolder messageHolder, MessageBean messageBean) {
        resetItemViews(messageHolder);
        messageHolder.coverImage.setVisibility(View.VISIBLE);
        messageHolder.coverImage.setImageResource(IpcUtils.getMessageDetailIconRes(messageBean.getMessageType(), messageBean.getMessageSubType(), 0, deviceType));
    }

    private void bindLock(MessageViewHolder messageHolder) {
        resetItemViews(messageHolder);
        messageHolder.coverImage.setVisibility(View.VISIBLE);
        messageHolder.coverImage.setImageResource(R.drawable.message_lock);
    }

    /**
     * The position is the message index, used to look at the next message. Dividers are chosen
     * from whether this row and the next row each start a new date group.
     */
    public void bindDate(MessageViewHolder itemHolder, MessageBean messageBean, int position) {
        long time = messageBean.getTime();
        if (messageBean.isShowDate()) {
            itemHolder.dateLayout.setVisibility(View.VISIBLE);
            String relativeDate = TimeFormatUtils.formatRelativeDate(time);
            // The relative date splits on a comma into month and day. A single part means there is
            // no month text, and the whole string goes to the day view.
            String[] dateText = relativeDate.split(",");
            if (dateText.length == 1) {
                itemHolder.monthText.setVisibility(View.GONE);
                itemHolder.dayText.setText(relativeDate);
            } else {
                itemHolder.monthText.setVisibility(View.VISIBLE);
                itemHolder.monthText.setText(dateText[0]);
                itemHolder.dayText.setText(dateText[1]);
            }
            if (isDateShownAt(position)) {
                //下一条消息显示日期时，不显示顶部和底部分割线
                itemHolder.topDivider.setVisibility(View.GONE);
                itemHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                //只显示底部分割线
                itemHolder.topDivider.setVisibility(View.GONE);
                itemHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.dateLayout.setVisibility(View.GONE);
            if (isDateShownAt(position)) {
                //下一条消息显示日期时，只显示顶部分割线
                itemHolder.topDivider.setVisibility(View.VISIBLE);
                itemHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                //显示顶部和底部分割线
                itemHolder.topDivider.setVisibility(View.VISIBLE);
                itemHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    // 下一条消息是否显示日期，没有下一条时视为显示
    private boolean isDateShownAt(int position) {
        MessageBean nextItem = appContext.msgGetMessageAtIndex(position + 1);
        if (nextItem != null) {
            return nextItem.isShowDate();
        }
        return true;
    }

    public void bindSelect(MessageViewHolder itemHolder, MessageBean messageBean, boolean selectMode) {
        if (selectMode) {
            itemHolder.selectIcon.setVisibility(View.VISIBLE);
            if (messageBean.isSelect()) {
                // The icon tag records whether the row is drawn as checked. Each position is
                // added to selectedPositions only when it is not already there, never twice for
                // repeated binds.
                itemHolder.selectIcon.setImageResource(R.drawable.checkbox_pressed);
                itemHolder.selectIcon.setTag(TAG);
                if (!selectedPositions.contains(itemHolder.getAdapterPosition())) {
                    selectedPositions.add(itemHolder.getAdapterPosition());
                }
            } else {
                itemHolder.selectIcon.setImageResource(R.drawable.checkbox_uncheck_normal);
                itemHolder.selectIcon.setTag(null);
                // Casts to Integer so the position is removed as a value, not by list index.
                selectedPositions.remove((Integer) itemHolder.getAdapterPosition());
            }
        } else {
            itemHolder.selectIcon.setVisibility(View.GONE);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * isNeedGif values 1 and 3 ask for an animated cover; any other value loads the still image.
     * Neither path caches images in memory or on disk.
     */
    public void showLoadSuccess(MessageViewHolder messageHolder, final String resourcePath, final int isNeedGif) {
        Logger.d(TAG, "onLoadSuccess; filePath = " + resourcePath + ", isNeedGif: " + isNeedGif);
        resetItemViews(messageHolder);
        messageHolder.coverImage.setVisibility(View.VISIBLE);
        messageHolder.coverImage.setImageResource(R.drawable.msg_pic_loading);
        //如果是鱼眼
        boolean isFishEye = selectedDevice.isSupportFishEye();
        if (isFishEye) {
            messageHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            messageHolder.coverImage.setBackgroundColor(messageHolder.coverImage.getContext().getResources().getColor(R.color.black));
        } else {
            messageHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            messageHolder.coverImage.setBackgroundColor(messageHolder.coverImage.getContext().getResources().getColor(R.color.transparent));
        }

        //不需要解码动图
        if (isNeedGif != 1 && isNeedGif != 3) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCacheInMemory(false);
            options.setCacheOnDisk(false);
            imageLoader.displayImage(IPCApplication.sInstance, resourcePath, messageHolder.coverImage, options);
        } else {
            // A decoded animation is looked up by the MD5 of the source path, so the same file
            // always maps to the same decoded path.
            String decodedGifResourcePath = IpcUtils.getGifPath(DeviceUtils.md5(resourcePath));
            if (decodedGifResourcePath != null && !decodedGifResourcePath.isEmpty()) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.setCacheInMemory(false);
                options.setCacheOnDisk(false);
                options.setGif(true);
                imageLoader.displayImage(IPCApplication.sInstance, decodedGifResourcePath, messageHolder.coverImage, options);
            } else {//该资源没解码过，请求去解码，显示有动图解码中
                if (isNeedGif == 1) {
                    messageHolder.coverImage.setImageResource(R.drawable.msg_pic_loading);
                    gifDecoder.putUnique(new GifDecodeBean(resourcePath, "", messageHolder.getAdapterPosition(), 1));
                } else if (isNeedGif == 3) {
                    gifDecoder.putUnique(new GifDecodeBean(resourcePath, "", messageHolder.getAdapterPosition(), 2));
                }
            }
        }
    }

    public void showLoadFailure(MessageViewHolder messageHolder, int failReason, int resourceType) {
        Logger.d(TAG, "onLoadFail # failReason: " + failReason);
        resetItemViews(messageHolder);
        messageHolder.errorImage.setVisibility(View.VISIBLE);
        // The failure code is kept on the view so the retry click in bindDownload can read it.
        messageHolder.errorImage.setTag(R.id.message_item_error_code, failReason);
        switch (failReason) {
            case -19:
                switch (deviceType) {
                    case 4:
                        messageHolder.errorImage.setImageResource(R.drawable.message_videoscreen_offline);
                        break;
                    case 3:
                        messageHolder.errorImage.setImageResource(R.drawable.message_nvr_offline);
                        break;
                    case 5:
                        messageHolder.errorImage.setImageResource(R.drawable.solar_energy_offline);
                        break;
                    default:
                        messageHolder.errorImage.setImageResource(R.drawable.device_cover_ipc_offline);
                        break;
                }
                break;
            case -24:
                // Channel -1 is the device itself, which gets the SD card error icon; a channel
                // gets the HD error icon.
                if (selectedDevice.getChannelID() == -1) {//IPC
                    messageHolder.errorImage.setImageResource(R.drawable.message_sd_error);
                } else {//通道
                    messageHolder.errorImage.setImageResource(R.drawable.message_hd_error);
                }
                break;
            case -15:
                messageHolder.errorImage.setImageResource(R.drawable.message_download_network_error);
                break;
            default:
                messageHolder.errorImage.setImageResource(R.drawable.message_download_pic_not_exist_error);
                break;
        }
    }

    private void bindText(MessageViewHolder itemHolder, MessageBean messageBean, int position) {
        itemHolder.absTimeText.setText(TimeFormatUtils.formatTime(messageBean.getTime()));
        StringBuilder typeBuilder = new StringBuilder();
        typeBuilder.append(IpcUtils.getMessageTypeTextForSubTypes(messageBean.getMessageType(), messageBean.getMessageSubType(), IPCApplication.sInstance, messageBean.getFaceComment()));
        // For a message that is only sub type 17, the face comment is appended. An empty comment,
        // or one equal to the visitor stranger text, falls back to the stranger text. Sub type 24
        // instead appends the joined visitor names.
        if (messageBean.getMessageType() == 1 && messageBean.getMessageSubType().length == 1 &&
                IpcUtils.containsValue(messageBean.getMessageSubType(), 17)) {//仅人脸识别
            typeBuilder.append(" ");
            typeBuilder.append(IPCApplication.sInstance.getString(R.string.message_type_face_detect_comment,
                    !TextUtils.isEmpty(messageBean.getFaceComment()) && !TextUtils.equals(messageBean.getFaceComment(), IPCApplication.sInstance.getString(R.string.visitor_stranger)) ?
                            messageBean.getFaceComment() : IPCApplication.sInstance.getString(R.string.message_type_stranger)));
        } else if (messageBean.getMessageType() == 1 && IpcUtils.containsValue(messageBean.getMessageSubType(), 24)) { //访客记录
            typeBuilder.append(IpcUtils.joinVisitorNames(messageBean.mVisitorComment));
        }
        itemHolder.typeText.setText(typeBuilder);
        /**
         * 消息图标采用消息类型表示
         */
        itemHolder.typeIcon.setImageResource(IpcUtils.getMessageIconResBySubType(messageBean.getMessageType(), messageBean.getMessageSubType(), deviceType));
    }

    private void resetItemViews(MessageViewHolder messageHolder) {
        messageHolder.errorImage.setVisibility(View.GONE);
        messageHolder.coverImage.setVisibility(View.GONE);
    }

    /**
     * The loading image stays until showLoadSuccess or showLoadFailure replaces it. When
     * noDownload is set, no task starts and the loading image remains.
     */
    private void requestResource(View view, MessageViewHolder messageHolder, MessageBean messageBean) {
        resetItemViews(messageHolder);
        messageHolder.coverImage.setVisibility(View.VISIBLE);
        messageHolder.coverImage.setImageResource(R.drawable.msg_pic_loading);
        Logger.d(TAG, "resources = " + messageBean.toResourcesString() + "; ImageRes = " + findNonTsResource(messageBean.getResources()));
        int resourceType = getResourceType(messageBean);
        Logger.d(TAG, "resourceType : " + resourceType);
        if (!noDownload) {
            int taskId = appContext.msgDownloadResource(selectedDevice.getDeviceIDLong(), 0, selectedDevice.getChannelID(), messageBean.getDevTime(), resourceType);
            // A negative task id is shown as failure -25, but it is still stored in the tag. The
            // next bind of this holder then passes it to the cancel call.
            if (taskId < 0) {
                showLoadFailure(messageHolder, -25, 0);
            }
            view.setTag(R.id.message_item_task_id, taskId);
        }
    }

    /**
     * Returns the first non-empty resource that does not end in .ts, ignoring case, or an empty
     * string when there is none.
     */
    protected String findNonTsResource(List<String> resources) {
        String result = "";
        for (String res : resources) {
            if (!res.equals("") && !res.toLowerCase().endsWith(".ts")) {
                result = res;
                break;
            }
        }
        return result;
    }

    /**
     * AI assistant messages are type 3 whatever their resources. Otherwise a message counts as
     * video (1) when it supports cloud storage or has a .ts resource, and as a picture (2) in all
     * other cases.
     */
    protected int getResourceType(MessageBean messageBean) {
        if (messageBean.isAIAssistantMsg()) {
            // AIAssistant消息
            return 3;
        } else if (hasVideoResource(messageBean)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Returns the first non-empty resource ending in .ts, ignoring case, or an empty string when
     * there is none.
     */
    protected String findTsResource(List<String> resources) {
        String result = "";
        for (String res : resources) {
            if (!res.equals("") && res.toLowerCase().endsWith(".ts")) {
                result = res;
                break;
            }
        }
        return result;
    }

    protected boolean hasVideoResource(MessageBean messageBean) {
        //支持云存储或有ts资源
        return messageBean.supportCloudStorage || !(findTsResource(messageBean.resources).equals(""));
    }

    public interface OnMessageActionListener {
        void onItemClick(int msgIndex);

        void onTipClick(int position);

        void onCloudTipClick(TipViewHolder tipViewHolder);

        void onItemLongClick(int msgIndex, View mITem, int touchRawX, int touchRawY);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;
        TextView dayText;
        View dateLayout;

        ImageView selectIcon;
        TextView absTimeText;
        TextView typeText;
        MessageScaleImageView coverImage;
        ImageView typeIcon;
        ImageView unreadDot;
        MessageScaleImageView errorImage;
        ImageView topDivider;
        ImageView bottomDivider;

        public MessageViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.message_device_item_month_tv);
            dayText = (TextView) itemView.findViewById(R.id.message_device_item_day_tv);
            dateLayout = itemView.findViewById(R.id.message_device_item_date_layout);

            selectIcon = (ImageView) itemView.findViewById(R.id.message_device_item_select);
            absTimeText = (TextView) itemView.findViewById(R.id.message_device_item_abstime_tv);
            typeText = (TextView) itemView.findViewById(R.id.message_device_item_type_tv);
            coverImage = (MessageScaleImageView) itemView.findViewById(R.id.message_device_item_cover_iv);
            // The result of this lookup is not kept.
            itemView.findViewById(R.id.message_device_item_img_layout);

            typeIcon = (ImageView) itemView.findViewById(R.id.message_device_item_type_iv);
            unreadDot = (ImageView) itemView.findViewById(R.id.message_device_item_unread_dot_iv);
            errorImage = (MessageScaleImageView) itemView.findViewById(R.id.message_device_item_img_err_iv);
            topDivider = (ImageView) itemView.findViewById(R.id.message_device_item_top_diotline_iv);
            bottomDivider = (ImageView) itemView.findViewById(R.id.message_device_item_bottom_diotline_iv);
        }
    }

    class TipViewHolder extends RecyclerView.ViewHolder {
        View noMsgLayout;

        View tipsLayout;
        ImageView tipsIcon;
        TextView tipsText;

        View cloudAiLayout;
        TextView cloudAiStatusText;
        ImageView cloudAiNextIcon;
        TextView cloudAiLearnMoreText;

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            noMsgLayout = itemView.findViewById(R.id.message_device_item_nomsg_layout);
            // These lookups are not kept.
            itemView.findViewById(R.id.message_device_item_nomsg_content_tv);
            itemView.findViewById(R.id.message_device_item_nomsg_title_tv);

            tipsLayout = itemView.findViewById(R.id.message_device_tips_layout);
            tipsIcon = (ImageView) itemView.findViewById(R.id.message_device_tips_iv);
            tipsText = (TextView) itemView.findViewById(R.id.message_device_tips_tv);

            cloudAiLayout = itemView.findViewById(R.id.message_device_tips_cloud_ai_layout);
            cloudAiStatusText = (TextView) itemView.findViewById(R.id.message_device_tips_cloud_ai_status_tv);
            cloudAiNextIcon = (ImageView) itemView.findViewById(R.id.message_device_tips_cloud_ai_next_iv);
            cloudAiLearnMoreText = (TextView) itemView.findViewById(R.id.message_device_tips_cloud_ai_learn_more_tv);
        }
    }
}
