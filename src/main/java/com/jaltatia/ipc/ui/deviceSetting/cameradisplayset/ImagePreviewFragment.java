package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;
import com.jaltatia.ipc.ui.message.Refreshable;

/**
 * One page of the preview pager. The media item comes from the arguments, and a single tap is
 * passed on to messageListener.
 */
public class ImagePreviewFragment extends BaseFragment {
    protected Refreshable messageListener = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {

        // Requires the arguments set by newInstance; creating the fragment any other way leaves
        // media missing.
        Media media = getArguments().getParcelable("media");

        MessageMatrixImageView mediaView = view.findViewById(R.id.photo_iv);
        // messageListener must be set before the view is created, otherwise taps are passed a null
        // listener.
        mediaView.setMessageDetailSingleTapListener(messageListener);
        ImageLoader.getInstance().displayImage(getActivity(), media.path, mediaView, null);
    }

    public static ImagePreviewFragment newInstance(Media media) {

        ImagePreviewFragment fragment = new ImagePreviewFragment();

        Bundle args = new Bundle();
        args.putParcelable("media", media);
        fragment.setArguments(args);

        return fragment;
    }

    public void setMessageListener(Refreshable listener) {

        messageListener = listener;
    }
}
