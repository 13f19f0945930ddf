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
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.lang.ref.WeakReference
import java.util.HashMap

class SolarControllerBatteryLineChartMarkerView(context: Context, lineChart: LineChart, onUpdateListener: ChartHighlightListener) : RelativeLayout(context), IMarker {

    private var viewCache: HashMap<Int, View>? = null
    private val paint = Paint()

    private val weakChart: WeakReference<LineChart> = WeakReference(lineChart)
    private val listener: ChartHighlightListener = onUpdateListener

    /**
     * Stored on each refresh so the dot colour can follow the data set that was touched.
     */
    private var currentHighlight: Highlight? = null
    /**
     * A second point supplied by the listener that gets its own ring, drawn alongside the touched
     * one.
     */
    private var anotherHighlight: AnotherHighlight? = null

    private val baseOffset = MPPointF()

    init {
        initView()
    }

    private fun initView() {
        val root = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_line_chart_marker_view, this)
        root.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        root.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    private fun getCurrentHighlightLineColor(): Int {
        // Green is the fallback when there is no highlight, the chart has been collected, or it
        // has no data or matching data set.
        var color = context.resources.getColor(R.color.chart_line_color_green)
        currentHighlight?.let { theHighlight ->
            weakChart.get()?.run {
                data?.let {
                    val chartLine = it.getDataSetByIndex(theHighlight.dataSetIndex)
                    chartLine?.let { chartLine ->
                        color = chartLine.color
                    }
                }
            }
        }
        return color
    }

    override fun getOffset(): MPPointF {
        return baseOffset
    }

    private fun drawAnotherHighLight(canvas: Canvas) {
        anotherHighlight?.also { theHighlight ->
            if (theHighlight.highlight != null) {

                // Two stacked circles, 5 dp in the given colour and then 3 dp in white, draw a
                // ring with a 2 dp rim.
                paint.color = context.resources.getColor(theHighlight.color)
                canvas.drawCircle(theHighlight.highlight.drawX, theHighlight.highlight.drawY, DeviceUtils.dpToPx(5.0f, context).toFloat(), paint)

                paint.color = context.resources.getColor(R.color.white)
                canvas.drawCircle(theHighlight.highlight.drawX, theHighlight.highlight.drawY, DeviceUtils.dpToPx(3.0f, context).toFloat(), paint)
            }
        }
    }

    private val drawingOffset = MPPointF()

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val markerMarginHorizontal = DeviceUtils.dpToPx(2.0f, context)

        val selfWidth = width.toFloat()

        drawingOffset.x = baseOffset.x
        drawingOffset.y = baseOffset.y

        val chart = weakChart.get()
        if (chart != null) {
            // Same horizontal clamping as the bar marker, but with only half of a 2 dp margin, so
            // the marker sits 1 dp beyond the viewport edge.
            drawingOffset.x = if (posX - selfWidth / 2f < chart.viewPortHandler.contentLeft()) {
                chart.viewPortHandler.contentLeft() - markerMarginHorizontal / 2 - posX
            } else if (posX + selfWidth / 2f > chart.width - chart.viewPortHandler.offsetRight()) { // check if self is too right in graph
                chart.width - chart.viewPortHandler.offsetRight() + markerMarginHorizontal / 2 - selfWidth - posX
            } else {
                -selfWidth / 2f
            }
            // Cancels posY so the marker box is drawn from the top of the chart.
            drawingOffset.y = -posY
        }
        return drawingOffset
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        // Must be set before drawing, since the ring colour is read from it.
        currentHighlight = highlight

        val timeTv = findCachedView(R.id.line_marker_view_left_time_tv) as TextView
        val valueTv = findCachedView(R.id.line_marker_view_left_value_tv) as TextView
        // The left labels go through hideValueLabel and the right labels through showValueLabel;
        // the listener decides what each one shows.
        listener.hideValueLabel(timeTv, valueTv, entry, highlight)

        val rightTimeTv = findCachedView(R.id.line_marker_view_right_time_tv) as TextView
        val rightValueTv = findCachedView(R.id.line_marker_view_right_value_tv) as TextView
        listener.showValueLabel(rightTimeTv, rightValueTv, entry, highlight)

        // Recomputed on every refresh; a null result means no second ring is drawn.
        anotherHighlight = listener.createHighlight(entry, highlight)

        // Text may have changed, so the view is measured again; the width is then used for
        // clamping in getOffsetForDrawingAtPoint.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        val save = canvas.save()

        // The touched point's ring is drawn first, then the second point's, then the guide line,
        // all in chart coordinates before the translate.
        paint.color = getCurrentHighlightLineColor()
        canvas.drawCircle(posX, posY, DeviceUtils.dpToPx(5.0f, context).toFloat(), paint)

        paint.color = context.resources.getColor(R.color.white)
        canvas.drawCircle(posX, posY, DeviceUtils.dpToPx(3.0f, context).toFloat(), paint)

        drawAnotherHighLight(canvas)

        paint.color = context.resources.getColor(R.color.black_20)
        paint.strokeWidth = DeviceUtils.dpToPx(2.0f, context).toFloat()
        // The line starts 4 dp above the marker's bottom edge and extends 8 dp below it, joining
        // the box to the plot area.
        canvas.drawLine(posX, posY + offset.y + height - DeviceUtils.dpToPx(4.0f, context), posX, posY + offset.y + height + DeviceUtils.dpToPx(8, context), paint)

        canvas.restoreToCount(save)

        val translateSave = canvas.save()

        // Moves the origin to the clamped marker position before the view draws itself.
        canvas.translate(posX + offset.x, posY + offset.y)

        draw(canvas)

        canvas.restoreToCount(translateSave)
    }

    fun findCachedView(id: Int): View? {
        val theCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }

        return theCache[id] ?: findViewById<View>(id).also {
            theCache[id] = it
        }
    }

    companion object
}
