package com.jaltatia.ipc.ui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.PagerAdapter;

import app.device.Logger;

import com.fast.ipc.R;
import androidx.viewpager.widget.ViewPager;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chart view group that shows one histogram per day, week or month page in a pager. Each page
 * position maps to a period counted forward from mMinCalendar, and mDayCalendar, mWeekCalendar and
 * mMonthCalendar hold the start of the period being shown in each mode.
 */
public class ChartStatisticsViewGroup extends RelativeLayout implements ViewPager.OnPageChangeListener,
        HistogramView.RefreshControl, ChartViewPager.ViewPagerRefreshListener, HistogramView.ColumnCallback {
    private static final String TAG = ChartStatisticsViewGroup.class.getSimpleName();
    private ChartViewPager mViewPager;
    private ChartPagerAdapter mPagerAdapter;
    private ChartRefreshListener mRefreshListener;
    private PageNavigationListener mPageNavigationListener;

    private SparseArray<HistogramView> mHistogramViews = new SparseArray<>();

    // 0: day, 1: week, 2: month
    private int mDisplayMode = 1;
    private int mCurrentPosition;

    private GregorianCalendar mDayCalendar;
    private GregorianCalendar mWeekCalendar;
    private GregorianCalendar mMonthCalendar;
    private GregorianCalendar mMinCalendar;
    private GregorianCalendar mMaxCalendar;

    /**
     * Set around every setCurrentItem call made from code, so that onPageSelected only records the
     * new position and does not shift the calendars a second time.
     */
    private boolean mProgrammaticChange = false;

    private boolean mExpanded = false;
    private int mEmptyBarColor;
    private int mTextColor;
    private int mSelectedTextColor;
    private int mBarColor;
    private int mSelectedBarColor;

    public ChartStatisticsViewGroup(Context context) {
        this(context, null);
    }

    public ChartStatisticsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartStatisticsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * initCalendars must run before setAdapter, because the adapter's page count and page
     * positions are computed from mMinCalendar and mMaxCalendar.
     */
    private void initViews() {
        initCalendars();
        mViewPager = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_passenger_statistics_view_group
                , this, true).findViewById (R.id.chart_passenger_flow_view_pager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setRefreshEnableListener(this);
        mPagerAdapter = new ChartPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // Raises the flag so the initial jump is treated as programmatic. onPageSelected then only
        // stores the position and leaves the calendars unchanged.
        mProgrammaticChange = true;
        mViewPager.setCurrentItem(getPositionOfDate(getCalendar(), mDisplayMode) - 1, false);
        mProgrammaticChange = false;
    }

    /**
     * All calendars use a fixed GMT+8 zone, so period boundaries do not follow the device's zone.
     * mMaxCalendar starts at the current time and can be changed later through setMaxTime.
     */
    private void initCalendars() {
        mDayCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        mWeekCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        mMonthCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        mMinCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        mMaxCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        IpcUtils.resetToDayStart(mDayCalendar);
        setDefaultCalendarInWeek(mWeekCalendar);
        setDefaultCalendarInMonth(mMonthCalendar);
        setCalendarToTenYearsBefore(mMinCalendar);
    }

    /**
     * The lower bound is January 1, ten years before the current year. Position 1 of every mode is
     * counted from this date.
     */
    private void setCalendarToTenYearsBefore(GregorianCalendar gregorianCalendar) {
        gregorianCalendar.add(Calendar.YEAR, -10);
        gregorianCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
        IpcUtils.resetToDayStart(gregorianCalendar);
        Logger.log(TAG, "setCalendarToTenYearsBefore = year = " + gregorianCalendar.get(Calendar.YEAR));
    }

    /**
     * The pager fires onPageSelected only when the position actually changes. For a jump of
     * exactly one page, the histogram that is already built is refreshed here, since that page
     * holds data for the old neighbour.
     */
    private void setCurrentItem(int position) {
        int posDistanceReduceToCurrent = Math.abs(position - mCurrentPosition);
        Logger.log(TAG, "setCurrentItem: positionReduce = " + posDistanceReduceToCurrent);
        mProgrammaticChange = true;
        mViewPager.setCurrentItem(position, false);
        mProgrammaticChange = false;
        if (posDistanceReduceToCurrent == 1) {
            updateHistogram(mHistogramViews.get(position), mDisplayMode, position, false);
        }
    }

    private void setDefaultCalendarInMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        IpcUtils.resetToDayStart(calendar);
    }

    private void setDefaultCalendarInWeek(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        IpcUtils.resetToDayStart(calendar);
    }

    /**
     * Moves to the next period. getPositionOfDate counts from 1 while pager positions count from
     * 0, which is why every branch subtracts 1. In week mode, if the week calendar maps to week
     * 53, the result is page 52.
     */
    public void showNext() {
        int currentPos;
        switch (mDisplayMode) {
            case 0: {
                mDayCalendar.add(Calendar.DATE, 1);
                int pos = getPositionOfDate(mDayCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            case 1: {
                mWeekCalendar.add(Calendar.DATE, 7);
                int pos = getPositionOfDate(mWeekCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            case 2: {
                mMonthCalendar.add(Calendar.MONTH, 1);
                int pos = getPositionOfDate(mMonthCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            default:
                currentPos = 0;
                break;
        }
        setCurrentItem(currentPos);
    }

    public void showPrevious() {
        int currentPos;
        switch (mDisplayMode) {
            case 0: {
                mDayCalendar.add(Calendar.DATE, -1);
                int pos = getPositionOfDate(mDayCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            case 1: {
                mWeekCalendar.add(Calendar.DATE, -7);
                int pos = getPositionOfDate(mWeekCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            case 2: {
                mMonthCalendar.add(Calendar.MONTH, -1);
                int pos = getPositionOfDate(mMonthCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            default:
                currentPos = 0;
                break;
        }
        setCurrentItem(currentPos);
    }

    /**
     * Rebuilds every page for the new mode. It then jumps to the calendar of that mode without
     * shifting it, because the change is flagged as programmatic.
     */
    public ChartStatisticsViewGroup setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        mProgrammaticChange = true;
        mPagerAdapter.notifyDataSetChanged();
        int currentPos;
        switch (displayMode) {
            case 1: {
                currentPos = getPositionOfDate(mWeekCalendar, displayMode);
                break;
            }
            case 2: {
                currentPos = getPositionOfDate(mMonthCalendar, displayMode);
                break;
            }
            case 0: {
                currentPos = getPositionOfDate(mDayCalendar, displayMode);
                break;
            }
            default:
                currentPos = 0;
        }
        mViewPager.setCurrentItem(currentPos - 1, false);
        mProgrammaticChange = false;
        return this;
    }

    public GregorianCalendar getCalendar() {
        switch (mDisplayMode) {
            case 0:
                return (GregorianCalendar) mDayCalendar.clone();
            case 1:
                return (GregorianCalendar) mWeekCalendar.clone();
            case 2:
                return (GregorianCalendar) mMonthCalendar.clone();
            default:
                return null;
        }
    }

    /**
     * Normalises the given time to the start of the period for the current mode: the day, the
     * Sunday of its week, or the first of its month. The pager then moves to that page.
     */
    public ChartStatisticsViewGroup setCalendar(Calendar calendar) {
        int currentPos;
        Logger.log(TAG, "setCalendar: time = " + calendar.getTimeInMillis());
        switch (mDisplayMode) {
            case 0: {
                mDayCalendar.setTimeInMillis(calendar.getTimeInMillis());
                IpcUtils.resetToDayStart(mDayCalendar);
                int pos = getPositionOfDate(mDayCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            }
            case 1: {
                mWeekCalendar.setTimeInMillis(calendar.getTimeInMillis());
                setDefaultCalendarInWeek(mWeekCalendar);
                int pos = getPositionOfDate(mWeekCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;

            }
            case 2:
                mMonthCalendar.setTimeInMillis(calendar.getTimeInMillis());
                setDefaultCalendarInMonth(mMonthCalendar);
                int pos = getPositionOfDate(mMonthCalendar, mDisplayMode);
                currentPos = pos - 1;
                break;
            default:
                currentPos = 0;
                break;
        }
        setCurrentItem(currentPos);
        return this;
    }

    public GregorianCalendar getMinCalendar() {
        return (GregorianCalendar) mMinCalendar.clone();
    }

    public GregorianCalendar getMaxCalendar() {
        return (GregorianCalendar) mMaxCalendar.clone();
    }

    /**
     * Only moves the upper bound. Pages are not rebuilt until refreshPages or setDisplayMode is
     * called.
     */
    public void setMaxTime(long time) {
        mMaxCalendar.setTimeInMillis(time);
    }

    /**
     * For a swipe made by the user, the difference between the new and old positions is applied to
     * the calendar of the current mode. For example, moving from page 100 to page 102 in week mode
     * adds 14 days.
     */
    @Override
    public void onPageSelected(int position) {
        // 此方法会在调用setCurrentItem方法时被调用
        // 如果onPageSelected方法中有刷新动画，进入此方法时应避免
        // 以上情况通过mProgrammaticChange来区分
        Logger.d(TAG, "onPageSelected: mCurrentPosition = " + mCurrentPosition + "; position = " + position);
        // 同一个位置不需要处理
        if (mCurrentPosition == position) {
            return;
        }
        // 程序切换记录当前pos即可，不需要执行此方法（直接切换当前页的情况除外，此情况会在pos相同时不走这里）
        if (mProgrammaticChange) {
            mCurrentPosition = position;
            return;
        }
        // 单次变化的日期计算，利用前后pos差值进行计算
        switch (mDisplayMode) {
            case 0:
                mDayCalendar.add(Calendar.DATE, position - mCurrentPosition);
                break;
            case 1:
                mWeekCalendar.add(Calendar.DATE, (position - mCurrentPosition) * 7);
                break;
            case 2:
                mMonthCalendar.add(Calendar.MONTH, position - mCurrentPosition);
                break;
        }
        // 针对前后切换页进行图表更新
        updateHistogram(mHistogramViews.get(position), mDisplayMode, position, false);

        if (mPageNavigationListener != null) {
            if (mCurrentPosition > position) {
                mPageNavigationListener.onNavigateBackward(this);
            } else if (mCurrentPosition < position) {
                mPageNavigationListener.onNavigateForward(this);
            }
        }
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        if (mRefreshListener != null) {
            mRefreshListener.setRefreshEnable(enable);
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Turns the comparison bars for the previous period on or off. When they are turned off, the
     * selected column is pulled back inside the valid range through resolveColumn.
     */
    public ChartStatisticsViewGroup toggleExpanded() {
        HistogramView histogramView = mHistogramViews.get(mCurrentPosition);
        if (histogramView == null) {
            return this;
        }
        if (!histogramView.isSecondRectEnable()) {
            histogramView.setSecondRectEnable(true).setSecondLabelEnable(isSecondLabelVisible(histogramView, histogramView.getColumnIndex())).invalidate();
            mExpanded = true;
        } else {
            histogramView.setSecondRectEnable(false).setSecondLabelEnable(false).selectColumn(true, resolveColumn(histogramView, histogramView.getColumnIndex())).invalidate();
            mExpanded = false;
        }
        return this;
    }

    public void refreshPages() {
        mPagerAdapter.notifyDataSetChanged();
    }


    public ChartStatisticsViewGroup setRefreshListener(ChartRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
        return this;
    }

    public ChartStatisticsViewGroup setPageNavigationListener(PageNavigationListener listener) {
        mPageNavigationListener = listener;
        return this;
    }

    public ChartStatisticsViewGroup setBarColors(@ColorInt int baseColor, @ColorInt int highlightColor) {
        mBarColor = baseColor;
        mSelectedBarColor = highlightColor;
        return this;
    }

    public ChartStatisticsViewGroup setTextColors(@ColorInt int normalColor, @ColorInt int highlightColor) {
        mSelectedTextColor = highlightColor;
        mTextColor = normalColor;
        return this;
    }

    public ChartStatisticsViewGroup setEmptyBarColor(@ColorInt int barColor) {
        mEmptyBarColor = barColor;
        return this;
    }

    /**
     * Returns a 1-based index of the period that contains calendar, counted from mMinCalendar. In
     * month mode, March two years after the minimum year gives 2*12+3 = 27. In week and day modes,
     * the length of each whole year is added in turn, then the WEEK_OF_YEAR or DAY_OF_YEAR value
     * is added for the current year.
     */
    private int getPositionOfDate(Calendar calendar, int mode) {
        int position = 0;
        Calendar iteratorCalendar = (Calendar) mMinCalendar.clone();
        switch (mode) {
            case 2:
                // The month index ignores the month of the minimum calendar. This holds because
                // that calendar is always set to January.
                return (calendar.get(Calendar.YEAR)-iteratorCalendar.get(Calendar.YEAR))*12+(calendar.get(Calendar.MONTH)+1);
            case 1:
                int weekYear = calendar.get(Calendar.YEAR);
                if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                    weekYear++;
                }
                while (iteratorCalendar.get(Calendar.YEAR) < weekYear) {
                    position += iteratorCalendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
                    iteratorCalendar.add(Calendar.YEAR, 1);
                }
                position += calendar.get(Calendar.WEEK_OF_YEAR);
                break;
            case 0:
                while (iteratorCalendar.get(Calendar.YEAR) < calendar.get(Calendar.YEAR)) {
                    position += iteratorCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                    iteratorCalendar.add(Calendar.YEAR, 1);
                }
                position += calendar.get(Calendar.DAY_OF_YEAR);
                break;
        }
        return position;
    }

    /**
     * The index is used as a 0-based offset from mMinCalendar. In week mode it starts from the
     * Sunday on or before the minimum date.
     */
    private Calendar getPeriodStart(int index, int displayMode) {
        GregorianCalendar start = (GregorianCalendar) mMinCalendar.clone();
        switch (displayMode) {
            case 0:
                start.add(Calendar.DATE, index);
                break;
            case 1:
                start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                start.add(Calendar.DATE, index * 7);
                break;
            case 2:
                start.add(Calendar.MONTH, index);
                break;
        }
        return start;
    }

    /**
     * The end is exclusive. In month mode the number of days in the start month is added, so a
     * start of February 1 in a non-leap year gives an end of March 1.
     */
    private Calendar getPeriodEnd(int index, int displayMode) {
        Calendar startTime = getPeriodStart(index, displayMode);
        GregorianCalendar end = (GregorianCalendar) startTime.clone();
        switch (displayMode) {
            case 0:
                end.add(Calendar.DATE, 1);
                break;
            case 1:
                // end is startTime's next sunday
                end.add(Calendar.DATE, 7);
                break;
            case 2:
                int actualMaximum = ((GregorianCalendar) startTime).getActualMaximum(Calendar.DATE);
                end.add(Calendar.DATE, actualMaximum);
                break;
        }
        return end;
    }

    /**
     * When initDataSet is true, a newly inflated page gets its colours, callbacks, axis layout and
     * data ranges. Every call also reapplies the expanded state and the selected column.
     */
    private void updateHistogram(HistogramView histogramView, int displayMode, int position, boolean initDataSet) {
        if (histogramView == null) {
            return;
        }
        if (initDataSet) {
            histogramView
                    .setSolidColor(mEmptyBarColor)
                    .setSecondGradientColors(mTextColor, mSelectedTextColor)
                    .setHighlightColors(mBarColor, mSelectedBarColor);
            histogramView.setRefreshListener(this);
            histogramView.setColumnCallback(this);
        }


        switch (displayMode) {
            case 0: {
                if (initDataSet) {
                    // There are 24 hourly columns grouped in threes, so there are eight axis
                    // labels: 0, 3, 6 and so on up to 21.
                    String[] labels = new String[8];
                    for (int i = 0; i < labels.length; i++) {
                        labels[i] = i * 3 + getResources().getString(R.string.chart_time_suffix);
                    }
                    histogramView.setColumnCount(24).setGroupLayout(3, 0).setAxisTexts(labels);
                }
                break;
            }
            case 1: {
                if (initDataSet) {
                    histogramView.setColumnCount(7).setGroupLayout(1, 0).setAxisTexts(new String[]{getResources().getString(R.string.common_sunday),
                            getResources().getString(R.string.common_monday),
                            getResources().getString(R.string.common_tuesday),
                            getResources().getString(R.string.common_wednesday),
                            getResources().getString(R.string.common_thursday),
                            getResources().getString(R.string.common_friday),
                            getResources().getString(R.string.common_saturday)});
                }
                break;
            }
            case 2: {

                // The offset is the number of days from the month's first weekday forward to the
                // next Sunday. For example, a month starting on Wednesday (4) gives (1-4+7)%7 = 4.
                // Month pages are re-laid out on every call, because this offset depends on
                // mMonthCalendar.
                int firstDayOfWeek = Calendar.SUNDAY;
                int firstColumnOffest = ((firstDayOfWeek - mMonthCalendar.get(Calendar.DAY_OF_WEEK)) + 7) % 7;
                histogramView.setColumnCount(31).setGroupLayout(7, firstColumnOffest).setAxisSuffix(getResources().getString(R.string.chart_date_suffix));
                break;
            }
        }

        if (initDataSet) {
            if (mPageNavigationListener != null) {
                histogramView.setRecInfo(mPageNavigationListener.getHighlightedRange(this, getPeriodStart(position, displayMode), getPeriodEnd(position, displayMode), displayMode));
                // The dimmed series comes from the period one page earlier. For page 0 this asks
                // for the period just before mMinCalendar.
                histogramView.setSecondRecInfo(mPageNavigationListener.getDimmedRange(this, getPeriodStart(position - 1, displayMode), getPeriodEnd(position - 1, displayMode), displayMode));
            }
        }
        if (mExpanded) {
            histogramView.setSecondRectEnable(true);
        } else {
            histogramView.setSecondRectEnable(false);
        }
        // Selects the column of the max time when it falls inside the shown period. Otherwise the
        // value is -1 and no column is selected.
        int index = getOffsetFromCurrent(displayMode, mMaxCalendar);
        histogramView.selectColumn(index != -1, index).invalidate();
    }

    /**
     * Returns the column that calendar falls in within the current period of the given mode, or -1
     * when it lies outside that period. Day mode gives the hour, week mode the number of days
     * since Sunday, and month mode the day of month minus 1.
     */
    private int getOffsetFromCurrent(int displayMode, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DATE);
        switch (displayMode) {
            case 0: {
                int currentYear = mDayCalendar.get(Calendar.YEAR);
                int currentMonth = mDayCalendar.get(Calendar.MONTH);
                int currentDay = mDayCalendar.get(Calendar.DAY_OF_MONTH);
                if (currentYear == year && currentMonth == month && day == currentDay) {
                    return calendar.get(Calendar.HOUR_OF_DAY) - mDayCalendar.get(Calendar.HOUR_OF_DAY);
                }
                break;
            }
            case 1: {
                // Both dates must fall in the same week. The distance in days is then taken from
                // the day-mode positions.
                int positionInCalendar = getPositionOfDate(calendar, 1);
                int positionOfCurrent = getPositionOfDate(mWeekCalendar, 1);
                int weekInCalendar = getPositionOfDate(calendar, 0);
                int weekInCurrent = getPositionOfDate(mWeekCalendar, 0);
                if (positionInCalendar == positionOfCurrent) {
                    return weekInCalendar - weekInCurrent;
                }
                break;
            }
            case 2: {
                int currentYear = mMonthCalendar.get(Calendar.YEAR);
                int currentMonth = mMonthCalendar.get(Calendar.MONTH);
                if (currentYear == year && currentMonth == month) {
                    return calendar.get(Calendar.DATE) - mMonthCalendar.get(Calendar.DATE);
                }
                break;
            }
        }
        return -1;
    }

    @Override
    public String getRecTopText(int index) {
        switch (mDisplayMode) {
            default:
            case 2:
            case 1:
                return "";
            case 0: {
                return index + getResources().getString(R.string.chart_time_suffix) + getResources().getString(R.string.chart_time_separator)
                        + (index + 1) + getResources().getString(R.string.chart_time_suffix);
            }
        }
    }

    @Override
    public String getRecBottomText(int index) {
        return formatLabel(index, mDayCalendar, mWeekCalendar, mMonthCalendar);
    }

    @Override
    public String getSecondTopText(int index) {
        return getRecTopText(index);
    }

    @Override
    public String getSecondBottomText(int index) {
        // Labels for the comparison bars are built from copies of the calendars moved back by one
        // period, so the shown calendars stay unchanged.
        GregorianCalendar yesterday = (GregorianCalendar) mDayCalendar.clone();
        GregorianCalendar lastWeek = (GregorianCalendar) mWeekCalendar.clone();
        GregorianCalendar lastMonth = (GregorianCalendar) mMonthCalendar.clone();
        yesterday.add(Calendar.DATE, -1);
        lastWeek.add(Calendar.DATE, -7);
        lastMonth.add(Calendar.MONTH, -1);
        return formatLabel(index, yesterday, lastWeek, lastMonth);
    }

    private String formatLabel(int index, Calendar day, Calendar week, Calendar month) {
        switch (mDisplayMode) {
            default:
                return "";
            case 0: {
                // Calendar.MONTH is 0-based, so 1 is added to get the month number that is
                // displayed.
                return day.get(Calendar.MONTH) + 1 + getResources().getString(R.string.common_month) +
                        day.get(Calendar.DATE) + getResources().getString(R.string.common_day);
            }
            case 1: {
                GregorianCalendar newWeek = (GregorianCalendar) week.clone();
                newWeek.add(Calendar.DATE, index);
                return newWeek.get(Calendar.MONTH) + 1 + getResources().getString(R.string.common_month) +
                        newWeek.get(Calendar.DATE) + getResources().getString(R.string.common_day);
            }
            case 2: {
                return month.get(Calendar.MONTH) + 1 + getResources().getString(R.string.common_month) + (index + 1)
                        + getResources().getString(R.string.common_day);
            }
        }
    }

    /**
     * A column is drawn only up to the max time's column and only within the length of
     * mMonthCalendar's month. For example, index 30 is hidden in a 30-day month.
     */
    @Override
    public boolean isFirstRectVisible(HistogramView view, int index) {
        if (index == -1) {
            return false;
        }
        int maxPosition = getOffsetFromCurrent(mDisplayMode, mMaxCalendar);
        int maxDateOfCurrentMonth = mMonthCalendar.getActualMaximum(Calendar.DATE) - 1;
        return (maxPosition == -1 || index <= maxPosition) && index <= maxDateOfCurrentMonth;
    }

    @Override
    public boolean isSecondLabelVisible(HistogramView view, int index) {
        if (index == -1) {
            return false;
        }
        // The comparison label is shown only for days that exist in the previous month. For
        // example, indices 29 and 30 are hidden when that month is February in a non-leap year.
        GregorianCalendar lastMonthCalendar = (GregorianCalendar) mMonthCalendar.clone();
        lastMonthCalendar.add(Calendar.MONTH, -1);
        int maxDateOfLastMonth = lastMonthCalendar.getActualMaximum(Calendar.DATE);
        return index <= maxDateOfLastMonth - 1;
    }

    /**
     * This only applies while the comparison bars are off. It clamps an index past the max time or
     * past the month's end back to the last valid column. Otherwise it returns -1.
     */
    @Override
    public int resolveColumn(HistogramView view, int index) {
        int maxPosition = getOffsetFromCurrent(mDisplayMode, mMaxCalendar);
        int maxDateOfCurrentMonth = mMonthCalendar.getActualMaximum(Calendar.DATE) - 1;
        if (!view.isSecondRectEnable()) {
            if (maxPosition != -1 && index > maxPosition) {
                return maxPosition;
            }

            if (index > maxDateOfCurrentMonth) {
                return maxDateOfCurrentMonth;
            }
        }
        return -1;
    }

    class ChartPagerAdapter extends PagerAdapter {

        /**
         * The page count equals the 1-based position of the max time, so the last page is the
         * period that contains mMaxCalendar.
         */
        @Override
        public int getCount() {
            return getPositionOfDate(mMaxCalendar, mDisplayMode);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page,
            // which is how a change of mode or range is applied.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.log(TAG, "destroyItem: position = " + position);
            container.removeView((View) object);
            // Keeps mHistogramViews limited to the pages that are currently attached. Lookups for
            // pages that have been destroyed return null, and updateHistogram ignores them.
            mHistogramViews.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger.d(TAG, "instantiateItem: position = " + position);
            View positionLayout = LayoutInflater.from(getContext()).inflate(R.layout.listitem_histogram_view, container, false);
            HistogramView histogramView = positionLayout.findViewById(R.id.chart_histogram_view);
            updateHistogram(histogramView, mDisplayMode, position, true);
            mHistogramViews.put(position, histogramView);
            container.addView(positionLayout);
            return positionLayout;
        }
    }

    interface ChartRefreshListener {
        void setRefreshEnable(boolean enable);
    }

    interface PageNavigationListener {
        void onNavigateBackward(ChartStatisticsViewGroup viewGroup);

        void onNavigateForward(ChartStatisticsViewGroup viewGroup);

        int[] getHighlightedRange(View view, Calendar startTime, Calendar endTime, int displayMode);

        int[] getDimmedRange(View view, Calendar startTime, Calendar endTime, int displayMode);
    }
}
