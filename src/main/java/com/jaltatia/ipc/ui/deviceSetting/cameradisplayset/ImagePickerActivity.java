package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.common.ImagePicker.MediaListListener;
import com.jaltatia.ipc.common.ImagePicker.MediaLoaderCallbacks;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Grid picker for choosing media. The selection is returned with result code 1 and key
 * "extra_select_media_list"; ImagePreviewActivity uses the same key and code.
 */
public class ImagePickerActivity extends BaseActivity implements MediaListListener, MediaGridAdapter.OnItemClickListener {

    private MediaGridAdapter mediaAdapter;
    private ArrayList<Media> selectedMedia;
    private TextView uploadButton;
    private View bottomMask;
    private TextView previewButton;

    private void finishWithResult() {

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_select_media_list", selectedMedia);
        // Result code 1 matches the "ok" code that ImagePreviewActivity sends back.
        setResult(1, intent);
        finish();
    }

    private void initData() {

        selectedMedia = new ArrayList<>();
    }

    private void initRecyclerView() {

        RecyclerView recyclerView = findViewById(R.id.recycle_view);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        // Starts with an empty list; the loader fills it through onMediaListLoaded.
        mediaAdapter = new MediaGridAdapter(this, new ArrayList<Media>(), this);
        recyclerView.setAdapter(mediaAdapter);
    }

    private void initTitleBar() {

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.camera_display_pick_image_title));
        titleBar.getRightText().setVisibility(View.GONE);
    }

    private void initBottomViews() {

        uploadButton = findViewById(R.id.upload_btn);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.preview_btn), uploadButton);

        bottomMask = findViewById(R.id.bottom_operate_mask);
        previewButton = findViewById(R.id.preview_btn);
    }

    private void initViews() {

        initTitleBar();

        initRecyclerView();

        initBottomViews();

        // initData must run before this, because selectedMedia is read here.
        updateUploadState();
    }

    private void updateUploadState() {

        // When nothing is selected, the mask covers the bottom bar and the plain upload label is
        // shown. Otherwise the label includes the count, for example 3 selected gives the numbered
        // label with 3.
        if (selectedMedia.size() == 0) {
            bottomMask.setVisibility(View.VISIBLE);
            uploadButton.setEnabled(false);
            previewButton.setEnabled(false);
            uploadButton.setText(R.string.camera_display_upload_img);
        } else {
            bottomMask.setVisibility(View.GONE);
            uploadButton.setEnabled(true);
            previewButton.setEnabled(true);
            uploadButton.setText(getString(R.string.camera_display_upload_img_num, selectedMedia.size()));
        }

    }

    @Override
    public void onMediaListLoaded(ArrayList<Media> mediaList) {

        mediaAdapter.setMediaList(mediaList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 1804 is the request code used by ImagePreviewActivity.start.
        if (requestCode == 1804) {
            if (data != null) {
                // The preview screen returns its own copy of the selection, and that copy replaces
                // the local list.
                selectedMedia = data.getParcelableArrayListExtra("extra_select_media_list");
            }

            switch (resultCode) {
                case 1:
                    // Upload was pressed in the preview, so the result is passed straight back to
                    // the caller.
                    finishWithResult();
                    break;
                case 0:
                    // 取消可能包含取消选中某个媒体的操作，此时需要更新媒体列表
                    selectedMedia = mediaAdapter.retainSelected(selectedMedia);
                    updateUploadState();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_bar_left_back_iv: {
                onBackPressed();
                break;
            }
            case R.id.upload_btn: {
                finishWithResult();
                break;
            }
            case R.id.preview_btn: {
                ImagePreviewActivity.start(ImagePickerActivity.this, selectedMedia);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initData();

        setContentView(R.layout.activity_image_picker);

        initViews();

        // The loader reports back through onMediaListLoaded, which fills the adapter.
        getLoaderManager().initLoader(0, null, new MediaLoaderCallbacks(this, this));
    }

    @Override
    public void onItemClick(int index) {

        // The adapter keeps the selection state; the list it returns replaces the local copy.
        selectedMedia = mediaAdapter.toggleSelection(index);
        updateUploadState();
    }

    public static void start(BaseFragment fragment) {

        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        // Started from a fragment with request code 1803, so the result goes to that fragment.
        fragment.startActivityForResult(intent, 1803);
    }
}
