package com.jaltatia.ipc.bean;

/**
 * Holds a task's status code and the last event seen for it; toString prints both and may show a
 * null event.
 */
public class TaskInfo {
    public static final int STATUS_EVENT_EXIST = 2;
    public static final int STATUS_TASK_NOT_EXIST = 1;
    public static final int STATUS_TASK_START_EVENT_NOT_EXIST = 3;
    public IPCAppEvent.AppEvent lastEvent;
    public int status;

    public TaskInfo(int status) {
        this.status = status;
    }

    public String toString() {
        return "TaskInfo{status=" + this.status + ", lastEvent=" + this.lastEvent + "}";
    }
}
