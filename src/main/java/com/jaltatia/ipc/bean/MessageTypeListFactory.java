package com.jaltatia.ipc.bean;

import android.content.Context;

import com.fast.ipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the grouped filter list for each device kind. Each group header is followed by its child
 * rows, and that order is the display order.
 */
public class MessageTypeListFactory {

    public static final int ITEM_GROUP = 0;
    public static final int ITEM_CHILD = 1;
    /**
     * Must stay one above the largest item constant; list adapters size their view-type count from
     * it.
     */
    public static final int ITEM_TYPE_COUNT = ITEM_CHILD + 1;
    /**
     * Reused and cleared on every getTypeList call, so a list returned earlier is emptied and
     * refilled by the next call.
     */
    private List<MessageTypeBeanForFilterWrapper> mTypeList = new ArrayList<>();
    private Context mContext;

    public MessageTypeListFactory(Context context) {
        this.mContext = context;
    }

    private void executeChannelDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP)
                .setGroupContent(mContext.getResources().getString(R.string.message_type_device)));

        // Child rows without childContent carry no label here, so their text has to come from the
        // subtype elsewhere.
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, new int[]{-1, 13}), ITEM_CHILD)
                .setChildContent(mContext.getResources().getString(R.string.message_type_device_unusual)));
    }

    private void executeEventItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP)
                .setGroupContent(mContext.getResources().getString(R.string.message_type_event)));

        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 2), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 3), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 5), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 4), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 25), ITEM_CHILD));
        // Subtype -1 is a filter value of its own, placed as the last event row.
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, -1), ITEM_CHILD));
    }

    private void executeIPCDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP)
                .setGroupContent(mContext.getResources().getString(R.string.message_type_device)));

        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, -1), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, 5), ITEM_CHILD));
    }

    private void executeIPCIntelligentItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP)
                .setGroupContent(mContext.getResources().getString(R.string.message_type_intelligent)));

        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 20), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, new int[]{21, 17, 24}), ITEM_CHILD)
                .setChildContent(mContext.getResources().getString(R.string.message_type_human_shape_detection_filter)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 22), ITEM_CHILD));
    }
    private void executeNVRDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP)
                .setGroupContent(mContext.getResources().getString(R.string.message_type_device)));

        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, 5), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, new int[]{1, 2, 3, 4, 6, 7}), ITEM_CHILD)
                .setChildContent(mContext.getResources().getString(R.string.message_type_device_storage_unusual)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, 8), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, new int[]{9, 10, 11, 12}), ITEM_CHILD)
                .setChildContent(mContext.getResources().getString(R.string.message_type_device_poe_unusual)));

    }

    private void executeSolarControllerItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP)
                .setGroupContent(mContext.getResources().getString(R.string.message_type_device)));

        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, new int[]{14, 15}), ITEM_CHILD)
                .setChildContent(mContext.getResources().getString(R.string.message_type_device_unusual)));
    }

    /**
     * Type 0 builds the intelligent, event and device groups. Type 1 with featureValue -1 builds
     * only the storage and PoE device rows; any other featureValue gives the channel layout. Type
     * 5 builds the solar controller group. Any other type returns an empty list.
     */
    public final List<MessageTypeBeanForFilterWrapper> getTypeList(int type, int featureValue) {
        mTypeList.clear();
        switch (type){
            case 0:
                executeIPCIntelligentItem();
                executeEventItem();
                executeIPCDeviceItem();
                break;
            case 1:
                if(featureValue == -1){
                    executeNVRDeviceItem();
                }else{
                    executeIPCIntelligentItem();
                    executeEventItem();
                    executeChannelDeviceItem();
                }
                break;
            case 5:
                executeSolarControllerItem();
                break;
            default:
                break;
        }
        return mTypeList;
    }

}
