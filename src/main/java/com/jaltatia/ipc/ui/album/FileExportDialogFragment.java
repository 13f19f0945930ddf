package com.jaltatia.ipc.ui.album;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Modal dialog that runs one local-album export task, shows its progress (photos first, then
 * videos) and reports the result to an ExportListener.
 */
public class FileExportDialogFragment extends DialogFragment {
    public static final String TAG = FileExportDialogFragment.class.getSimpleName();

    private final static int STATE_EXPORT_PHOTO = 1;
    private final static int STATE_EXPORT_MEDIA = 2;

    private IPCAppContext appContext;
    private ArrayList<Point> points;
    private int photoCount;
    private int videoCount;
    private int doneCount;
    private int exportTaskId;
    private int exportState;
    private ProgressBar progressBar;
    private TextView cancelButton;
    private ObjectAnimator progressAnimator;
    private TextView hintText;

    private ImmersionBar immersionBar;


    private IPCAppEvent.AlbumEventHandler eventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            //ignore old task`s events
            if (exportTaskId != event.id) {
                return;
            }
            // Codes -3, -2 and 1 end the task with a result, 0 means one file finished, 2 carries
            // progress within the current video; any other code is an error.
            switch (event.param0) {
                case -3:
                case -2:
                case 1:
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                        progressAnimator = null;
                    }
                    dismissAllowingStateLoss();
                    // listener may be unset after the fragment is recreated, as in the error branch.
                    if (listener != null) {
                        listener.onExportDone(event.param1, (int) event.lparam);
                    }
                    break;

                case 0:
                    // Each exported file is announced to the media scanner so it appears in the
                    // gallery; event.buffer holds the file path bytes.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new String(event.buffer))));

                    // When the last photo finishes and videos remain, the counter restarts at zero
                    // for the video phase, so param1 is a count within the current phase.
                    if (exportState == STATE_EXPORT_PHOTO && videoCount != 0 && event.param1 == photoCount) {
                        exportState = STATE_EXPORT_MEDIA;
                        updateProgress(0);
                    } else {
                        updateProgress(event.param1);
                    }

                    break;

                default:
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onExportError(appContext.getErrorMessage(event.param1));
                    }
                    break;

                // Placed after default, but a switch still matches case 2 by value.
                case 2:
                    animateProgress(event.param1);
                    break;

            }
        }
    };

    private void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_dialog_file_export_progress_bar);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        cancelButton = (TextView) view.findViewById(R.id.fragment_dialog_file_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appContext.localAlbumCancelExport(exportTaskId);
            }
        });

        hintText = (TextView) view.findViewById(R.id.fragment_dialog_file_export_hint_tv);
    }

    /**
     * Progress is the done count as a percentage of the current phase, e.g. 3 of 8 photos gives 3
     * * 100 / 8 = 37. photoCount or videoCount must be non-zero for the active phase; startExport
     * picks the phase so that holds.
     */
    private void updateProgress(int progress) {
        doneCount = progress;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        int p = 0;
        switch (exportState) {
            case STATE_EXPORT_PHOTO:
                hintText.setText(getString(R.string.album_status_exporting_photo));
                p = progress * 100 / photoCount;
                ViewUtils.setProgress(progressBar, p);
                break;

            case STATE_EXPORT_MEDIA:
                hintText.setText(getString(R.string.album_status_exporting, progress, videoCount));
                p = (progress) * 100 / (videoCount);
                ViewUtils.setProgress(progressBar, p);
                break;
        }

    }

    /**
     * Smooths the bar between finished videos. Only the video phase animates, so photo progress
     * moves in whole-file steps.
     */
    private void animateProgress(int videoProgress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (STATE_EXPORT_MEDIA != exportState) {
            return;
        }

        int startValue = progressBar.getProgress();
        // Whole videos give doneCount * 100 / videoCount, and videoProgress / videoCount adds the
        // fraction of the current one, assuming videoProgress is a 0-100 percentage. E.g. 1 of 4
        // done at 60% gives 25 + 15 = 40; capped at 100.
        int endValue = Math.min(100, (doneCount * 100 / videoCount) + (videoProgress / videoCount));
        if (progressAnimator != null) {
            progressAnimator.setIntValues(startValue, endValue);
        } else {
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", startValue, endValue);
            progressAnimator.setDuration(1000);
        }

        progressAnimator.start();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(null);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The only way out is the cancel button or an end event, so back presses and outside taps
        // are ignored.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Splits the selected points into parallel x and y arrays for the export call; a negative id
     * is an error code.
     */
    private void startExport() {
        ArrayList<Integer> xs = new ArrayList<>(points.size());
        ArrayList<Integer> ys = new ArrayList<>(points.size());
        for (Point p : points) {
            xs.add(p.x);
            ys.add(p.y);
        }
        exportTaskId = appContext.localAlbumExportItems(DeviceUtils.toIntArray(xs), DeviceUtils.toIntArray(ys));
        if (exportTaskId < 0) {
            listener.onExportError(appContext.getErrorMessage(exportTaskId));
            // Dismissal is posted because this runs from onViewCreated, before the dialog has
            // finished showing.
            cancelButton.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        // Counts are read after the task starts, since they describe that task.
        photoCount = appContext.localAlbumGetExportPhotoNum();
        videoCount = appContext.localAlbumGetExportVideoNum();
        exportState = photoCount == 0 ? STATE_EXPORT_MEDIA : STATE_EXPORT_PHOTO;
        Logger.info(TAG, String.format("start export files : total count = %d , image = %d , video = %d",
                points.size(), photoCount, videoCount));

        updateProgress(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        points = data.getParcelableArrayList("coor");

        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dialog_file_export, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Leaving while a task is running cancels it, so no file is left half exported.
        if (exportTaskId > 0) {
            appContext.localAlbumCancelExport(exportTaskId);
        }

        // Unregistered here because registration happens in onCreate.
        appContext.unregisterEventListener(eventHandler);
        immersionBar.destroy();

        if (getActivity() instanceof AlbumDetailActivity) {
            ((AlbumDetailActivity) getActivity()).onExportDialogClosed();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // startExport needs cancelButton and hintText, so it must run after onCreateView has bound
        // the views.
        startExport();
        immersionBar = ImmersionBar.with(this, getDialog());
        if (DeviceUtils.isLandscape(getActivity())) {
            //初始化沉浸式
            immersionBar.transparentStatusBar();
            immersionBar.fullScreen(true);
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
            immersionBar.fitsSystemWindows(false);
            immersionBar.init();
        } else {
            //初始化沉浸式
            immersionBar.transparentStatusBar();
            immersionBar.fullScreen(false);
            immersionBar.statusBarDarkFont(true, 0.4f);
            immersionBar.statusBarColor(R.color.black);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
        }
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    /**
     * Kept in a field and not in the arguments, so it is lost if the fragment is recreated.
     */
    private ExportListener listener;


    public static void show(ArrayList<Point> points, ExportListener listener, FragmentManager fragmentManager) {
        FileExportDialogFragment dialogFragment = newInstance(points, listener);
        dialogFragment.show(fragmentManager, TAG);
    }

    public static FileExportDialogFragment newInstance(ArrayList<Point> points, ExportListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("coor", points);
        FileExportDialogFragment fragment = new FileExportDialogFragment();
        fragment.setListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface ExportListener {
        void onExportDone(int failCount, int successCount);

        void onExportError(String message);
    }


}
