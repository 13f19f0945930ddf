package com.jaltatia.ipc.ui.album;

import com.fast.ipc.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;


/**
 * FrameLayout whose height is its width times the scale attribute; a scale of 0 or less keeps
 * normal measuring.
 */
public class ScaledFrameLayout extends FrameLayout {
	private static Float DEFAULT_SCALE = new Float(0);
	private float scale;

	public ScaledFrameLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int height) {
		int heightSpec = height;
		// Children are measured with the scaled height so that they fit the final size.
		if (scale > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(
					(int) (MeasureSpec.getSize(widthMeasureSpec) * scale),
					MeasureSpec.getMode(widthMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightSpec);
		if (scale > 0) {
			setMeasuredDimension(getMeasuredWidth(),
					(int) (getMeasuredWidth() * scale));
		}
	}

	public ScaledFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaledFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ScaledFrameLayout);
		scale = ta.getFloat(R.styleable.ScaledFrameLayout_sfl00_scale, DEFAULT_SCALE);
		ta.recycle();
	}

}
