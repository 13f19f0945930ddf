/*
 * Keeps one AddRecorder and one SmartConfigRecorder per add type in SparseArrays, created lazily
 * under the class lock, so every page of a flow with the same add type shares one tracked event.
 * Both wrap a TrackedFlow. It starts a DataRecordUtils event on first use and records numbered
 * phases stamped with the current stepName and the time since the previous phase. It ends or
 * cancels the event once. stepName, resultCode and resultMessage are shared by all recorders and
 * read at the moment of a phase or end, so they must be set before that call.
 */
package com.jaltatia.ipc.ui.device.add.recorder;

import android.util.SparseArray;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage tracking of the add-device flow. One AddRecorder follows the pages of one flow (keyed by
 * the add type the pages pass around) and one SmartConfigRecorder follows the Wi-Fi configuration
 * and network add of it. The pages set stepName before recording a step, and the result of the last
 * SDK answer is left in resultCode and resultMessage for the recorders to report.
 */
public class AddRecorderFactory {

    /**
     * Name of the page or step being recorded, e.g. "QRCode", "WiredOne", "SmartConfigTip".
     */
    public static String stepName = "";
    /**
     * Written outside this class. End calls that take no code report whatever this holds at that
     * moment.
     */
    public static int resultCode;
    public static String resultMessage = "";

    /**
     * Entries are never removed, so a recorder and its state live as long as the process.
     */
    private static final SparseArray<AddRecorder> addRecorders = new SparseArray<>();
    private static final SparseArray<SmartConfigRecorder> smartConfigRecorders = new SparseArray<>();

    private AddRecorderFactory() {
    }

    /**
     * Synchronized so that two callers with a new add type get the same recorder. For example,
     * getAddRecorder(3) called from two pages returns one instance whose event carries on across
     * both.
     */
    public static synchronized AddRecorder getAddRecorder(int addType) {
        AddRecorder recorder = addRecorders.get(addType);
        if (recorder == null) {
            recorder = new AddRecorder(addType);
            addRecorders.put(addType, recorder);
        }
        return recorder;
    }

    public static synchronized SmartConfigRecorder getSmartConfigRecorder(int addType) {
        SmartConfigRecorder recorder = smartConfigRecorders.get(addType);
        if (recorder == null) {
            recorder = new SmartConfigRecorder(addType);
            smartConfigRecorders.put(addType, recorder);
        }
        return recorder;
    }

    private static String username() {
        return IPCApplication.instance.getAppContext().getUsername();
    }

    /**
     * A tracked event with phases; begun on first use, ended once with an error code.
     */
    private static class TrackedFlow {
        final int addType;
        final String eventName;
        /**
         * -1, or any non-positive id from beginTrackEvent, counts as not running.
         */
        int eventId = -1;
        long startTime;
        long stepStartTime;
        int phase;
        final Map<String, String> dimensions = new HashMap<>();

        TrackedFlow(int addType, String eventName) {
            this.addType = addType;
            this.eventName = eventName;
        }

        boolean isActive() {
            return eventId > 0;
        }

        /**
         * A second begin while an event runs keeps that event. Phase numbering and dimensions
         * reset only for a new event, so dimensions put in while no event runs are wiped here.
         */
        void begin() {
            if (isActive()) {
                return;
            }
            phase = 0;
            dimensions.clear();
            dimensions.put("addType", String.valueOf(addType));
            startTime = System.currentTimeMillis();
            stepStartTime = startTime;
            eventId = DataRecordUtils.beginTrackEvent(eventName, username());
        }

        /**
         * Starts the event if needed, so the first phase of a flow can open it. Each phase gets
         * the next index and the time since the previous phase. For example, begin at 1000 ms then
         * a phase at 1500 ms passes stepStartTime 1000 with index 0, and stepStartTime becomes
         * 1500.
         */
        void phase(boolean success, String extra) {
            if (!isActive()) {
                begin();
            }
            DataRecordUtils.trackEventPhase(eventId, success, extra, stepStartTime, phase++, stepName, dimensions);
            stepStartTime = System.currentTimeMillis();
        }

        /**
         * Ends at most once per event: afterwards eventId is -1 and further end calls do nothing
         * until begin. The reported map copies the dimensions and adds the step name and the total
         * time since begin. For example, begin at 1000 ms and end at 6000 ms gives duration 5000.
         */
        void end(int errorCode) {
            if (!isActive()) {
                return;
            }
            Map<String, String> result = new HashMap<>(dimensions);
            result.put("step", stepName);
            result.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
            DataRecordUtils.endTrackEvent(eventId, errorCode, result);
            eventId = -1;
        }

        /**
         * Drops a running event with no result. When no event runs, DataRecordUtils is not called.
         */
        void cancel() {
            if (isActive()) {
                DataRecordUtils.cancelTrackEvents(eventId);
            }
            eventId = -1;
        }
    }

    /**
     * Follows the pages of one add flow: each recorded step is a phase of the "DeviceAdd" event.
     */
    public static class AddRecorder {
        private final TrackedFlow flow;

        AddRecorder(int addType) {
            flow = new TrackedFlow(addType, "DeviceAdd");
        }

        /**
         * Any running event is cancelled, not ended, before a fresh one begins.
         */
        public void beginRecord() {
            flow.cancel();
            flow.begin();
        }

        /**
         * Unlike beginRecord, this joins a running event instead of replacing it.
         */
        public void onAddStart() {
            flow.begin();
            flow.phase(true, "start");
        }

        public void recordStep() {
            flow.phase(true, "enter");
        }

        public void onPageResume() {
            flow.phase(true, "resume");
        }

        public void recordStepEnd() {
            flow.phase(true, "leave");
        }

        public void endStep() {
            flow.phase(true, "end");
        }

        public void finishStep() {
            flow.phase(true, "finish");
        }

        public void recordWiredStepTwo() {
            // Sets the shared stepName itself, so this enter phase is reported as WiredTwo.
            stepName = "WiredTwo";
            flow.phase(true, "enter");
        }

        public void onPasswordEntered() {
            flow.phase(true, "password");
        }

        public void onNetConnected() {
            flow.phase(true, "net_connected");
        }

        public void markDirectAdd() {
            // The value only lasts if the event is already running, because begin clears the
            // dimensions.
            flow.dimensions.put("directAdd", "true");
        }

        public void setSupportCloudStorage(String support) {
            flow.dimensions.put("supportCloudStorage", support);
        }

        public void setExitType(int exitType) {
            flow.dimensions.put("exitType", String.valueOf(exitType));
        }

        public void recordDeviceAlreadyAdded() {
            // Ends the event with code 1 right after recording a failed phase.
            flow.phase(false, "already_added");
            flow.end(1);
        }

        public void onInterrupted() {
            flow.phase(false, "interrupted");
        }

        public void recordCancel(int exitType) {
            setExitType(exitType);
            // -1 is the end code for a cancel here and in onAddCancel.
            flow.end(-1);
        }

        public void onAddCancel() {
            flow.end(-1);
        }

        public void endRecord(int exitType) {
            setExitType(exitType);
            // Reports the shared resultCode, so it must already hold the last SDK result.
            flow.end(resultCode);
        }

        public void commitAddFlow() {
            flow.end(resultCode);
        }
    }

    /**
     * Follows the Wi-Fi configuration and network add of one flow as the "DeviceAdd.SmartConfig"
     * event; its id is handed to the SDK with the add request.
     */
    public static class SmartConfigRecorder {
        private final TrackedFlow flow;

        SmartConfigRecorder(int addType) {
            flow = new TrackedFlow(addType, "DeviceAdd.SmartConfig");
        }

        public void recordStart() {
            // Any running event is cancelled, not ended, before a fresh one begins.
            flow.cancel();
            flow.begin();
        }

        public void startAddFlow() {
            // Joins a running event instead of replacing it.
            flow.begin();
            flow.phase(true, "start");
        }

        /**
         * The id of the running event, for the SDK to attach its own phases; -1 when none runs.
         */
        public int abortAddFlow() {
            // Only reads the id; the event stays open.
            return flow.eventId;
        }

        public void onNetConnected() {
            flow.phase(true, "net_connected");
        }

        public void recordResult(int code, String message) {
            // The phase counts as a success only when code is 0, and the message becomes its extra
            // text.
            flow.phase(code == 0, message);
        }

        public void recordError(int code, String message) {
            flow.phase(false, message);
        }

        public void recordFailure(int code, String message) {
            // Records the message as a failed phase, then ends the event with the given code.
            flow.phase(false, message);
            flow.end(code);
        }

        public void recordSuccess(int code, String message) {
            // Records the message as a successful phase, then ends the event with the given code.
            flow.phase(true, message);
            flow.end(code);
        }

        public void stopRecord() {
            // Ends with the shared resultCode rather than a passed code.
            flow.end(resultCode);
        }

        public void release() {
            // Cancels rather than ends, so no result is reported.
            flow.cancel();
        }
    }
}
