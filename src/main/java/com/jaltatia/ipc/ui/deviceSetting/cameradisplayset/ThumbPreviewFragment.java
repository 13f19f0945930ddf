package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;

/**
 * 图片缩略图模式预览
 */
public class ThumbPreviewFragment extends ImagePreviewFragment {

    public ThumbPreviewFragment() {
    }


    public static ThumbPreviewFragment newInstance(ParamBean info) {
        ThumbPreviewFragment fragment = new ThumbPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pic_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        ParamBean picInfo = getArguments().getParcelable("pic_info");

        MessageMatrixImageView photo = view.findViewById(R.id.photo_iv);
        photo.setMessageDetailSingleTapListener(messageListener);

        RoundProgressBar progressBar = view.findViewById(R.id.loading_progress_bar);
        progressBar.setVisibility(View.GONE);

        // load fail
        LinearLayout loadFailLayout = view.findViewById(R.id.load_fail_layout);
        loadFailLayout.setVisibility(View.GONE);

        // A null or empty StrParam0 means no local file yet.
        if (picInfo == null || picInfo.getStrParam0() == null || picInfo.getStrParam0().equals("")) {

            // 下载出错
            if (picInfo != null && picInfo.getIParam1() == 6) {
                loadFailLayout.setVisibility(View.VISIBLE);
                loadFailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The manager may have been released; in that case the tap does nothing
                        // and the fail layout stays.
                        if (ThumbDownloadManager.peekInstance() != null) {
                            // Retrying re-enqueues by IParam0; the result reaches the activity
                            // through onDownloadEvent, which refreshes the page.
                            ThumbDownloadManager.peekInstance().enqueue(picInfo.getIParam0());
                            progressBar.setVisibility(View.VISIBLE);
                            loadFailLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // 未下载完成
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            ImageLoader.getInstance().loadImage(this.getActivity(), picInfo.getStrParam0(), photo, null);
        }
    }
}
