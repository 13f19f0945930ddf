package com.jaltatia.ipc.bean;

public class AudioRingtoneAdjustBean {
    // 闹钟音频ID中类型前缀和音频ID通过","区分
    private static final String AUDIO_ID_SEPARATOR = ",";
    /**
     * The audio type is held in the bits above the low 12 of a numeric audio ID.
     */
    private static final int BITS_OF_RIGHT_SHIFT = 12;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_APP_PRE = 1;        // app预置铃声
    public static final int TYPE_USR_DEF = 2;        // 用户自定义铃声
    public static final int TYPE_DEV_PRE = 3;        // 设备预置铃声
    public static final int TYPE_CLOUD = 4;          // 云端铃声

    private int mAudioType; // 音频类型

    private String mAudioID;
    private String mAudioName;

    public AudioRingtoneAdjustBean(int audioType, String audioID, String audioName) {
        mAudioType = audioType;
        mAudioID = audioID;
        mAudioName = audioName;
    }

    /**
     * The type is the ID shifted right 12 bits; for example, ID 8195 gives type 2, user-defined. A
     * non-numeric ID gives type 0.
     */
    public static AudioRingtoneAdjustBean getAdjustBean(AudioLibAudioFileBean audioLibAudioFileBean) {
        int type = 0;
        String idStr = audioLibAudioFileBean.getAudioID();
        try {
            int id = Integer.parseInt(idStr);
            type = id >> BITS_OF_RIGHT_SHIFT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new AudioRingtoneAdjustBean(type, audioLibAudioFileBean.getAudioID(), audioLibAudioFileBean.getName());
    }

    public static AudioRingtoneAdjustBean getAdjustBean(GreeterFile greeterFile) {
        int type = 0;
        int id = greeterFile.getIntID();
        type = id >> BITS_OF_RIGHT_SHIFT;
        return new AudioRingtoneAdjustBean(type, String.valueOf(greeterFile.getID()), greeterFile.getName());
    }

    public static AudioRingtoneAdjustBean getAdjustBean(CloudVoiceEntryBean cloudVoiceEntryBean) {
        return new AudioRingtoneAdjustBean(TYPE_CLOUD, cloudVoiceEntryBean.getFileId(), cloudVoiceEntryBean.getText());
    }

    /**
     * Strips a "type," prefix. When the comma is the last character, or there is none, the input
     * is returned unchanged.
     */
    public static String getAudioIDFromAudioAlarmClockID(String alarmClockAudioID) {
        if (alarmClockAudioID.indexOf(AUDIO_ID_SEPARATOR) != -1
                && alarmClockAudioID.indexOf(AUDIO_ID_SEPARATOR) + 1 < alarmClockAudioID.length()/*防越界*/) {
            return alarmClockAudioID.substring(alarmClockAudioID.indexOf(AUDIO_ID_SEPARATOR) + 1);
        }
        return alarmClockAudioID;
    }

    /**
     * Maps this class's types onto AudioAlarmClockPlanBean types; the two sets use different
     * numbers. For example, TYPE_APP_PRE of 1 becomes "2,id". Unknown types get prefix 0.
     */
    public String getAlarmClockAudioID() {
        int type = 0;
        switch (mAudioType) {
            case TYPE_APP_PRE:
                type = AudioAlarmClockPlanBean.TYPE_SD_CARD_PRE;
                break;
            case TYPE_DEV_PRE:
                type = AudioAlarmClockPlanBean.TYPE_DEV_PRE;
                break;
            case TYPE_USR_DEF:
                type = AudioAlarmClockPlanBean.TYPE_SD_CARD_USR_DEF;
                break;
            case TYPE_CLOUD:
                type = AudioAlarmClockPlanBean.TYPE_CLOUD;
                break;
            case TYPE_NONE:
            default:
                type = 0;
                break;
        }
        return type + AUDIO_ID_SEPARATOR + mAudioID;
    }

    public String getAudioID() {
        return mAudioID;
    }

    public String getAudioName() {
        return mAudioName;
    }

    public int getAudioType() {
        return mAudioType;
    }

    public void setAudioID(String audioID) {
        mAudioID = audioID;
    }

    public void setAudioName(String audioName) {
        mAudioName = audioName;
    }

    public void setAudioType(int audioType) {
        mAudioType = audioType;
    }

}
