package com.jaltatia.tpmsgpush.bean;

/**
 * 推送服务消息参数中的Key-Value对
 */
public class PushKeyValue {

    /**
     * Plain holder with no checks; either field may stay null.
     */
    private String key; //关心的KEY 参考VALUE_KEY SET

    private String value; //与KEY对应的内容VALUE 参考VALUE_KEY SET

    //<editor-fold desc="Getter & setter">

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }



    public String getValue() {
        return value;
    }
    //</editor-fold>
}
