package com.jaltatia.ipc.service;

import com.jaltatia.ipc.bean.PushMsgBean;

/**
 * Each method returns true when the handler has consumed the message, and that stops further
 * dispatch.
 */
public interface PushHandler {

    boolean handlePushMsg(PushMsgBean msg);

    boolean handlePushClick(PushMsgBean msg);
}
