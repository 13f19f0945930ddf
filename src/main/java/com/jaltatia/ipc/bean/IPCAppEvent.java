package com.jaltatia.ipc.bean;

import java.util.Arrays;

/**
 * Generic event record with an ID, two int parameters, a long parameter and an optional byte
 * payload; the subclasses only tell handlers which stream an event came from.
 */
public class IPCAppEvent {
    public int id;
    public int param0;
    public int param1;
    public long lparam;
    public byte[] buffer;

    /**
     * An ID of -1 marks an event that carries no real ID yet.
     */
    public IPCAppEvent() {
        id = -1;
    }

    public IPCAppEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
        this.id = id;
        this.param0 = param0;
        this.param1 = param1;
        this.lparam = lparam;
        // Keeps the caller's array itself, so later writes to that array show through this event.
        this.buffer = buffer;
    }

    /**
     * Prints the full payload contents, so a large buffer makes a long string.
     */
    @Override
    public String toString() {
        return "IPCAppEvent{" +
                "id=" + id +
                ", param0=" + param0 +
                ", param1=" + param1 +
                ", lparam=" + lparam +
                ", buffer=" + Arrays.toString(buffer) +
                '}';
    }

    /**
     * Each handler accepts one subclass only, so an event must be built as the matching type to
     * reach it.
     */
    public interface AppEventHandler {
        void onEventMainThread(IPCAppEvent.AppEvent event);
    }

    public interface CommEventHandler {
        void onEventMainThread(IPCAppEvent.CommEvent event);
    }

    public interface AlbumEventHandler {
        void onEventMainThread(IPCAppEvent.AlbumEvent event);
    }

    public interface AppBroadcastEventHandler {
        void onEventMainThread(IPCAppEvent.AppBroadcastEvent event);
    }

    public static final class AppEvent extends IPCAppEvent {
        public AppEvent() {
            super();
        }

        public AppEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public static final class CommEvent extends IPCAppEvent {
        public CommEvent() {
            super();
        }

        public CommEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public static final class AlbumEvent extends IPCAppEvent {
        public AlbumEvent() {
            super();
        }

        public AlbumEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public static final class AppBroadcastEvent extends IPCAppEvent {
        public AppBroadcastEvent() {
            super();
        }

        public AppBroadcastEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }
}
