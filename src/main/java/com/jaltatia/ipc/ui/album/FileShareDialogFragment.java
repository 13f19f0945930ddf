package com.jaltatia.ipc.ui.album;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import app.share.action.ImageShare;
import app.share.platform.Platform;
import app.share.util.PlatformMapper;

import com.fast.ipc.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Bottom sheet that copies the chosen files into a share cache and hands them to a chat app or to
 * DingTalk.
 */
public class FileShareDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = FileShareDialogFragment.class.getSimpleName();

    private ArrayList<String> pathList = new ArrayList<>();
    private ArrayList<Uri> uriList = new ArrayList<>();

    private int shareType;

    private File shareFile;

    private Handler handler = new ShareHandler(this);

    private ImmersionBar immersionBar;

    /**
     * Runs on the main thread through handler, so the file copies block the UI until they end.
     * Files that fail to copy are skipped, so uriList can be shorter than pathList.
     */
    private Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            clearShareCache();
            uriList.clear();
            shareFile = null;

            for (int i = 0; i < pathList.size(); i++) {
                File srcFile = new File(pathList.get(i));
                // Files with the same name overwrite each other in the cache.
                File destFile = new File(StoragePaths.SHARE_TEMP_DIR + "/" + srcFile.getName());

                long l = IpcUtils.copyFile(pathList.get(i), destFile.getAbsolutePath());
                if (l >= 0) {
                    // Only the first path sets shareFile; if that copy fails, shareFile stays
                    // null.
                    if (i == 0) {
                        shareFile = destFile;
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uriList.add(Uri.fromFile(destFile));
                    } else {
                        try {
                            String inserted = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), destFile.getAbsolutePath(), destFile.getName(), null);
                            if (inserted != null) {
                                uriList.add(Uri.parse(inserted));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    };

    /**
     * Holds the fragment weakly, so a pending message does not keep a destroyed dialog alive.
     */
    private static class ShareHandler extends Handler {
        private WeakReference<FileShareDialogFragment> activityRef;

        ShareHandler(FileShareDialogFragment fileShareDialogFragment) {
            this.activityRef = new WeakReference<>(fileShareDialogFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileShareDialogFragment activity = this.activityRef.get();
            if (msg.what == 0 && activity != null) {
                activity.shareToApp();
            }
        }
    }

    public static FileShareDialogFragment newInstance(ArrayList<String> pathList) {

        Bundle args = new Bundle();
        args.putSerializable("path_list", pathList);
        FileShareDialogFragment fragment = new FileShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        pathList = ((ArrayList<String>) arguments.getSerializable("path_list"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionBar.destroy();
        if (getActivity() instanceof AlbumDetailActivity) {
            ((AlbumDetailActivity) getActivity()).onExportDialogClosed();
        }

        // Drops any queued prepare task or share message so they do not run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        immersionBar = ImmersionBar.with(this, getDialog());


        if (DeviceUtils.isLandscape(getActivity())) {
            //初始化沉浸式
            immersionBar.transparentStatusBar();
            immersionBar.fullScreen(true);
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
            immersionBar.fitsSystemWindows(false);
            immersionBar.init();
        }
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount=0.3f;
        window.setWindowAnimations(R.style.SharePopDialogAnimation);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Share type codes: 0 friend chat, 1 moments, 2 QQ, 3 DingTalk.
            case R.id.album_share_wechat_friend_iv:
                startShare(0);
                break;
            case R.id.album_share_wechat_moment_iv:
                startShare(1);
                break;
            case R.id.album_share_ding_iv:
                startShare(3);
                break;
            case R.id.album_share_qq_iv:
                startShare(2);
                break;
        }
    }

    /**
     * Empties the share cache, creating it if needed, and puts a .nomedia marker in TEMP_DIR so
     * the cache is kept out of the gallery.
     */
    public void clearShareCache() {
        File shareCache = new File(StoragePaths.SHARE_TEMP_DIR);
        if (!shareCache.exists()) {
            shareCache.mkdirs();
        }

        if (shareCache.isDirectory()) {
            for (File file : shareCache.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }

        File nomediaFile = new File(StoragePaths.TEMP_DIR + "/.nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null, after a toast, when the target app is missing; DingTalk (3) never gets a
     * component because it uses its own share path.
     */
    public ComponentName resolveShareComponent() {
        ComponentName componentName = null;
        switch (shareType) {
            case 0:
            case 1: {
                if (IpcUtils.isWeChatInstalled()) {
                    String app = "com.tencent.mm";
                    String classname = shareType == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI";

                    componentName = new ComponentName(app, classname);
                } else {
                    ((BaseActivity) getActivity()).showToast(getString(R.string.share_social_platform_weixin_not_install));
                }
            }
            break;

            case 2: {
                if (DeviceUtils.isPackageInstalled(getActivity(), "com.tencent.mobileqq")) {
                    componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                } else {
                    ((BaseActivity) getActivity()).showToast(getString(R.string.share_social_platform_qq_not_install));
                }
            }
            break;

            case 3:
                break;
        }
        return componentName;
    }

    private void shareToApp() {
        if (shareType == 3) {
            shareToDingTalk();
            return;
        }
        ComponentName componentName = resolveShareComponent();
        if (componentName == null) {
            return;
        }

        Intent intent = new Intent();

        // From this WeChat version on, moments accepts only one image, so only the first URI is
        // sent; createContentView disables moments when there are several files.
        if (shareType == 1 && DeviceUtils.getAppVersionCode(getContext(), "com.tencent.mm") >= 1380) {
            if (uriList.isEmpty()) {
                return;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        intent.setComponent(componentName);

        getActivity().startActivity(intent);
    }

    private void shareToDingTalk() {
        if (!PlatformMapper.isDingTalkSupported(getActivity())) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.share_social_platform_ding_not_install));
            return;
        }
        ImageShare.shareImage(getActivity(), shareFile, Platform.DINGTALK);
    }

    private void startShare(int shareType) {
        this.shareType = shareType;
        handler.post(prepareTask);
    }

    private View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_album_share, container, false);
        // Moments stays unclickable for more than one file with that WeChat version, matching the
        // single-image rule in shareToApp.
        if (DeviceUtils.getAppVersionCode(getContext(), "com.tencent.mm") >= 1380 && pathList != null && pathList.size() > 1) {
            ImageView momentIV = contentView.findViewById(R.id.album_share_wechat_moment_iv);
            momentIV.setImageResource(R.drawable.friends64_disable);
            momentIV.setClickable(false);
            ViewUtils.setClickListeners(this, contentView.findViewById(R.id.album_share_wechat_friend_iv),
                    contentView.findViewById(R.id.album_share_qq_iv));
        } else {
            ViewUtils.setClickListeners(this, contentView.findViewById(R.id.album_share_wechat_friend_iv),
                    contentView.findViewById(R.id.album_share_wechat_moment_iv),
                    contentView.findViewById(R.id.album_share_qq_iv));
        }
        // The DingTalk entry exists only for this brand, and only for one file, since
        // shareToDingTalk sends shareFile alone.
        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
            ImageView dingIV = contentView.findViewById(R.id.album_share_ding_iv);
            if (pathList != null && pathList.size() > 1) {
                dingIV.setImageResource(R.drawable.dingding64_disable);
                dingIV.setClickable(false);
            } else {
                dingIV.setImageResource(R.drawable.dingding64);
                dingIV.setClickable(true);
                ViewUtils.setClickListeners(this, contentView.findViewById(R.id.album_share_ding_iv));
            }
        } else {
            LinearLayout dingLayout = contentView.findViewById(R.id.album_share_ding_layout);
            dingLayout.setVisibility(View.GONE);
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return contentView;
    }
}
