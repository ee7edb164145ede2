/*
 * Draws a pill-shaped progress bar. A full rounded background comes first, then the same shape
 * clipped to the progress fraction in a color picked from the state, then the text centered on
 * top. Each setter stores its value and calls invalidate, so onDraw works only from the fields.
 * setProgressText goes through setProgress first, so the percentage it shows is the clamped value.
 */
package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded download button: the filled part shows the progress (0..100), the text the state
 * ("完成", "暂停", "队列中", or the percentage while downloading).
 * States: {@link #NORMAL} idle/paused/done, {@link #DOWNLOADING}, {@link #QUEUED}.
 */
public class AnimDownloadProgressButton extends View {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;
    public static final int QUEUED = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Percent from 0 to 100, clamped by setProgress.
     */
    private float mProgress;
    private int mState = NORMAL;
    private CharSequence mCurrentText = "";

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Twelve sp converted to pixels with scaledDensity, so the text size follows the user's
        // font scale.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setFakeBoldText(true);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setCurrentText(CharSequence text) {
        mCurrentText = text == null ? "" : text;
        invalidate();
    }

    /**
     * Sets the progress and shows text followed by the whole percentage, e.g. ("", 42.7f) -> "42%".
     */
    public void setProgressText(String text, float progress) {
        setProgress(progress);
        // The cast truncates, so 99.9 shows 99% and 100% appears only at full progress.
        setCurrentText(text + (int) mProgress + "%");
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public int getState() {
        return mState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends full semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.rgb(0xB0, 0xBE, 0xC5));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The DOWNLOADING and QUEUED colors apply whatever the progress is; in NORMAL the color
        // tells a finished download (progress at 100) from an unfinished one.
        int fill;
        if (mState == DOWNLOADING) {
            fill = Color.rgb(0x1E, 0x88, 0xE5);
        } else if (mState == QUEUED) {
            fill = Color.rgb(0xFB, 0x8C, 0x00);
        } else if (mProgress >= 100) {
            fill = Color.rgb(0x43, 0xA0, 0x47);
        } else {
            fill = Color.rgb(0x75, 0x75, 0x75);
        }
        mPaint.setColor(fill);
        canvas.save();
        // Clipping, rather than drawing a narrower rect, keeps the fill's left end rounded like
        // the background: at width 200 and 30%, the clip ends at x 60.
        canvas.clipRect(0, 0, getWidth() * mProgress / 100f, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        canvas.restore();

        // Above 50% the fill reaches past the center, so the text sits on the fill and switches
        // color.
        mTextPaint.setColor(mProgress > 50 ? Color.WHITE : Color.BLACK);
        // ascent is negative, so (descent + ascent) / 2 is the offset from the baseline to the
        // middle of the glyphs; subtracting it centers the text vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mCurrentText.toString(), getWidth() / 2f, y, mTextPaint);
    }
}
