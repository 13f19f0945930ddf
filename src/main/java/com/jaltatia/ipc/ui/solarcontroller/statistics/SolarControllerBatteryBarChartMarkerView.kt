package com.jaltatia.ipc.ui.solarcontroller.statistics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.device.DeviceUtils
import com.fast.ipc.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.lang.ref.WeakReference
import java.util.HashMap

class SolarControllerBatteryBarChartMarkerView(context: Context, barChart: BarChart, private val listener: OnBarChartMarkerViewUpdateListener) : RelativeLayout(context), IMarker {
    private var viewCache: HashMap<Int, View>? = null
    private val paint = Paint()

    /**
     * The chart is held weakly so the marker does not keep it alive; when it is gone, offsets fall
     * back to the plain offset with no clamping.
     */
    private val weakChart: WeakReference<BarChart> = WeakReference(barChart)
    private val baseOffset = MPPointF()
    private val drawingOffset = MPPointF()

    init {
        initView()
    }

    private fun initView() {
        val root = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_bar_chart_marker_view, this)
        root.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        root.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    override fun getOffset(): MPPointF {
        return baseOffset
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val markerMarginHorizontal = DeviceUtils.dpToPx(4.0f, context)
        val markerMarginVertical = DeviceUtils.dpToPx(2.0f, context)

        val selfWidth = width.toFloat()

        drawingOffset.x = baseOffset.x
        drawingOffset.y = baseOffset.y

        val chart = weakChart.get()
        if (chart != null) {
            // Keeps the marker inside the viewport horizontally: if half its width would cross the
            // left edge it is pinned near that edge, past the right edge it is pinned near that
            // one, otherwise it is centred on posX. Example: width 100, posX 30, edge 20 gives a
            // pinned offset instead of -50.
            drawingOffset.x = if (posX - selfWidth / 2f < chart.viewPortHandler.contentLeft()) {
                chart.viewPortHandler.contentLeft() + markerMarginHorizontal - markerMarginVertical / 2 - posX
            } else if (posX + selfWidth / 2f > chart.width - chart.viewPortHandler.offsetRight()) { // check if self is too right in graph
                chart.width - chart.viewPortHandler.offsetRight() - markerMarginHorizontal + markerMarginVertical / 2 - selfWidth - posX
            } else {
                -selfWidth / 2f
            }
            // Cancels posY so the marker is drawn from the top of the chart, whatever the touched
            // bar's height.
            drawingOffset.y = -posY
        }
        return drawingOffset
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        val timeTv = findCachedView(R.id.battery_bar_chart_marker_view_time_tv) as TextView
        val valueTv = findCachedView(R.id.battery_bar_chart_marker_view_value_tv) as TextView
        listener.update(timeTv, valueTv, entry, highlight)
        // The listener may have changed the text, so the view is measured and laid out again
        // before drawing; without this the width used for clamping would be stale.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        val save = canvas.save()

        paint.color = context.resources.getColor(R.color.black_20)
        paint.strokeWidth = DeviceUtils.dpToPx(2.0f, context).toFloat()
        // The guide line runs from just above the marker's bottom edge down to the touched point;
        // it is drawn before the translate so it uses chart coordinates.
        canvas.drawLine(posX, posY + offset.y + height - DeviceUtils.dpToPx(4.0f, context), posX, posY, paint)

        canvas.restoreToCount(save)

        val translateSave = canvas.save()

        // Moves the origin to the clamped marker position so the view's own draw paints its
        // content there.
        canvas.translate(posX + offset.x, posY + offset.y)

        draw(canvas)

        canvas.restoreToCount(translateSave)
    }

    fun findCachedView(id: Int): View? {
        // The cache is created on first use; a missing id is stored as null and looked up again on
        // the next call.
        val theCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }

        return theCache[id] ?: findViewById<View>(id).also {
            theCache[id] = it
        }
    }

    interface OnBarChartMarkerViewUpdateListener {
        fun update(timeTv: TextView, valueTv: TextView, entry: Entry?, highlight: Highlight?)
    }

    companion object
}
