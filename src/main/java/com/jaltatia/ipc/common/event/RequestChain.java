package com.jaltatia.ipc.common.event;

/**
 * Holds up to two requests that share one task id. A third add replaces the secondary.
 */
public class RequestChain {
    private BaseRequest primaryRequest;
    private BaseRequest secondaryRequest;

    /**
     * Only the primary gets this callback. The secondary needs setSecondaryCallback.
     */
    public RequestChain setCallback(EventCallback cb) {
        if (primaryRequest != null) {
            primaryRequest.setCallback(cb);
        }
        return this;
    }

    public RequestChain addAlbumRequest() {
        if (primaryRequest == null) {
            primaryRequest = new AlbumRequest();
        } else {
            secondaryRequest = new AlbumRequest();
        }
        return this;
    }

    public RequestChain addAppRequest(){
        if (primaryRequest == null) {
            primaryRequest = new AppRequest();
        } else {
            secondaryRequest = new AppRequest();
        }
        return this;
    }

    public RequestChain addAppEventRequest() {
        if (primaryRequest == null) {
            primaryRequest = new AppEventRequest();
        } else {
            secondaryRequest = new AppEventRequest();
        }
        return this;
    }

    public RequestChain addAppCommandRequest() {
        if (primaryRequest == null) {
            primaryRequest = new AppCommandRequest();
        } else {
            secondaryRequest = new AppCommandRequest();
        }
        return this;
    }

    /**
     * Both requests receive the same id. With an id of zero or below, both fail and unregister.
     */
    public RequestChain dispatchTaskId(int taskId) {
        if (primaryRequest != null) {
            primaryRequest.onTaskIdReceived(taskId);
        }
        if (secondaryRequest != null) {
            secondaryRequest.onTaskIdReceived(taskId);
        }
        return this;
    }

    /**
     * It is a no-op unless a second add call has already been made.
     */
    public RequestChain setSecondaryCallback(EventCallback cb) {
        if (secondaryRequest != null) {
            secondaryRequest.setCallback(cb);
        }
        return this;
    }

    /**
     * Cancels both, so both listeners are unregistered even if one already finished.
     */
    public void cancelAll() {
        if (primaryRequest != null) {
            primaryRequest.cancel();
        }
        if (secondaryRequest != null) {
            secondaryRequest.cancel();
        }
    }
}
