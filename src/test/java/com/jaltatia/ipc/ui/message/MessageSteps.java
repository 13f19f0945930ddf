package com.jaltatia.ipc.ui.message;

import com.jaltatia.ipc.Steps;

/** Steps of the message tests. */
public final class MessageSteps {

    private MessageSteps() {
    }

    /** Lets the app's background queue (DualThreadExecutor) and then the main thread run. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            Steps.idle();
        }
    }
}
