package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlelia.wcgd.pvs.module.bean.HVideoTimeBean;
import com.zenlelia.wcgd.pvs.module.bean.RuleBean;
import com.zenlelia.wcgd.pvs.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Horizontal time ruler for history playback. The recorded segments given to
 * {@link #setDates(List)} are drawn as bars on a time axis (10-minute ticks, labelled hours); the
 * user drags the axis under a fixed cursor in the middle. When a drag ends the listener gets
 * {@link OnValueChangeListener#OnRuleValueChange} with the segment under the cursor, the cursor time
 * as "yyyy-MM-dd HH:mm" and that segment's index in the list, or
 * {@link OnValueChangeListener#OnRuleInvalidTime()} when the cursor is outside every segment.
 * The entries are HVideoTimeBeans; a segment runs from its begin to its end second.
 */
public class RuleView extends View {

    public interface OnValueChangeListener {
        void OnRuleValueChange(RuleBean value, String time, int c);

        void OnRuleInvalidTime();
    }

    /** Ruler scale: seconds per dp (one hour = 360 dp). */
    private static final float SECONDS_PER_DP = 10f;
    private static final int TICK = 600;
    private static final int HOUR = 3600;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSegmentPaint = new Paint();
    private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final float mSecPerPx;

    private final List<HVideoTimeBean> mDates = new ArrayList<>();
    /** Time under the cursor, epoch seconds. */
    private double mCursor = System.currentTimeMillis() / 1000L;
    private float mLastX;
    private boolean mDragged;
    private OnValueChangeListener mListener;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mSecPerPx = SECONDS_PER_DP / mDensity;
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(mDensity);
        mSegmentPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        mCursorPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        mCursorPaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows these recorded segments and puts the cursor on the start of the first one.
     */
    public void setDates(List<RuleBean> dates) {
        mDates.clear();
        if (dates != null) {
            for (RuleBean bean : dates) {
                mDates.add((HVideoTimeBean) bean);
            }
        }
        if (!mDates.isEmpty()) {
            mCursor = mDates.get(0).getBeginTime();
        }
        invalidate();
    }

    /**
     * The segment under the cursor, or null.
     */
    public RuleBean getCurrStartTime() {
        int index = indexAtCursor();
        return index < 0 ? null : mDates.get(index);
    }

    /**
     * The cursor time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getCursorDate() {
        return DateUtil.long2String((long) mCursor * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    private int indexAtCursor() {
        long t = (long) mCursor;
        for (int i = 0; i < mDates.size(); i++) {
            if (t >= mDates.get(i).getBeginTime() && t <= mDates.get(i).getEndTime()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                if (dx != 0) {
                    mDragged = true;
                    // Dragging right brings earlier times under the cursor.
                    mCursor -= dx * mSecPerPx;
                    if (!mDates.isEmpty()) {
                        mCursor = Math.max(mDates.get(0).getBeginTime(),
                                Math.min(mDates.get(mDates.size() - 1).getEndTime(), mCursor));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mDragged && event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                    int index = indexAtCursor();
                    if (index >= 0) {
                        mListener.OnRuleValueChange(mDates.get(index),
                                DateUtil.long2String((long) mCursor * 1000, "yyyy-MM-dd HH:mm"), index);
                    } else {
                        mListener.OnRuleInvalidTime();
                    }
                }
                mDragged = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float textHeight = mTextPaint.getTextSize();
        double left = mCursor - w / 2f * mSecPerPx;
        double right = mCursor + w / 2f * mSecPerPx;

        // Recorded segments: a band across the lower half.
        float top = h / 2f;
        for (HVideoTimeBean bean : mDates) {
            if (bean.getEndTime() < left || bean.getBeginTime() > right) {
                continue;
            }
            float x1 = (float) ((bean.getBeginTime() - left) / mSecPerPx);
            float x2 = Math.max(x1 + mDensity, (float) ((bean.getEndTime() - left) / mSecPerPx));
            canvas.drawRect(x1, top, x2, h, mSegmentPaint);
        }

        // Axis with 10-minute ticks on local time; hours are longer and labelled.
        canvas.drawLine(0, h - mDensity / 2, w, h - mDensity / 2, mLinePaint);
        long offset = TimeZone.getDefault().getOffset((long) mCursor * 1000) / 1000;
        long t = (long) Math.floor((left + offset) / TICK) * TICK - offset;
        for (; t <= right; t += TICK) {
            float x = (float) ((t - left) / mSecPerPx);
            boolean hour = (t + offset) % HOUR == 0;
            float tick = hour ? h / 3f : h / 6f;
            canvas.drawLine(x, h - tick, x, h, mLinePaint);
            if (hour) {
                canvas.drawText(DateUtil.long2String(t * 1000, "HH:mm"), x, h - tick - textHeight / 3, mTextPaint);
            }
        }

        // Cursor and its time.
        canvas.drawLine(w / 2f, textHeight * 1.3f, w / 2f, h, mCursorPaint);
        canvas.drawText(getCursorDate(), w / 2f, textHeight, mTextPaint);
    }
}
