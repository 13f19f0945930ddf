package com.jaltatia.ipc.common;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class GifDecodeQueue<T> {

    private BlockingDeque<T> queue;

    public GifDecodeQueue() {
        queue = new LinkedBlockingDeque<>();
    }

    /**
     * Skips an item equal to one already queued. The deque is unbounded, so put does not wait.
     */
    public void putUnique(T item) {
        try {
            if (!queue.contains(item))
                queue.put(item);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the newest item, so the most recent request is decoded first. Blocks while the queue
     * is empty.
     */
    public T takeLast() throws InterruptedException {
        try {
            return queue.takeLast();
        } catch (InterruptedException e) {
            throw e;
        }
    }
}
