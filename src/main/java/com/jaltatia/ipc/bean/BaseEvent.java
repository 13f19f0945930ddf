package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class BaseEvent {
    public int id;                              // 事件类型
    public int param0;                          // 事件参数
    public int param1;                          // 事件参数
    public long lparam;                         // 事件参数
    /**
     * Shared with the IPCAppEvent it was built from, not copied.
     */
    public byte[] buffer;                       // 事件默认传递的数据
    public String errorMsg;                     // 错误信息
    public boolean isBeforeResponse;            // 是否是响应之前的事件通知

    /**
     * An id of -1 marks an event not built from an IPCAppEvent.
     */
    public BaseEvent() {
        this.id = -1;
        this.errorMsg = "";
    }

    public BaseEvent(IPCAppEvent event) {
        this.id = event.id;
        this.param0 = event.param0;
        this.param1 = event.param1;
        this.lparam = event.lparam;
        this.buffer = event.buffer;
        this.errorMsg = "";
        this.isBeforeResponse = false;
    }

    @NonNull
    @Override
    public String toString() {
        // The output is labelled IPCAppEvent, and isBeforeResponse is left out.
        return "IPCAppEvent{" +
                "id=" + id +
                ", param0=" + param0 +
                ", param1=" + param1 +
                ", lparam=" + lparam +
                ", buffer=" + Arrays.toString(buffer) +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
