package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.device.ViewUtils;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.ImagePicker.Media;
import androidx.viewpager.widget.ViewPager;
import com.jaltatia.ipc.ui.message.Refreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the media passed in. All items start selected; on finish the current
 * selection is returned with code 1 for upload or 0 for back.
 */
public class ImagePreviewActivity extends BaseActivity implements Refreshable {

    private ArrayList<Media> mediaList;
    private ArrayList<Fragment> pageFragments;
    private ArrayList<Media> selectedMedia;

    private ViewPager viewPager;
    private int currentIndex;
    private ThumbAdapter thumbAdapter;
    private RecyclerView thumbList;

    private FrameLayout checkLayout;
    private TextView checkText;
    private ImageView uncheckedIcon;
    private ImageView backButton;
    private TextView uploadButton;
    private ConstraintLayout bottomLayout;

    private void initCheckViews() {

        backButton = findViewById(R.id.back_iv);
        checkLayout = findViewById(R.id.check_layout);
        checkText = findViewById(R.id.check_tv);
        uncheckedIcon = findViewById(R.id.unchecked_iv);

        ViewUtils.setOnClickListeners(this, backButton, checkLayout);

        refreshCheckState();
    }

    private void initData() {

        mediaList = getIntent().getParcelableArrayListExtra("extra_pre_raw_list");

        selectedMedia = new ArrayList<>();
        // Every passed item starts selected. Deselecting removes it, and selecting again adds it
        // at the end, which changes its number.
        selectedMedia.addAll(mediaList);

        pageFragments = new ArrayList<>();
        // One fragment is built per item, in order, so a page index equals the position in
        // mediaList.
        for (Media media : mediaList) {
            ImagePreviewFragment imageFrag = ImagePreviewFragment.newInstance(media);
            imageFrag.setMessageListener(this);
            pageFragments.add(imageFrag);
        }
        thumbAdapter = new ThumbAdapter();

        // The first page is treated as current; refreshCheckState reads mediaList at this index,
        // so an empty list would fail there.
        currentIndex = 0;
    }

    private void initThumbList() {

        bottomLayout = findViewById(R.id.bottom_layout);
        thumbList = findViewById(R.id.recycle_view);
        thumbList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbList.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
    }

    private void initUploadButton() {

        uploadButton = findViewById(R.id.upload_btn);
        ViewUtils.setOnClickListeners(this, uploadButton);
        updateUploadButton();
    }

    private void initViews() {

        // The upload button must exist before initCheckViews, because refreshCheckState updates
        // it.
        initUploadButton();

        initCheckViews();

        initViewPager();

        initThumbList();

    }

    private void initViewPager() {

        viewPager = findViewById(R.id.viewpager);
        // getItem returns the fragments built ahead of time rather than creating new ones.
        PagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {

                return pageFragments.size();
            }

            @Override
            public Fragment getItem(int position) {

                return pageFragments.get(position);
            }
        };

        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The old thumbnail is unmarked before currentIndex changes, so only one highlight
                // frame is shown.
                thumbAdapter.unmarkCurrent(currentIndex);
                currentIndex = position;
                thumbAdapter.markCurrent(currentIndex);
                thumbList.smoothScrollToPosition(currentIndex);

                refreshCheckState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void toggleSelection() {

        // Toggling uses contains and remove, so it depends on how Media.equals is defined.
        Media media = mediaList.get(currentIndex);
        if (selectedMedia.contains(media)) {
            selectedMedia.remove(media);
        } else {
            selectedMedia.add(media);
        }

        refreshCheckState();
    }

    private void refreshCheckState() {

        Media media = mediaList.get(currentIndex);

        //refresh check TextView
        if (selectedMedia.contains(media)) {
            checkText.setVisibility(View.VISIBLE);
            // The number shown is the item's position in the selection plus one. For example, an
            // item that is second in selectedMedia shows 2.
            for (int i = 0; i < selectedMedia.size(); i++) {
                Media selected = selectedMedia.get(i);
                if (selected.equals(media)) {
                    checkText.setText(String.valueOf(i + 1));
                }
            }
        } else {
            checkText.setVisibility(View.GONE);
        }

        // refresh ImageView
        uncheckedIcon.setVisibility(selectedMedia.contains(media) ? View.GONE : View.VISIBLE);

        // Only the current thumbnail's mask is refreshed, which is enough because only the current
        // item can be toggled here.
        thumbAdapter.maskPayloadRefresh(currentIndex);

        updateUploadButton();
    }

    private void updateUploadButton() {

        if (selectedMedia.size() == 0) {
            uploadButton.setEnabled(false);
            uploadButton.setText(R.string.camera_display_upload_img);
        } else {
            uploadButton.setEnabled(true);
            uploadButton.setText(getString(R.string.camera_display_upload_img_num, selectedMedia.size()));
        }
    }

    private void finishWithResult(boolean isOk) {

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_select_media_list", selectedMedia);
        // The selection is sent back even on back (code 0), so the picker can drop items that were
        // deselected here.
        setResult(isOk ? 1 : 0, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.check_layout:
                toggleSelection();
                break;
            case R.id.upload_btn:
                finishWithResult(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_image_preview);
        initViews();
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.black;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    public void refresh() {

        // A single tap on the image toggles the bottom bar and the back and check controls
        // together.
        boolean isShow = bottomLayout.getVisibility() != View.VISIBLE;

        ViewUtils.setVisibilities(isShow ? View.VISIBLE : View.GONE, bottomLayout, backButton, checkLayout);
    }

    public static void start(Activity activity, ArrayList<Media> mediaList) {

        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("extra_pre_raw_list", mediaList);
        // 1804 must match the request code checked in ImagePickerActivity.onActivityResult.
        activity.startActivityForResult(intent, 1804);
    }

    private class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

        /**
         * Distinct object markers for partial rebinds. They are compared with equals, which here
         * works by identity.
         */
        final Object currentPayload = new Object();
        final Object unselectPayload = new Object();
        final Object maskPayload = new Object();

        @NonNull
        @Override
        public ImagePreviewActivity.ThumbAdapter.ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_thumb_preview_item, viewGroup, false);
            return new ImagePreviewActivity.ThumbAdapter.ThumbViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImagePreviewActivity.ThumbAdapter.ThumbViewHolder thumbViewHolder, final int i) {

            Media media = mediaList.get(i);
            ImageLoader.getInstance().displayImage(ImagePreviewActivity.this, media.path, thumbViewHolder.thumbView, null);
            thumbViewHolder.currentRectView.setVisibility(i == currentIndex ? View.VISIBLE : View.GONE);
            thumbViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Jumps without animation; onPageSelected then moves the highlight.
                    viewPager.setCurrentItem(i, false);
                }
            });

            thumbViewHolder.maskView.setVisibility(selectedMedia.contains(media) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onBindViewHolder(@NonNull ImagePreviewActivity.ThumbAdapter.ThumbViewHolder thumbViewHolder, final int i, @NonNull List<Object> payloads) {

            // With no payload, a full bind is done, including loading the image again.
            if (payloads.size() == 0) {
                onBindViewHolder(thumbViewHolder, i);
            }

            // Payloads only change the frame or the mask, so the thumbnail image is not reloaded
            // on selection changes.
            for (Object payload : payloads) {
                if (payload.equals(currentPayload)) {
                    thumbViewHolder.currentRectView.setVisibility(View.VISIBLE);
                } else if (payload.equals(unselectPayload)) {
                    thumbViewHolder.currentRectView.setVisibility(View.GONE);
                } else if (payload.equals(maskPayload)) {
                    Media media = mediaList.get(i);
                    thumbViewHolder.maskView.setVisibility(selectedMedia.contains(media) ? View.GONE : View.VISIBLE);
                }
            }
        }

        public void unmarkCurrent(int position) {

            notifyItemChanged(position, unselectPayload);
        }

        public void markCurrent(int position) {

            notifyItemChanged(position, currentPayload);
        }

        public void maskPayloadRefresh(int position) {

            notifyItemChanged(position, maskPayload);
        }

        @Override
        public int getItemCount() {

            return mediaList.size();
        }

        class ThumbViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbView;
            ImageView currentRectView;
            View maskView;

            ThumbViewHolder(View itemView) {

                super(itemView);
                thumbView = itemView.findViewById(R.id.thumb_preview_iv);
                currentRectView = itemView.findViewById(R.id.current_rect_iv);
                maskView = (ImageView) itemView.findViewById(R.id.mask_iv);
            }
        }
    }
}
