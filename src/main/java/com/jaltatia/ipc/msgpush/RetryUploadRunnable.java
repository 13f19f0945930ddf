package com.jaltatia.ipc.msgpush;

/**
 * One scheduled retry; runs on the main looper via the receiver's handler.
 */
class RetryUploadRunnable implements Runnable {

    RetryUploadRunnable(TokenUploadCallback tokenUploadCallback) {
        this.tokenUploadCallback = tokenUploadCallback;
    }

    final TokenUploadCallback tokenUploadCallback;

    @Override
    public void run() {
        // Incremented before uploading, so the failure check sees this attempt.
        tokenUploadCallback.receiver.retryCount++;
        tokenUploadCallback.receiver.uploadPushToken(tokenUploadCallback.brand, tokenUploadCallback.token);
    }
}
