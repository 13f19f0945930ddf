package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;

/**
 * Expects exactly two child views from XML: the content TextView first, then the expand/collapse
 * toggle.
 */
public class ExpandableTextView extends RelativeLayout {

    private TextView contentTv;
    private TextView expandTv;

    private boolean expanded = false;

    private int lineCount;

    /**
     * Number of lines shown while collapsed; the toggle appears only when the text has more lines
     * than this.
     */
    private int collapsedLines = 4;


    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the children only once, even if inflation finishes again.
        if (contentTv == null || expandTv == null) {
            contentTv = (TextView) getChildAt(0);
            expandTv = (TextView) getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after measuring, because getLineCount is only valid once the text has been laid
        // out.
        updateExpandState();
    }

    private void updateExpandState() {

        lineCount = contentTv.getLineCount();
        if (lineCount <= collapsedLines) {
            expandTv.setVisibility(GONE);
            expanded = false;
            expandTv.setText(R.string.share_to_expand_hint);
            // The height is written only when it differs, so repeated measure passes do not keep
            // changing the layout params.
            if (contentTv.getLayoutParams().height != lineCount * contentTv.getLineHeight()) {
                contentTv.getLayoutParams().height = contentTv.getLineHeight() * contentTv.getLineCount();
            }

        } else {
            expandTv.setVisibility(VISIBLE);
            if (expanded) {
                if (contentTv.getLayoutParams().height != lineCount * contentTv.getLineHeight()) {
                    contentTv.getLayoutParams().height = contentTv.getLineHeight() * contentTv.getLineCount();
                }
            } else {
                if (contentTv.getLayoutParams().height != collapsedLines * contentTv.getLineHeight()) {
                    contentTv.getLayoutParams().height = contentTv.getLineHeight() * collapsedLines;
                }
            }
        }
        expandTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    // Changes the height without requesting layout, so the new size shows on the
                    // next layout pass.
                    contentTv.getLayoutParams().height = contentTv.getLineHeight() * collapsedLines;
                    expandTv.setText(R.string.share_to_expand_hint);
                    expanded = false;
                } else {
                    contentTv.getLayoutParams().height = contentTv.getLineHeight() * contentTv.getLineCount();
                    expandTv.setText(R.string.share_to_shrink_hint);
                    expanded = true;
                }
            }
        });
    }
}
