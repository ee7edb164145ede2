package com.zenlelia.wcgd.pvs.ui.history.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录像时间尺: a ruler over the searched range (seconds from the first segment's begin), with the recorded parts
 * drawn on it and a cursor. Dragging moves the cursor and reports the offset under it; letting go reports the
 * final offset.
 */
public class TimeRuleView extends View {

    /** Clock-time labels along the ruler. */
    private static final int LABELS = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat mLabelFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final float mDensity;

    private int mMaxTime;
    private long mBeginSeconds;
    private int mCurrentTime;
    private String mCurTime = "";
    private List<TimePart> mTimePartList = new ArrayList<>();
    private OnTimeChangedListener mListener;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param totalSeconds      length of the ruler in seconds
     * @param firstBeginSeconds epoch seconds of offset 0, for the clock labels
     */
    public void setMaxTime(int totalSeconds, long firstBeginSeconds) {
        mMaxTime = Math.max(0, totalSeconds);
        mBeginSeconds = firstBeginSeconds;
        mCurrentTime = Math.min(mCurrentTime, mMaxTime);
        invalidate();
    }

    /**
     * Text shown over the cursor ("HH:mm:ss").
     */
    public void setCurTime(String curTime) {
        mCurTime = curTime;
        invalidate();
    }

    public void setTimePartList(List<TimePart> timePartList) {
        mTimePartList = timePartList;
        invalidate();
    }

    /**
     * Puts the cursor at an offset in seconds; no listener call.
     */
    public void setCurrentTime(int offsetSeconds) {
        mCurrentTime = Math.max(0, Math.min(offsetSeconds, mMaxTime));
        invalidate();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    private float margin() {
        return 24 * mDensity;
    }

    private float xOf(int time) {
        float width = getWidth() - 2 * margin();
        return margin() + (mMaxTime > 0 ? width * time / mMaxTime : 0);
    }

    private int timeAt(float x) {
        float width = getWidth() - 2 * margin();
        if (mMaxTime <= 0 || width <= 0) {
            return 0;
        }
        int time = Math.round((x - margin()) / width * mMaxTime);
        return Math.max(0, Math.min(time, mMaxTime));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float barTop = height * 0.35f;
        float barBottom = height * 0.6f;
        canvas.drawColor(0xFFF2F2F2);

        // Track, then the recorded parts.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFD0D0D0);
        canvas.drawRect(xOf(0), barTop, xOf(mMaxTime), barBottom, mPaint);
        mPaint.setColor(0xFF43A047);
        for (TimePart part : mTimePartList) {
            canvas.drawRect(xOf(part.startTime), barTop, xOf(part.endTime), barBottom, mPaint);
        }

        // Ticks with clock labels.
        mPaint.setColor(0xFF616161);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= LABELS && mMaxTime > 0; i++) {
            int time = mMaxTime * i / LABELS;
            float x = xOf(time);
            canvas.drawRect(x - mDensity / 2, barBottom, x + mDensity / 2, barBottom + 4 * mDensity, mPaint);
            String label = mLabelFormat.format(new Date((mBeginSeconds + time) * 1000));
            canvas.drawText(label, x, height - 4 * mDensity, mPaint);
        }

        // Cursor and its time.
        float cursor = xOf(mCurrentTime);
        mPaint.setColor(0xFFE53935);
        canvas.drawRect(cursor - mDensity, barTop - 4 * mDensity, cursor + mDensity, barBottom + 4 * mDensity, mPaint);
        if (mCurTime != null) {
            float half = mPaint.measureText(mCurTime) / 2;
            float x = Math.max(half, Math.min(cursor, getWidth() - half));
            canvas.drawText(mCurTime, x, barTop - 8 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the cursor jumps to the touched point
            case MotionEvent.ACTION_MOVE:
                mCurrentTime = timeAt(event.getX());
                invalidate();
                if (mListener != null) {
                    mListener.onTimeChanged(mCurrentTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
                mCurrentTime = timeAt(event.getX());
                invalidate();
                if (mListener != null) {
                    mListener.onTiemToLastChanged(mCurrentTime);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A recorded part, in seconds from the first segment's begin.
     */
    public static class TimePart {
        public int startTime;
        public int endTime;
    }

    public interface OnTimeChangedListener {
        /**
         * While dragging: the offset in seconds under the cursor.
         */
        void onTimeChanged(int time);

        /**
         * On letting go: the offset in seconds to play from.
         */
        void onTiemToLastChanged(int time);
    }
}
