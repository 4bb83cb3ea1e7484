/*
 * Seek bar that maps a list of recorded time segments onto one continuous integer progress range
 * and draws a time scale over its track. setDataSource copies the segments and gives each an
 * inclusive progress range sized by datePrecision. It then sets the maximum and groups the
 * durations by formatted time into dateDurations, which onDraw turns into boundary lines, labels
 * and 10-minute ticks. getDateAt, getProgressForDate and getNearestProgress convert between
 * progress and time using the stored ranges, so they only give useful results after a non-empty
 * setDataSource. Touch handling forwards thumb drags to the SeekBar and turns two-finger pinches
 * into changes of the view's layout width.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.playback.model.TimeSegment;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.ui.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 时间选择的进度条。
 */
public class TimeSeekbar extends SeekBar {

    /**
     * Upper limit for the zoom factor that computeScale returns; it starts at 3 and is recomputed
     * from the data on the first zoom in applyZoom.
     */
    private float maxScale = 3;// 最大的缩放倍数

    /**
     * Read by setDataSource when ranges are assigned, so changing it only affects data set
     * afterwards; getDatePrec and toPrecisionUnits each switch on this value.
     */
    public int datePrecision = 5;// 精度：1天，2小时，3分钟，4十秒，5秒；默认是秒

    private final static String TAG = "TimeSeekbar";
    private int originalWidth = 0;
    /**
     * Set to 1 when a second finger goes down and back to -1 when a pointer or the last finger
     * lifts; moves resize the view only in mode 1.
     */
    private int touchMode = -1;// 1:双指二次伸缩模式 -1:默认单指模式
    /**
     * Stays true from the second finger until ACTION_UP of the whole gesture, so single-finger
     * moves left over after a pinch are consumed without seeking.
     */
    private boolean isMultiTouch = false;
    /**
     * True only while a gesture that began on or near the thumb is being forwarded to the SeekBar.
     */
    private boolean isDragThumb = false;
    /**
     * Kept so onDraw can draw the thumb again above the ticks and isTouchOnThumb can test its
     * bounds; assigned only through setThumb.
     */
    private Drawable thumb;

    /**
     * Finger distance at the previous zoom step; computeScale multiplies scale by the ratio of the
     * new distance to this one.
     */
    private float lastTouchSpace = 0;
    /**
     * Copy-on-write list, so each for-each loop in the getters walks a snapshot taken when the
     * loop starts.
     */
    private List<TimeSegment> segments = new CopyOnWriteArrayList<TimeSegment>();

    /**
     * Milliseconds per pixel of track width, recomputed on every draw; 2 h of data on a 720 px
     * track gives 7,200,000 / 720 = 10,000.
     */
    private float unitsPerPixel = 0.0f;// 一个像素的单位
    /**
     * Filled only by accumulateDurations; drawTicks sorts the keys as strings, so the
     * left-to-right order of groups follows the text order of the formatted times.
     */
    private HashMap<String, Long> dateDurations = new HashMap<String, Long>();// key为格式化的日期时间，value为时间长度（秒）
    private Paint linePaint;
    private Paint textPaint;
    /**
     * A quarter of the view height, used as the label baseline and as tick endpoints.
     */
    private int labelY;

    public TimeSeekbar(Context context) {
        super(context);
        initPaints();
    }

    public TimeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TimeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Colors and text size come from resources; the same two paints are reused by every drawTicks
     * call.
     */
    private void initPaints() {
        int linesColor = getResources().getColor(R.color.time_seek_bar_lines_color);
        int textColor = getResources().getColor(R.color.time_seek_bar_text_color);
        linePaint = new Paint();
        linePaint.setColor(linesColor);
        linePaint.setStrokeWidth(2);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.file_text_size2));
    }

    /**
     * Besides the SeekBar's own handling, keeps the drawable for the extra thumb pass in onDraw
     * and the hit test in isTouchOnThumb.
     */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    /**
     * super.onDraw paints the track and thumb; the ticks are drawn over them and the thumb is then
     * drawn again so it stays above the lines. Synchronized on this view like setProgress,
     * setProgressByDate and setDataSource.
     */
    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 画上坐标
        drawTicks(canvas);
        canvas.restore();
        if (thumb != null) {
            canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            // 绘制thumb
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns the seconds in one progress unit: 1 for precision 5, 10 for 4, 60 for 3 and 3600 for
     * 2; precision 1 and any other value fall through to 1.
     */
    public long getDatePrec() {
        long datePrec = 1;
        switch (datePrecision) {
            case 5:
                datePrec = 1;
                break;
            case 3:
                datePrec = 60;
                break;
            case 2:
                datePrec = 3600;
                break;
            case 4:
                datePrec = 10;
                break;
            default:
                break;
        }
        return datePrec;
    }

    /*****
     * 画出时间刻度
     */
    private void drawTicks(Canvas canvas) {
        // From here on, x is measured from the left padding. onDraw restores the canvas before the
        // thumb block applies its own translate.
        canvas.translate(getPaddingLeft(), 0);
        // Total seconds over all groups; it is zero before any data is set, and then nothing is
        // drawn.
        long totalSeconds = 0;
        for (Long seconds : dateDurations.values()) {
            totalSeconds += seconds;
        }
        if(totalSeconds != 0){// to prevent exception divide by zero.
            // Padding is excluded so the scale spans only the track area, starting at the
            // translated origin.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight();
            labelY = height / 4;
            unitsPerPixel = totalSeconds * 1000f / width;
            ArrayList<String> dateTimes = new ArrayList<String>();
            dateTimes.addAll(dateDurations.keySet());
            // String order of the formatted keys decides the order in which groups are laid out.
            Collections.sort(dateTimes);
            float startX = 0;
            long measuredMilliseconds = 0;// 已画过的时间长度（毫秒）
            for (String dateTime : dateTimes) {
                // Each group starts where the previous group's time ends, at elapsed milliseconds
                // divided by milliseconds per pixel, and gets a full-height boundary line.
                startX = measuredMilliseconds / unitsPerPixel;
                canvas.drawLine(startX, 0, startX, getHeight(), linePaint);
                long dateDuration = (dateDurations.get(dateTime) * 1000);
                measuredMilliseconds += dateDuration;

                // Only groups longer than 20 minutes (1,200,000 ms) get their formatted time as a
                // label; a 15-minute group gets a boundary line but no text.
                if (dateDuration > 3600000L / 3L) { // 保证时间标注大于坐标的1/3间隔
                    canvas.drawText(dateTime, startX + 2, labelY, textPaint);
                }
                int tickCount;
                // 每小时画6个刻度，第6个为长刻度
                while (dateDuration >= 0) {
                    // The loop walks the group one hour at a time: a full hour gives 6 ticks 10
                    // minutes apart, the last one long, and a remainder gives floor(6 * remainder
                    // / 1 h) short ticks. Example: 90 minutes gives 6 ticks, then 3 for the
                    // remaining 30. For a whole number of hours a last pass with 0 left draws
                    // nothing.
                    tickCount = 6;
                    if (dateDuration < 3600000L) {
                        tickCount = (int) (6 * dateDuration / 3600000L);
                    }
                    for (int j = 0; j < tickCount; j++) {
                        // Ticks advance from the group's boundary line in steps of 10 minutes
                        // (600,000 ms) converted to pixels.
                        startX += 3600000L / 6.0f / unitsPerPixel;
                        // Short ticks run from half height to three quarters; the sixth tick of
                        // each full hour starts at a quarter of the height.
                        if (j < 5) {
                            canvas.drawLine(startX, labelY * 2, startX, height - labelY, linePaint);
                        } else {
                            canvas.drawLine(startX, labelY, startX, height - labelY, linePaint);
                        }
                    }
                    dateDuration -= 3600000L;
                }
            }
        }
    }

    /**
     * Finds the first segment whose inclusive range holds the progress and interpolates offset *
     * duration / unit count + startTime, truncated. Example: range [0,1] for 90 s starting at T,
     * progress 1 gives 1*90/2 = 45, so T+45. Progress past the last range gives the last endTime,
     * any other miss the first startTime, and no segments give 0.
     */
    public long getDateAt(int progress) {
        if (segments != null && segments.size() > 0) {
            long date;
            TimeSegment curSeg = null;
            for (TimeSegment seg : segments) {
                if (seg.startProgress <= progress && progress <= seg.endProgress) {
                    curSeg = seg;
                    break;
                }
            }
            if (curSeg != null) {
                date = (progress - curSeg.startProgress) * curSeg.duration / (curSeg.endProgress - curSeg.startProgress + 1) + curSeg.startTime;
            } else {
                TimeSegment lastSeg = segments.get(segments.size() - 1);
                if (progress > lastSeg.endProgress) {
                    date = lastSeg.endTime;
                } else {
                    date = segments.get(0).startTime;
                }
            }
            return date;
        } else {
            return 0;
        }
    }

    /**
     * Time under the thumb, by the same rules as getDateAt.
     */
    public long getCurDate() {
        return getDateAt(getProgress());
    }

    @Override
    synchronized public void setProgress(int progress){
        super.setProgress(progress);
    }

    /**
     * A result of -1 from getProgressForDate is passed on to setProgress unchanged.
     */
    synchronized public void setProgressByDate(long curDate) {
        setProgress(getProgressForDate(curDate));
    }

    /**
     * 把时间转化为进度
     * @param curDate
     * @return 如果无法对应到时间轴上，则返回-1
     */
    public int getProgressForDate(long curDate) {
        // Accepts dates up to 10 outside a segment on either side; the first segment that matches
        // and yields a progress within [0, getMax()] wins.
        if (segments != null && segments.size() > 0) {
            for (TimeSegment seg : segments) {
                if (seg.startTime - 10 <= curDate && seg.endTime + 10 >= curDate) {
                    // Uses the unit count (endProgress-startProgress+1), as getDateAt does. A
                    // result outside [0, getMax()] moves on to the next segment.
                    int progress = seg.startProgress + (int) ((curDate - seg.startTime) * (seg.endProgress - seg.startProgress + 1) / seg.duration);
                    // Example: 90 s over units [0,1] starting at T: T+45 gives 0 + 45*2/90 = 1,
                    // while T+90 gives 2, which is the next segment's start rather than this
                    // segment's end.
                    if (progress >= 0 && progress <= getMax()) {
                        return progress;
                    }
                }
            }
            // -1 means the date matched no segment; 0 means no data has been set, which is
            // indistinguishable from the first position.
            return -1;
        }else return 0;
    }

    /**
     * 获取最接近于给定的时间点的进度
     * @param curDate
     * @return
     */
    public int getNearestProgress(long curDate){
        // Same interpolation as getProgressForDate but without the [0, getMax()] check, so the
        // first matching segment's result is returned as is.
        if (segments != null && segments.size() > 0) {
            for (TimeSegment seg : segments) {
                if (seg.startTime - 10 <= curDate && seg.endTime + 10 >= curDate) {
                    return seg.startProgress + (int) ((curDate - seg.startTime) * (seg.endProgress - seg.startProgress + 1) / seg.duration);
                }
            }
            //如果时间点不对应任何分段，则执行如下计算
            TimeSegment lastSeg = segments.get(segments.size() - 1);
            TimeSegment firstSeg = segments.get(0);
            // Outside every segment the date is clamped to the first start or the last end; a date
            // between segments takes the start of the first segment beginning at or after it.
            // Example: segments ending at 100 and starting at 200, date 150 gives the second
            // segment's startProgress.
            if (curDate >= lastSeg.endTime) {
                return lastSeg.endProgress;
            } else if (curDate <= firstSeg.startTime) {
                return firstSeg.startProgress;
            } else {
                for (TimeSegment seg : segments) {
                    if(seg.startTime >= curDate && seg.endTime >= curDate){
                        return seg.startProgress;
                    }
                }
                // Reached only when no segment begins at or after the date.
                return lastSeg.endProgress;
            }
        }else return 0;
    }

    /**
     * An empty list only disables the bar; the previous segments, maximum and scale stay.
     * Otherwise the given TimeSegment objects themselves are added, receive their progress ranges,
     * and the maximum becomes the last segment's endProgress.
     */
    public synchronized void setDataSource(List<TimeSegment> segments) {
        if (segments.size() <= 0) {
            setEnabled(false);
        } else {
            setEnabled(true);
            this.segments.clear();
            this.segments.addAll(segments);
            // Must run before setMax, which reads endProgress of the last segment.
            assignSegmentRanges(this.segments, datePrecision);
            setMax(this.segments.get(this.segments.size() - 1).endProgress);
            invalidate();
        }
    }

    /**
     * Gives each segment a contiguous, inclusive progress range. Example: at precision 3,
     * durations 90 s and 60 s become 2 and 1 units, so [0,1] and [2,2]. A zero-unit segment gets
     * endProgress = startProgress-1, and the next segment starts at the same position.
     */
    private void assignSegmentRanges(List<TimeSegment> segments, int precision) {
        int start = 0;// 起始位置
        for (TimeSegment item : segments) {
            item.startProgress = start;
            // 每段占用的进度区间为[startProgress, endProgress]
            int lastOffset = toPrecisionUnits(item.duration, precision) - 1;
            // Zero units (zero duration, or a precision outside 1-5) make lastOffset -1, so the
            // range is empty and start does not move.
            item.endProgress = start + lastOffset;
            start += lastOffset + 1;// 累加前一段的长度
            Logger.debug(TAG, item.startProgress + "---" + item.endProgress + "\n");
        }
        // The duration groups are rebuilt on each setDataSource, so the drawn scale follows the
        // current segments.
        accumulateDurations(segments);
    }

    /**
     * 将T分段的时间长度累加进dateDurations中(单位为秒）<BR/>
     * 可能出现dateDurations是空。
     * 
     * @param segments
     */
    private void accumulateDurations(List<TimeSegment> segments) {
        // Each piece of a segment is credited to one key; pieces whose times format the same add
        // up, across segments too.
        dateDurations.clear();
        for (TimeSegment sg : segments) {
            String timeKey = formatTime(sg.startTime);
            // With split times, each piece from the previous boundary up to a split time goes to
            // that split time's key, and the tail up to endTime to the last split key. Example:
            // start 0, splits 100 and 250, end 300 gives 100 to key(100), 150 to key(250), then
            // the tail 50 also to key(250).
            if (sg.splitTimes != null && !sg.splitTimes.isEmpty()) {
                long start = sg.startTime;
                for (long eventTime : sg.splitTimes) {
                    timeKey = formatTime(eventTime);
                    if (dateDurations.containsKey(timeKey)) {
                        dateDurations.put(timeKey, dateDurations.get(timeKey) + (eventTime - start));
                    } else {
                        dateDurations.put(timeKey, eventTime - start);
                    }
                    start = eventTime;
                }
                dateDurations.put(timeKey, dateDurations.get(timeKey) + (sg.endTime - start));
            } else {
                // Without split times the whole length goes to the key of startTime.
                if (dateDurations.containsKey(timeKey)) {
                    dateDurations.put(timeKey, dateDurations.get(timeKey) + (sg.endTime - sg.startTime));
                } else {
                    dateDurations.put(timeKey, sg.endTime - sg.startTime);
                }
            }
        }
    }

    /**
     * 返回某表达日期长度的单位数量（进度的单位，即时间精度的单位）
     * @param date
     * @param precision
     * @return
     */
    private int toPrecisionUnits(long date, int precision) {
        // Rounds up to whole units: 125 s gives 13 at precision 4, 3 at precision 3 and 1 at
        // precision 2. Precision 5 uses the seconds directly, and any value outside 1-5 gives 0.
        int totalUnits = 0;
        switch (precision) {
            case 5:
                totalUnits = (int) date;
                break;
            case 3:
                totalUnits = (int) (date / 60 + (date % 60 != 0 ? 1 : 0));
                break;
            case 2:
                totalUnits = (int) (date / 3600 + (date % 3600 != 0 ? 1 : 0));
                break;
            case 1:
                totalUnits = (int) (date / 86400 + (date % 86400 != 0 ? 1 : 0));
                break;
            case 4:
                totalUnits = (int) (date / 10 + (date % 10 != 0 ? 1 : 0));
        }
        return totalUnits;
    }

    /**
     * Optional gate checked on each touch event; null means touches are always handled, and a
     * refusal makes onTouchEvent return false without changing any state.
     */
    public AllowTouchListener allowTouchListener;

    /**
     * Gestures that start near the thumb are passed to the SeekBar while the parent is told not to
     * intercept. A second finger switches to zoom mode, and until the last finger lifts the events
     * are consumed instead of seeking. A first touch away from the thumb is consumed as well, so a
     * tap alone does not move the progress.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(allowTouchListener == null || allowTouchListener.isTouchAllowed())
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Logger.debug(TAG, "ACTION_DOWN");
                    // Shows a no-content toast but still goes on handling the touch.
                    if (!isEnabled() || segments.size() <= 0) {// 当进度条处于不可用状态时，提示没有内容
                        ToastUtils.show(R.string.dlg_playback_no_item_msg);
                    }
                    if (isTouchOnThumb(event)) {
                        isDragThumb = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    Logger.debug(TAG, "ACTION_POINTER_DOWN");
                    // Starting distance for the pinch; entering zoom mode also cancels any thumb
                    // drag.
                    lastTouchSpace = getPointerSpacing(event);
                    touchMode = 1;
                    isMultiTouch = true;
                    isDragThumb = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    Logger.debug(TAG, "ACTION_POINTER_UP");
                    if (touchMode == 1) {
                        float spacing = getPointerSpacing(event);
                        // Applies the last finger distance before leaving zoom mode; later moves
                        // no longer resize.
                        applyZoom(computeScale(lastTouchSpace, spacing));
                        touchMode = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        float spacing = getPointerSpacing(event);
                        applyZoom(computeScale(lastTouchSpace, spacing));
                    }
                    break;
            }

            // 如果不是多指触摸下，则消费Seek触摸事件
            if (!isMultiTouch && isDragThumb) {
                //手指抬起
                if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                    isDragThumb = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.onTouchEvent(event);
            } else {
                //手指抬起
                if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                    Logger.debug(TAG, "ACTION_UP");
                    touchMode = -1;
                    isMultiTouch = false;
                }
                // Returning true for ACTION_DOWN keeps the gesture coming to this view without the
                // SeekBar seeing the down event.
                if (isMultiTouch || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {// 当最新的手指按下，但还没有滑动时（还没有任何手势时）
                    return true;
                } else return super.onTouchEvent(event);
            }
        }
        else {
            return false;
        }
    }

    /**
     * Running zoom factor across all pinches; never reset, and kept uncapped even when
     * computeScale returns the cap.
     */
    private float scale = 1.0f;

    /**
     * Multiplies the running scale by the ratio of the new finger distance to the last one, then
     * remembers the new distance. Example: scale 1.2 with fingers going from 100 px to 150 px
     * gives 1.8; anything above maxScale returns the cap.
     */
    private float computeScale(float preDist, float newDist) {
        scale = scale * (newDist / preDist);
        lastTouchSpace = newDist;
        Logger.debug(TAG, "lastTouchSpace:" + preDist + ",newDist:" + newDist + ",scale:" + scale);
        if (scale > maxScale) {
            return maxScale;
        } else {
            return scale;
        }
    }

    /**
     * The first call records the current width as the base and sets maxScale to ten times the last
     * endProgress per pixel, at least 1; end 3599 on a 1000 px bar gives about 36. The cap used on
     * that first step is still the initial 3. The new width is scale times the base, never
     * narrower, and onDraw recomputes milliseconds per pixel from it so the ticks spread out.
     */
    private void applyZoom(float scale) {
        ViewGroup.LayoutParams param = getLayoutParams();
        if (originalWidth == 0) {
            originalWidth = getWidth();
            maxScale = segments.size() > 0 ? (float) segments.get(segments.size() - 1).endProgress / originalWidth * 10 : 0;
            maxScale = maxScale >= 1 ? maxScale : 1;
        }
        int targetWidth = (int) (scale * originalWidth);
        param.width = targetWidth < originalWidth ? originalWidth : targetWidth;
        Logger.debug(TAG, "mOrginalWidth:" + originalWidth + ",WIDTH:" + param.width + ",HEIGHT:" + param.height);
        setLayoutParams(param);
        requestLayout();
    }

    private boolean isTouchOnThumb(MotionEvent event) {
        return isTouchInBounds(thumb.getBounds(), (int) event.getX(), (int) event.getY());
    }

    /**
     * Accepts points within three thumb widths to the left or right and one and a half heights
     * above or below; an empty rectangle never matches. Example: a 20 px thumb at left 100 accepts
     * x from 40 up to, but not including, 180.
     */
    public boolean isTouchInBounds(Rect bounds, int x, int y) {
        int radiusX = (int) ((bounds.right - bounds.left) * 3.0);
        int radiusY = (int) ((bounds.bottom - bounds.top) * 1.5);
        if (bounds.left < bounds.right && bounds.top < bounds.bottom // check
                // positive
                // area
                && x >= bounds.left - radiusX && x < bounds.right + radiusX && y >= bounds.top - radiusY
                && y < bounds.bottom + radiusY) {
            return true;
        }
        return false;
    }

    /** Determine the space between the first two fingers */
    public static float getPointerSpacing(MotionEvent event) {
        // Returns 0 with a single pointer, otherwise the straight-line distance between pointers 0
        // and 1.
        if (event.getPointerCount() <= 1)
            return 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setAllowTouchListener(AllowTouchListener allowTouchListener) {
        this.allowTouchListener = allowTouchListener;
    }

    /**
     * Timestamps here are in seconds and are turned into milliseconds for TimeFormatUtil.
     */
    private String formatTime(long timestamp) {
        return TimeFormatUtil.formatDateTime(1000L * timestamp, false);
    }
}
