package com.jaltatia.ipc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Message record whose int flags are converted to booleans and whose disk label is derived from
 * diskType and diskNum.
 */
public class MessageBean implements Serializable {
    private final static int DISK_TYPE_SATA = 1;
    private final static int DISK_TYPE_USB = 2;
    private final static int DISK_TYPE_ESATA = 3;
    private final static int DISK_TYPE_SDCARD = 4;
    private final static String DISK_TYPE_SATA_STR = "SATA";
    private final static String DISK_TYPE_USB_STR = "USB";
    private final static String DISK_TYPE_ESATA_STR = "eSATA";
    private final static String DISK_TYPE_SDCARD_STR = "SDCard";

    public long messageIndex = 0;
    public long time = 0;
    public long devTime = 0;
    public int messageType;
    /**
     * Replaced by the constructor with the caller's array, so this 20-element default survives
     * only if the constructor is bypassed.
     */
    public int[] messageSubType = new int[20];
    public boolean read = false;
    public boolean select = false;
    public boolean showDate = false;
    public List<String> resources;
    public int diskType;
    public String diskNum;
    public String disk;
    //FACE
    public int mFaceCategory;
    public String mFaceComment;
    //CLOUD
    public boolean supportCloudStorage;
    //VISITOR
    public int mVisitorCategory;
    public List<String> mVisitorComment;

    public boolean mIsAIAssistantMsg;
    public boolean mHumanDetectedByAIAssistant;

    /**
     * read, select, showDate and supportCloudStorage count as true only when exactly 1; any other
     * value, such as 2 or -1, gives false. resources and visitorComment are copied into new lists,
     * so a null argument throws.
     */
    public MessageBean(long messageIndex, long time, long devTime, int messageType, int[] messageSubType, int read, int select, int showDate, ArrayList<String> resources, int diskType, String diskNum, int faceCategory, String faceComment, int supportCloudStorage, int visitorCategory, ArrayList<String> visitorComment, boolean isAIAssistantMsg, boolean humanDetectedByAIAssistant) {
        this.messageIndex = messageIndex;
        this.time = time;
        this.devTime = devTime;
        this.messageType = messageType;
        // The caller's array is kept, not copied, so later changes to it show up here.
        this.messageSubType = messageSubType;
        this.read = read == 1;
        this.select = select == 1;
        this.showDate = showDate == 1;
        this.resources = new ArrayList<>();
        this.resources.addAll(resources);
        this.diskType = diskType;
        this.diskNum = diskNum;

        this.mFaceCategory = faceCategory;
        this.mFaceComment = faceComment;

        this.supportCloudStorage = supportCloudStorage == 1;
        this.mVisitorCategory = visitorCategory;
        this.mVisitorComment = new ArrayList<>();
        this.mVisitorComment.addAll(visitorComment);

        this.mIsAIAssistantMsg = isAIAssistantMsg;
        this.mHumanDetectedByAIAssistant = humanDetectedByAIAssistant;
        // Must run last, after diskType and diskNum are set, because disk is derived from both.
        generateDiskName();
    }

    /**
     * Builds the quoted label, for example diskType 2 with diskNum "1" gives "USB-1" wrapped in
     * double quotes. An unknown type gives an empty string. A null diskNum with a known type is
     * appended as the text null.
     */
    private void generateDiskName() {
        StringBuilder builder = new StringBuilder();
        builder.append("\"");
        switch (this.diskType) {
            case DISK_TYPE_SATA:
                builder.append(DISK_TYPE_SATA_STR);
                break;
            case DISK_TYPE_USB:
                builder.append(DISK_TYPE_USB_STR);
                break;
            case DISK_TYPE_ESATA:
                builder.append(DISK_TYPE_ESATA_STR);
                break;
            case DISK_TYPE_SDCARD:
                builder.append(DISK_TYPE_SDCARD_STR);
                break;
            default:
                this.disk = "";
                return;
        }
        builder.append("-");
        builder.append(this.diskNum);
        builder.append("\"");

        this.disk = builder.toString();

    }

    public long getDevTime() {
        return devTime;
    }

    public String getDisk() {
        return disk;
    }

    public String getFaceComment() {
        return mFaceComment;
    }

    public long getMessageIndex() {
        return messageIndex;
    }

    public int[] getMessageSubType() {
        return messageSubType;
    }

    public int getMessageType() {
        return messageType;
    }

    public List<String> getResources() {
        return resources;
    }

    public long getTime() {
        return time;
    }

    public boolean isAIAssistantMsg() {
        return mIsAIAssistantMsg;
    }

    public boolean isHumanDetectedByAIAssistant() {
        return mHumanDetectedByAIAssistant;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setDevTime(long devTime) {
        this.devTime = devTime;
    }

    /**
     * Both disk setters rebuild the label so disk never goes stale.
     */
    public void setDiskNum(String diskNum) {
        this.diskNum = diskNum;
        generateDiskName();
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
        generateDiskName();
    }

    public void setMessageIndex(long messageIndex) {
        this.messageIndex = messageIndex;
    }

    public void setMessageSubType(int[] messageSubType) {
        this.messageSubType = messageSubType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Appends to the current list rather than replacing it, so repeated calls collect entries.
     */
    public void setResource(List<String> resources) {
        this.resources.addAll(resources);
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Joins the entries with string concatenation, so the cost grows quadratically with the list
     * size.
     */
    public String toResourcesString() {
        String description = "messageIndex = " + this.messageIndex;
        for (int i = 0; i < this.resources.size(); i++) {
            description = description + "; resources[" + i + "] = " + this.resources.get(i);
        }
        return description;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "messageIndex=" + messageIndex +
                ", time=" + time +
                ", devTime=" + devTime +
                ", messageType=" + messageType +
                ", messageSubType=" + Arrays.toString(messageSubType) +
                ", read=" + read +
                ", select=" + select +
                ", showDate=" + showDate +
                ", resources=" + resources +
                ", diskType=" + diskType +
                ", diskNum='" + diskNum + '\'' +
                ", disk='" + disk + '\'' +
                ", mFaceCategory=" + mFaceCategory +
                ", mFaceComment='" + mFaceComment + '\'' +
                ", supportCloudStorage=" + supportCloudStorage +
                ", mVisitorCategory=" + mVisitorCategory +
                ", mVisitorComment=" + mVisitorComment +
                ", mIsAIAssistantMsg=" + mIsAIAssistantMsg +
                ", mHumanDetectedByAIAssistant=" + mHumanDetectedByAIAssistant +
                '}';
    }
}
