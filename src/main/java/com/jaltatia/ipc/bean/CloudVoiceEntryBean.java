package com.jaltatia.ipc.bean;

/**
 * Pairs a voice file id with its text. Both fields are mutable and neither is checked for null.
 */
public class CloudVoiceEntryBean {
    private String mFileId;
    private String mText;

    public CloudVoiceEntryBean(String fileId, String text) {
        mFileId = fileId;
        mText = text;
    }

    public String getFileId() {
        return mFileId;
    }

    public String getText() {
        return mText;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setText(String text) {
        mText = text;
    }

}
