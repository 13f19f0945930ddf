package com.jaltatia.ipc.ui.album;

import com.fast.ipc.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


/**
 * ImageView whose height is always its width times scale; the default 1 makes it square.
 */
public class ScaledImageView extends AppCompatImageView {
	private static Float DEFAULT_SCALE = new Float(1);
	private float scale;

	public ScaledImageView(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int width, int height) {
		super.onMeasure(width, height);
		setMeasuredDimension(getMeasuredWidth(),
				(int) (getMeasuredWidth() * scale));
	}

	public ScaledImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ScaledImageView);
		scale = ta.getFloat(R.styleable.ScaledImageView_siv00_scale, DEFAULT_SCALE);
		ta.recycle();
	}
}
