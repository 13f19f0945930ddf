package com.jaltatia.ipc.bean;

/**
 * A playback event record. equals and hashCode cover every field, so changing a field of a bean
 * already in a hash set or map leaves it in the wrong bucket.
 */
public class PlaybackEventBean {
    long startTime;
    long endTime;
    int size;
    int evenType;
    int mediaType;
    String fileId;

    public PlaybackEventBean(long startTime, long endTime, int size, int evenType, int mediaType, String fileId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.size = size;
        this.evenType = evenType;
        this.mediaType = mediaType;
        this.fileId = fileId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEvenType() {
        return evenType;
    }

    /**
     * Returns an empty string for a null id, while equals and hashCode still tell null apart from
     * "".
     */
    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getSize() {
        return size;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEvenType(int evenType) {
        this.evenType = evenType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || PlaybackEventBean.class != obj.getClass()) return false;
        PlaybackEventBean bean = (PlaybackEventBean) obj;
        if (startTime != bean.startTime) return false;
        if (endTime != bean.endTime) return false;
        if (size != bean.size) return false;
        if (evenType != bean.evenType) return false;
        if (mediaType != bean.mediaType) return false;
        // Two null ids count as equal; a null id never equals a non-null one.
        if (fileId != null ? !fileId.equals(bean.fileId) : bean.fileId != null) return false;
        return true;
    }

    /**
     * The longs are folded by XORing their upper and lower halves, then every field is mixed in
     * with the 31 multiplier, in the same way Long.hashCode and String.hashCode are built.
     */
    @Override
    public int hashCode() {
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + size;
        result = 31 * result + evenType;
        result = 31 * result + mediaType;
        result = 31 * result + (fileId != null ? fileId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlaybackEventBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", size=" + size +
                ", evenType=" + evenType +
                ", mediaType=" + mediaType +
                ", fileId='" + fileId + '\'' +
                '}';
    }
}
