/*
 * Draws a horizontal, scrollable time ruler. Ticks spaced mScaleSpace pixels apart fan out left
 * and right from the centre, where a bitmap marks the current value, and every tenth tick is
 * labelled with a date and time counted from startTime. Values passed in from outside are in real
 * units, but mCurrentValue holds them divided by mScaleBase, one unit per tick. Touch events go to
 * a RulerViewScroller, whose callbacks feed pixel distances into doScroll. doScroll turns each
 * full tick spacing into a value step and keeps the pixel remainder in scrollingOffset, which
 * onDraw adds to every tick position.
 */
package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.BlueBean;
import com.zenlelia.wcgd.pvs.utils.DateUtil;

import java.util.List;

public class RulerViewDaLong extends View {


    private static final String TAG = "RulerView";

    public static final int MOD_TYPE_SCALE = 5;    //  尺度模式
    /**
     * Set through setBlueData; drawBottomLine reads the start and end times of each entry.
     */
    private List<BlueBean> mblueBeans;

    /**
     * Pixels dragged since the last whole tick step; after doScroll it always lies strictly
     * between -mScaleSpace and mScaleSpace.
     */
    private int scrollingOffset;
    /**
     * Time origin in milliseconds set by setData; tick value v is labelled startTime + v *
     * mScaleBase * 1000, so one real unit is one second.
     */
    private long startTime;
    /**
     * Touch position at ACTION_DOWN, compared on ACTION_MOVE to decide whether the gesture is
     * mainly horizontal.
     */
    private float mDownFocusX;
    private float mDownFocusY;
    /**
     * Set once a gesture is judged horizontal, so the parent is asked only once per gesture not to
     * intercept; cleared on up or cancel.
     */
    private boolean isDisallowIntercept;
    /**
     * Set in onStarted and cleared in onFinished, so onScrollingFinished fires once per scroll.
     */
    private boolean isScrollingPerformed;
    private RulerViewScroller scroller;
    /**
     * the min and mid scale's param of the scale line
     */
    public int mMinScaleColor;    //  最小刻度值颜色
    public int mMidScaleColor;    //  中等刻度值颜色
    private int mMinScaleHeight;    //  最小刻度高度
    private int mMidScaleHeight;    //  中等刻度高度
    public float mMinScaleWidth;    //  最小刻度宽度
    public float mMidScaleWidth;    //  中等刻度宽度
    public float mMinScaleHeightRatio;    //  最小刻度高度比例
    public float mMidScaleHeightRatio;    //  中等刻度高度比例
    public boolean isShowScaleValue;    //  是否显示刻度值
    public boolean isScaleGradient;    //  是否按照比率逐渐变淡/深刻度线


    /**
     * the max scale's param of the scale line
     */
    public int mMaxScaleColor;    //  最大刻度值颜色
    public int mScaleValueColor;    //  刻度值颜色
    public int mBottomLineColor;    //  底部的线条颜色
    public float mMaxScaleWidth;    //  最大刻度宽度
    public float mBottomLineWidth;    //  底部的线条宽度
    public float mScaleValueSize;    //  刻度值的尺寸
    /**
     * Real units per tick; mCurrentValue and the bounds compared with it are divided by this, so
     * it must not be zero.
     */
    public int mScaleBase = 1;
    private int mScaleSpace = 20;    //  刻度之间的间隔
    public float mMaxScaleHeightRatio;    //  最大刻度高度比例
    /**
     * Pixel heights of the three tick kinds, derived in onSizeChanged from the ratios; they stay
     * zero until the view has a non-empty size.
     */
    private int mMaxScaleHeight;    //  最大刻度高度
    private int cursorWidth = 3;

    private int indicatorColor = Color.parseColor("#ffff00");    //指针的颜色

    /**
     * Bounds are kept in real units, unlike mCurrentValue.
     */
    public int mMaxValue;
    public int mMinValue;
    /**
     * Current value in ticks, that is the real value divided by mScaleBase; it can pass the bounds
     * while scrolling, and outOfRange then pulls it back.
     */
    public int mCurrentValue;
    private Bitmap mMiddleImg;


    private Paint mScalePaint;
    private TextPaint mScaleValuePaint;
    /**
     * Width of the text "0", subtracted when the tick baseline is computed.
     */
    private float mTpDesiredWidth;
    private Paint mMiddleImgPaint;

    /**
     * Receives the old and new values as Strings in onChanged, plus start and finish events; it
     * may be null.
     */
    private OnRulerViewScrollListener onWheelListener;

    /**
     * 设置滚轮监听器
     */
    public void setScrollingListener(OnRulerViewScrollListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }


    public RulerViewDaLong(Context context) {
        this(context, null);
    }

    public RulerViewDaLong(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerViewDaLong(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.RulerViewDaLong);
        this.mMaxScaleColor = attributes.getColor(R.styleable.RulerViewDaLong_rv_max_scale_color, Color.BLACK);
        this.mMidScaleColor = attributes.getColor(R.styleable.RulerViewDaLong_rv_mid_scale_color, Color.BLACK);
        this.mMinScaleColor = attributes.getColor(R.styleable.RulerViewDaLong_rv_min_scale_color, Color.BLACK);
        this.mMaxScaleColor = attributes.getColor(R.styleable.RulerViewDaLong_rv_max_scale_color, Color.BLACK);
        this.mScaleValueColor = attributes.getColor(R.styleable.RulerViewDaLong_rv_scale_value_color, Color.BLACK);
        this.mBottomLineColor = attributes.getColor(R.styleable.RulerViewDaLong_rv_bottom_line_color, Color.BLACK);

        this.mMaxScaleWidth = attributes.getDimensionPixelSize(R.styleable.RulerViewDaLong_rv_max_scale_width, 15);
        this.mMidScaleWidth = attributes.getDimensionPixelSize(R.styleable.RulerViewDaLong_rv_mid_scale_width, 12);
        this.mMinScaleWidth = attributes.getDimensionPixelSize(R.styleable.RulerViewDaLong_rv_min_scale_width, 10);
        this.mBottomLineWidth = attributes.getDimensionPixelSize(R.styleable.RulerViewDaLong_rv_bottom_line_width, 15);
        this.mScaleValueSize = attributes.getDimensionPixelSize(R.styleable.RulerViewDaLong_rv_scale_value_size, 12);
        this.mScaleSpace = attributes.getDimensionPixelSize(R.styleable.RulerViewDaLong_rv_scale_space, 20);

        this.mMaxScaleHeightRatio = attributes.getFloat(R.styleable.RulerViewDaLong_rv_max_scale_height_ratio, 0.3f);
        this.mMidScaleHeightRatio = attributes.getFloat(R.styleable.RulerViewDaLong_rv_mid_scale_height_ratio, 0.2f);
        this.mMinScaleHeightRatio = attributes.getFloat(R.styleable.RulerViewDaLong_rv_min_scale_height_ratio, 0.1f);

        this.isShowScaleValue = attributes.getBoolean(R.styleable.RulerViewDaLong_rv_show_scale_value, true);
        this.isScaleGradient = attributes.getBoolean(R.styleable.RulerViewDaLong_rv_scale_gradient, true);

        this.mMaxValue = attributes.getInteger(R.styleable.RulerViewDaLong_rv_max_value, 100);
        this.mMinValue = attributes.getInteger(R.styleable.RulerViewDaLong_rv_min_value, 0);
        this.mScaleBase = attributes.getInteger(R.styleable.RulerViewDaLong_rv_scale_base, 1);
        //滑块的位置
        this.mCurrentValue = attributes.getInteger(R.styleable.RulerViewDaLong_rv_current_value, 0);
        // The base, max and min are read before this call because setCurrentValue clamps with the
        // bounds and divides by the base.
        this.setCurrentValue(mCurrentValue);
        // The bitmap height also sets the default measured height.
        this.mMiddleImg = BitmapFactory.decodeResource(this.getResources(), attributes.getResourceId(R.styleable.RulerViewDaLong_rv_middle_image, R.mipmap.icon_arrow));
        attributes.recycle();
        this.mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mScalePaint.setStyle(Paint.Style.STROKE);
        this.mScalePaint.setAntiAlias(true);
        this.mScaleValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mScaleValuePaint.setColor(this.mScaleValueColor);
        this.mScaleValuePaint.setTextSize(this.mScaleValueSize);
        this.mScaleValuePaint.setTextAlign(Paint.Align.CENTER);
        this.mTpDesiredWidth = Layout.getDesiredWidth("0", this.mScaleValuePaint);
        this.mMiddleImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mMiddleImgPaint.setStyle(Paint.Style.STROKE);
        this.mMiddleImgPaint.setAntiAlias(true);

        // The scrollingListener field initializer has already run here, since instance
        // initializers run right after the super constructor, so the scroller gets a non-null
        // listener.
        this.scroller = new RulerViewScroller(context, this.scrollingListener);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidthSize(widthMeasureSpec);
        int height = measureHeightSize(heightMeasureSpec);
        this.setMeasuredDimension(width, height);

    }

    private int measureHeightSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);

        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the given size; AT_MOST caps the default at it; UNSPECIFIED uses the
        // default.
        if (mode != MeasureSpec.EXACTLY) {
            // For example, a 40 px bitmap, no padding and 12 px text give a default height of 64.
            int defaultSize = (int) ((float) (this.mMiddleImg.getHeight() + this.getPaddingTop() + this.getPaddingBottom()) + mScaleValuePaint.getTextSize() * 2);
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(defaultSize, size);
            } else {
                size = defaultSize;
            }
        }

        return size;
    }


    private int measureWidthSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);

        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // Same rule as for the height, with a fixed 400 px default.
            int defaultSize = 400;
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(defaultSize, size);
            } else {
                size = defaultSize;
            }
        }

        return size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the heights from the last non-empty size.
        if (w != 0 && h != 0) {
            int maxHeight = h - this.getPaddingTop() - this.getPaddingBottom();
            // For example, height 200 with no padding gives 60, 40 and 20 px with the default
            // ratios 0.3, 0.2 and 0.1.
            this.mMaxScaleHeight = (int) ((float) maxHeight * mMaxScaleHeightRatio);
            this.mMidScaleHeight = (int) ((float) maxHeight * mMidScaleHeightRatio);
            this.mMinScaleHeight = (int) ((float) maxHeight * mMinScaleHeightRatio);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int drawWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int drawHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // Ticks are drawn first, so the centre bitmap is painted on top of them.
        drawScaleLine(canvas, drawWidth, drawHeight);
        //绘制中间的照片
        drawMiddleImg(canvas, drawWidth, drawHeight);

    }

    public void setScaleBase(int value) {
        // The current value is held in scale units, so it is carried over to the new base.
        mCurrentValue = mCurrentValue * mScaleBase / value;
        mScaleBase = value;
        postInvalidate();
    }

    private void drawMiddleImg(Canvas canvas, int width, int height) {
        // Centres the bitmap horizontally in the padded width and places its top half a text
        // height below the top.
        int middleX = (width - this.mMiddleImg.getWidth()) / 2;
        int middleY = (int) (mScaleValuePaint.getTextSize() / 2);

        canvas.drawBitmap(this.mMiddleImg, (float) middleX, (float) middleY, this.mMiddleImgPaint);
    }

    /**
     * Computes the ticks needed on each side to reach the edge from the centre, plus two; for
     * example, width 400 and spacing 20 give ceil(10) + 2 = 12.
     */
    private void drawScaleLine(Canvas canvas, int drawWidth, int drawHeight) {
        //得到刻度线的总个数
        int totalScaleCount = (int) Math.ceil(drawWidth / 2.0F / (float) this.mScaleSpace) + 2;
        int currValue = this.mCurrentValue;
        int currentScrollingOffset = this.scrollingOffset;

        Log.i(TAG, "drawScaleLine: currValue" + currValue);
        drawScaleLine(canvas, totalScaleCount, currentScrollingOffset, currValue, drawWidth, drawHeight);
    }

    /**
     * @param totalScaleCount 刻度线的总条数
     * @param currScrollOffset 滚动的位置
     * @param currValue  当前的值
     * @param drawWidth  控件的宽
     * @param drawHeight  控件的高
     */
    private void drawScaleLine(Canvas canvas, int totalScaleCount, int currScrollOffset, int currValue, int drawWidth, int drawHeight) {
        //底部刻度的Y基点
        int baseLineY = (int) ((float) drawHeight - this.mTpDesiredWidth - mScaleValuePaint.getTextSize()) - this.getPaddingBottom();
        //开始画线
        for (int i = 0; i < totalScaleCount; ++i) {
            // Each pass i handles the tick i steps right of centre and the tick i steps left, both
            // shifted by the scroll offset.
            float x = (float) drawWidth / 2.0F + (float) (i * this.mScaleSpace) + (float) currScrollOffset;
            int value = currValue + i;
            Log.i(TAG, "drawScaleLine: currValuevalue" + value);
            // A tick is drawn only inside the width and inside the bounds converted to ticks, min
            // / base to max / base.
            if (x <= (float) drawWidth && value >= this.mMinValue / this.mScaleBase && value <= this.mMaxValue / this.mScaleBase) {
                this.drawScaleLine(canvas, value, x, baseLineY, totalScaleCount, i, drawHeight);
            }
            // The baseline segment runs from this tick to the next one on the right, widened by
            // half the major stroke at each end so segments join; it stops before the tick at the
            // max, so no segment runs past it.
            if (value < this.mMaxValue / this.mScaleBase && value >= this.mMinValue / this.mScaleBase) {
                //定底部的线
                int alpha = this.getAlpha(totalScaleCount, i);
                this.drawBottomLine(canvas, alpha, x - this.mMaxScaleWidth / 2.0F, baseLineY,
                        x + (float) this.mScaleSpace + this.mMaxScaleWidth / 2.0F, baseLineY);
            }

            //向左的刻度
            float leftX = (float) drawWidth / 2.0F - (float) (i * this.mScaleSpace) + (float) currScrollOffset;
            // Mirrors the right side; this segment also runs rightwards from leftX, filling the
            // gap back toward the centre.
            int leftValue = currValue - i;
            // Left ticks stop at the left padding instead of at zero.
            if (leftX > (float) this.getPaddingLeft() && leftValue >= this.mMinValue / this.mScaleBase && leftValue <= this.mMaxValue / this.mScaleBase) {
                this.drawScaleLine(canvas, leftValue, leftX, baseLineY, totalScaleCount, i, drawHeight);
                Log.i(TAG, "drawScaleLine: 左面 ians");
            }
            if (leftValue >= this.mMinValue / this.mScaleBase && leftValue < this.mMaxValue / this.mScaleBase) {
                int alpha = this.getAlpha(totalScaleCount, i);
                this.drawBottomLine(canvas, alpha, leftX - this.mMaxScaleWidth / 2.0F, baseLineY,
                        leftX + (float) this.mScaleSpace + this.mMaxScaleWidth / 2.0F, baseLineY);
            }
            Log.i(TAG, "drawScaleLine: zuom 绘制左面线");

        }

    }

    /**
     * 绘制底部的线
     */
    private void drawBottomLine(Canvas canvas, int alpha, float startX, float startY, float stopX, float stopY) {
        //底部的线
        this.mScalePaint.setColor(this.mBottomLineColor);
        this.mScalePaint.setStrokeWidth(this.mBottomLineWidth);
        this.mScalePaint.setAlpha(alpha);
        // FILL_AND_STROKE stays on the shared paint and is still in effect for tick lines drawn
        // after this.
        this.mScalePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawLine(startX, startY, stopX, stopY, this.mScalePaint);
        // Each bean's start and end times become offsets from startTime in units of 100 seconds
        // (ms / 1000 / 100) and go to the log; nothing is drawn from them.
        if (mblueBeans != null) {
            Log.i(TAG, "drawBottomLine: " + mblueBeans.size());
            for (int i = 0; i < mblueBeans.size(); i++) {

                long blueS = mblueBeans.get(i).getBlueS();
                long blueE = mblueBeans.get(i).getBlueE();
                DateUtil.long2String(blueS, "yyyy-MM-dd HH:mm:ss");
                Log.i("", "initData: 开始和结束时间Viewri" + blueS + "blueE" + blueE);
                long l = (blueS - this.startTime) / 1000 / 100;
                long e = (blueE - this.startTime) / 1000 / 100;
                Log.i(TAG, "drawBottomLine: l" + l + "----e" + e);

            }
        }
    }

    /**
     * 主要内容
     *
     * @param totalScaleCount 刻度线的总条数
     * @param position        当前刻度的位置
     * @param height          控件的高
     */
    public void drawScaleLine(Canvas canvas, int value, float x, int baseY, int totalScaleCount, int position, int height) {
        // Every tenth value is a labelled major tick, every other fifth value a middle tick, and
        // the rest minor ticks; for example, 20 is major, 25 middle and 23 minor.
        if (value % 5 == 0) {
            if (value % 10 == 0) {
                drawScaleLine(canvas, this.mMaxScaleWidth, this.mMaxScaleColor, this.getAlpha(totalScaleCount, position), x, baseY, x, baseY - this.mMaxScaleHeight);
                if (this.isShowScaleValue) {
                    this.mScaleValuePaint.setAlpha(this.getAlpha(totalScaleCount, position));
                    // Converts the tick back to real units and then to milliseconds; at base 1,
                    // value 20 is labelled 20 seconds after startTime.
                    long time = startTime + value * mScaleBase * 1000;
                    String dateTime = DateUtil.long2String(time, "yyyy-MM-dd HH:mm:ss");
                    // The format has a single space, between date and time, so split yields the
                    // two parts drawn on separate lines.
                    String[] split = dateTime.split(" ");
                    String datePart = split[0];
                    String timePart = split[1];


                    Log.i(TAG, "drawScaleLine: riq" + dateTime + "+++++" + time);
                    Log.i(TAG, "drawScaleLine: mDrawHeight" + height + "mTpDesiredWidth" + mTpDesiredWidth);

                    // Labels sit at fixed pixel distances from the bottom of the padded height,
                    // independent of baseY.
                    canvas.drawText(datePart, x, height - 100, this.mScaleValuePaint);
                    canvas.drawText(timePart, x, height - 80, this.mScaleValuePaint);
                    canvas.drawText(timePart, x, height - 80, this.mScaleValuePaint);
                    // The rectangle uses mScalePaint as last set for this major tick, so it shares
                    // that tick's colour, width and alpha.
                    canvas.drawRect(x, height - 20, x + 100, height + 20, this.mScalePaint);
                }
            } else {
                this.drawScaleLine(canvas, this.mMidScaleWidth, this.mMidScaleColor, this.getAlpha(totalScaleCount, position), x, baseY, x, baseY - this.mMidScaleHeight);
            }
        } else {
            this.drawScaleLine(canvas, this.mMinScaleWidth, this.mMinScaleColor, this.getAlpha(totalScaleCount, position), x, baseY, x, baseY - this.mMinScaleHeight);
        }

    }


    /**
     * draw scale line
     */
    private void drawScaleLine(Canvas canvas, float strokeWidth, int color, int alpha, float startX, float startY, float stopX, float stopY) {
        // Colour is set before alpha because setColor also replaces the alpha.
        this.mScalePaint.setStrokeWidth(strokeWidth);
        this.mScalePaint.setColor(color);
        this.mScalePaint.setAlpha(alpha);
        canvas.drawLine(startX, startY, stopX, stopY, this.mScalePaint);

    }

    /**
     * 获取透明度
     *
     * @param totalScaleCount 刻度总长度
     * @param position        当前刻度的位置
     * @return alpha
     */
    private int getAlpha(int totalScaleCount, int position) {
        // Integer arithmetic: with 12 ticks per side, 255 / 12 is 21, so position 0 gets 252 and
        // position 11 gets 21.
        return this.isScaleGradient ? 255 / totalScaleCount * (totalScaleCount - position) : 255;
    }

    /**
     * 设置最小值
     */
    public void setMinValue(int minValue) {
        // Any minimum below one base unit becomes 0; at base 10, 7 or -5 becomes 0, while 15 is
        // kept.
        if (minValue / this.mScaleBase < 1) {
            minValue = 0;
        }

        mMinValue = minValue;
        // Re-clamps the current value, passed back in real units, against the new bound.
        this.setCurrentValue(this.mCurrentValue * this.mScaleBase);
        this.invalidate();
    }

    public void setData(long mTime) {
        // No redraw is requested here, so new labels appear at the next draw.
        this.startTime = mTime;

    }

    /**
     * 设置最大值
     */
    public void setMaxValue(int maxValue) {
        Log.i(TAG, "setMaxValue: " + maxValue);
        // Zero or negative maxima are ignored, but the view is redrawn either way.
        if (maxValue > 0) {
            this.mMaxValue = maxValue;
            this.setCurrentValue(this.mCurrentValue * this.mScaleBase);
        }

        this.invalidate();
    }

    /**
     * 获取当前值
     *
     * @return currentValue
     */
    public int getCurrentValue() {
        // Converts back to real units, clamped to 0 and the max but not to the min.
        return Math.min(Math.max(0, this.mCurrentValue * this.mScaleBase), this.mMaxValue);
    }

    /**
     * 设置当前值
     */
    public void setCurrentValue(int currentValue) {
        // Clamps in real units in the order 0, min, max, so the max wins if min exceeds it; then
        // divides by the base, so 57 at base 10 becomes tick 5.
        if (currentValue < 0) {
            currentValue = 0;
        }

        if (currentValue <= this.mMinValue) {
            currentValue = this.mMinValue;
        }

        if (currentValue >= this.mMaxValue) {
            currentValue = this.mMaxValue;
        }

        this.mCurrentValue = currentValue / this.mScaleBase;
        this.invalidate();
    }

    /**
     * calculate this view is out of range or not
     *
     * @return true if it was out of range and a scroll back was started
     */
    private boolean outOfRange() {
        // Compares in ticks; dx is the pixel distance to the bound that was passed, so 3 ticks
        // below min at spacing 20 gives dx -60 and the scroller gets 60.
        int dx = 0;
        int currentValue;

        if (this.mCurrentValue < this.mMinValue / this.mScaleBase) {
            currentValue = this.mMinValue / this.mScaleBase;
            dx = (this.mCurrentValue - currentValue) * this.mScaleSpace;
        } else if (this.mCurrentValue > this.mMaxValue / this.mScaleBase) {
            currentValue = this.mMaxValue / this.mScaleBase;
            dx = (this.mCurrentValue - currentValue) * this.mScaleSpace;
        }

        if (dx != 0) {
            // The partial offset is dropped first, so the scroll back is measured from an exact
            // tick.
            this.scrollingOffset = 0;
            this.scroller.scroll(-dx, 100);
            return true;
        } else {
            return false;
        }
    }

    /**
     * do the scroll by dx
     */
    private void doScroll(int dx) {
        // Whole spacings become steps by truncating toward zero; at spacing 20, an offset of 45
        // lowers the value 2 ticks and leaves 5, while -45 raises it 2 and leaves -5.
        this.scrollingOffset += dx;
        int offset = this.scrollingOffset / this.mScaleSpace;
        if (offset != 0) {
            // Old and new values are reported as Strings in real units, clamped to min and max.
            int old = Math.min(Math.max(this.mMinValue, this.mCurrentValue * this.mScaleBase), this.mMaxValue);
            this.mCurrentValue -= offset;
            this.scrollingOffset -= offset * this.mScaleSpace;
            if (this.onWheelListener != null) {
                int now = Math.min(Math.max(this.mMinValue, this.mCurrentValue * this.mScaleBase), this.mMaxValue);
                this.onWheelListener.onChanged(this, "" + old, "" + now);
            }
        }

        // Redraws even without a step, so the partial offset is shown.
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes every event, so none reach views behind it.
        if (!this.isEnabled()) {
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.mDownFocusX = event.getX();
                    this.mDownFocusY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!this.isDisallowIntercept) {
                        float curX = event.getX() - this.mDownFocusX;
                        float curY = event.getY() - this.mDownFocusY;
                        // The gesture counts as horizontal once the x distance since down exceeds
                        // the y distance; from then on the parent stops intercepting and cannot
                        // take the drag.
                        if (Math.abs(curY) < Math.abs(curX)) {
                            this.isDisallowIntercept = true;
                            if (this.getParent() != null) {
                                this.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }

                    // MOVE returns here; DOWN, UP and CANCEL reach the same call below.
                    return this.scroller.onTouchEvent(event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.getParent() != null) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    this.isDisallowIntercept = false;
            }

            return this.scroller.onTouchEvent(event);
        }
    }

    RulerViewScroller.ScrollingListener scrollingListener = new RulerViewScroller.ScrollingListener() {
        @Override
        public void onStarted() {
            isScrollingPerformed = true;
            if (onWheelListener != null) {
                onWheelListener.onScrollingStarted(RulerViewDaLong.this);
            }
        }

        @Override
        public void onScroll(int distance) {
            doScroll(distance);
        }

        @Override
        public void onFinished() {
            // When out of range, outOfRange has started a scroll back and this block is skipped;
            // the finished event then comes from a later onFinished.
            if ((!outOfRange())) {
                if (isScrollingPerformed) {
                    if (onWheelListener != null) {
                        onWheelListener.onScrollingFinished(RulerViewDaLong.this);
                    }
                    isScrollingPerformed = false;
                }
                // Clears the remainder so the next draw sits exactly on a tick.
                scrollingOffset = 0;
                invalidate();
            }
        }


        @Override
        public void onJustify() {
            if ((!outOfRange())) {
                // Snaps to the nearest tick: at spacing 20, an offset of -15 is past half a
                // spacing and scrolls 5, while an offset of 4 scrolls 4; offsets of one pixel or
                // less are left.
                if (Math.abs(scrollingOffset) > 1) {
                    if (scrollingOffset < -mScaleSpace / 2) {
                        scroller.scroll(mScaleSpace + scrollingOffset, 0);
                    } else if (scrollingOffset > mScaleSpace / 2) {
                        scroller.scroll(scrollingOffset - mScaleSpace, 0);
                    } else {
                        scroller.scroll(scrollingOffset, 0);
                    }
                }
            }


        }


    };

    public void setBlueData(List<BlueBean> beans) {
        // An empty list is ignored and the previous beans are kept.
        if (beans.size() != 0) {
            this.mblueBeans = beans;
            invalidate();
        }
    }

    private void drawBottomRact(Canvas canvas, int drawWidth, int drawHeight) {
    }


    /**
     * This view always passes Strings as T.
     */
    public interface OnRulerViewScrollListener<T> {
        void onChanged(RulerViewDaLong rulerView, T oldValue, T newValue);

        void onScrollingStarted(RulerViewDaLong rulerView);

        void onScrollingFinished(RulerViewDaLong rulerView);
    }
}
