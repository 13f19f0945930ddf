/*
 * Lets a transfer screen use one code path for every kind of service: it asks the source for the
 * pages of targets and for the move, then waits for an app event carrying the returned id.
 */
package com.jaltatia.ipc.ui.servetransfer;

/**
 * What a service transfer screen asks of the service being moved: the pages of devices (and
 * channels) that can take it, and the transfer itself. Both return the request id whose app event
 * carries the result, or a negative error when nothing was sent.
 */
public interface TransferDataSource {
    /**
     * fetchMore false starts over from the first page.
     */
    int requestDevicePage(boolean fetchMore);

    int requestTransfer(String sourceDeviceId, int sourceChannelId,
                        String destinationDeviceId, int destinationChannelId);
}
