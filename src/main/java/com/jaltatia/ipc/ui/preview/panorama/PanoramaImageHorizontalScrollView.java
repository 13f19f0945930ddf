package com.jaltatia.ipc.ui.preview.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.device.DeviceUtils;

/**
 * Horizontal scroller holding a single panorama image, with fixed pixel dimensions and 16dp
 * padding on each side.
 */
public class PanoramaImageHorizontalScrollView extends HorizontalScrollView {
    private PanoramaImageView imageView;
    private int imagePadding;

    public PanoramaImageHorizontalScrollView(Context context) {
        super(context);
        setup(context);
    }

    public PanoramaImageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        this.setHorizontalScrollBarEnabled(false);
        this.setFillViewport(true);
        this.imagePadding = DeviceUtils.dpToPx(16, context);
    }

    public class PanoramaImageView extends AppCompatImageView {
        private Bitmap bitmap;
        private int imageHeight, imageWidth;

        public PanoramaImageView(Context context) {
            super(context);
            setup(context);
        }

        private void setup(Context context) {
            bitmap = null;
            setScaleType(ScaleType.FIT_XY);
            setPadding(imagePadding, 0, imagePadding, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (bitmap == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Once set, the image's own size overrides the parent's measure spec, so the
                // content can be wider than the screen and scrolls.
                setMeasuredDimension(imageWidth + imagePadding * 2, imageHeight);
            }
        }

        public void setImage(@NonNull Bitmap b, int width, int imageHeight) {
            bitmap = b;
            this.imageHeight = imageHeight;
            imageWidth = width;
            setImageBitmap(bitmap);
            requestLayout();
            invalidate();
        }
    }

    /**
     * Adds a new child on each call, and a HorizontalScrollView accepts only one child, so this
     * can only be called once per instance.
     */
    public void setImage(@NonNull Bitmap b, int width, int imageHeight) {
        imageView = new PanoramaImageView(getContext());
        addView(imageView);
        imageView.setImage(b, width, imageHeight);
    }
}
