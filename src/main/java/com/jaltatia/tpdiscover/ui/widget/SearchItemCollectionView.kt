package com.jaltatia.tpdiscover.ui.widget

import com.blankj.utilcode.util.ScreenUtils
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jaltatia.tpdiscover.R

/**
 * Lays out tags as a wrapping flow by giving each child absolute x/y inside a FrameLayout, and
 * grows its own height to fit.
 */
open class SearchItemCollectionView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    interface OnItemClickedListener {
        fun onItemClicked(item: String)
    }

    private var mData: List<String>? = null

    private val mPaddingTop = dpToPixels(12f)
    private val mPaddingLeft = dpToPixels(0f)
    private val mPaddingBottom = dpToPixels(16f)

    private val mTextViewHorizontalPadding = dpToPixels(8f)
    private val mTextViewMinWidth = dpToPixels(64f)
    private val mTextViewHeight = dpToPixels(32f)
    private val mTextViewHorizontalMargin = dpToPixels(8f)
    private val mTextViewVerticalMargin = dpToPixels(8f)
    private val mTextSize = 14;

    // screen width minus 16dp on each side
    private val mWidth = ScreenUtils.getScreenWidth() - dpToPixels(16f) * 2;

    private var mPositionX = mPaddingLeft
    private var mPositionY = mPaddingTop

    private var mListener: OnItemClickedListener? = null

    private var mParams: ViewGroup.LayoutParams? = null

    init {
        // At construction the view usually has no parent yet, so this can be null; clearView and
        // addTextView fetch it again when needed.
        mParams = layoutParams

    }

    fun initData(mData: List<String>, listener: OnItemClickedListener?) {
        this.mData = mData
        this.mListener = listener
        // When the usable width is 0, no items are added.
        if (mWidth == 0) {

        } else {
            mData.forEach {
                addTextView(
                    mContext,
                    it
                )
            }
        }
    }

    /**
     * Rebuilds every child from the current data, resetting positions and height first.
     */
    fun notifyDataSetChanged() {
        mData?.let {
            clearView()
            initData(it, mListener)
        }
    }

    override fun onClick(v: View) {
        if (v is TextView)
            mListener?.onItemClicked(v.text.toString())
    }

    fun setData(data: MutableList<String>?) {
        this.mData = data
        notifyDataSetChanged()
    }

    fun setListener(listener: OnItemClickedListener) {
        this.mListener = listener
    }

    fun getNewTextView(context: Context, text: String?): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = this@SearchItemCollectionView.mTextSize.toFloat()
            setTextColor(context.resources.getColor(R.color.black_80))
            gravity = Gravity.CENTER
            minWidth = mTextViewMinWidth
            height = mTextViewHeight
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            // Caps one tag at the full row width; longer text is cut with an ellipsis.
            maxWidth = mWidth
            width = 0
            setPadding(
                mTextViewHorizontalPadding,
                0,
                mTextViewHorizontalPadding,
                0
            )
            setBackgroundResource(R.drawable.shape_discover_search_item_collection_bg)
        }


    }

    fun clearView() {
        removeAllViews()
        mPositionX = mPaddingLeft
        mPositionY = mPaddingTop
        if (mParams == null)
            mParams = layoutParams
        // The !! throws if the view still has no LayoutParams, so it must be attached to a parent
        // before data is set. An empty list leaves only the top and bottom padding.
        mParams!!.height = mPaddingTop + mPaddingBottom

    }

    /**
     * Text width plus horizontal padding, clamped between the minimum width and the row width. For
     * example, 30px of text plus 2 × 22px padding gives 74px, which is raised to the minimum if
     * that is larger.
     */
    private fun getCalculateWidth(textView: TextView): Float {
        val currentWidth =
            textView.paint.measureText(textView.text.toString()) + mTextViewHorizontalPadding * 2
        return when {
            currentWidth < mTextViewMinWidth -> mTextViewMinWidth.toFloat()
            currentWidth > mWidth -> mWidth.toFloat()
            else -> currentWidth
        }
    }

    /**
     * 添加TextView
     */
    fun addTextView(context: Context, text: String?) {
        val view = getNewTextView(
            context,
            text
        )
        val cWidth = getCalculateWidth(view)

        // Wraps to a new row when this tag would overflow. A tag clamped to the full width still
        // fits on an empty row, because mPositionX is 0 there.
        if (mPositionX + cWidth > mWidth) {
            mPositionX = 0
            mPositionY += mTextViewHeight + mTextViewVerticalMargin
        }
        view.x = mPositionX.toFloat()
        view.y = mPositionY.toFloat()

        // The view is added before its LayoutParams are cast, because the FrameLayout assigns the
        // params in addView.
        addView(view)
        (view.layoutParams as LayoutParams).apply {
            this.height = mTextViewHeight
            this.width = cWidth.toInt()
        }

        mPositionX += (cWidth + mTextViewHorizontalMargin).toInt()

        if (mParams == null)
            mParams = layoutParams
        // Height is bottom padding plus the top of the last row plus one tag height. On a single
        // row that is 12 + 16 + 32 dp, or 60dp.
        mParams!!.height = mPositionY + mPaddingBottom + mTextViewHeight

        view.setOnClickListener(this)

    }

    companion object {
        private fun dpToPixels(dpValue: Float): Int {
            val scale: Float = Resources.getSystem().displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
