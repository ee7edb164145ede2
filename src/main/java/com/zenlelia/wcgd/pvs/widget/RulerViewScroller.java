/*
 * Turns touches into signed horizontal steps for a listener. A drag is reported straight from
 * ACTION_MOVE. A fling or scroll() starts the Scroller, and a main-looper Handler then polls it,
 * sending each change to the listener. At the end of a MSG_SCROLL animation the listener is asked
 * to snap, and the end of that snap animation brings onFinished.
 */
package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Horizontal drag/fling driver for {@link RulerViewDaLong}. Touch moves are reported as they come
 * (positive = finger moved right); a fling and {@link #scroll(int, int)} are animated with a
 * Scroller. scroll(distance, time) reports a total of -distance. When motion stops the listener is
 * asked to justify (snap), and onFinished follows once that last scroll is over.
 */
public class RulerViewScroller {

    public interface ScrollingListener {
        void onStarted();

        void onScroll(int distance);

        void onFinished();

        void onJustify();
    }

    private static final int MSG_SCROLL = 0;
    private static final int MSG_JUSTIFY = 1;
    private static final int DEFAULT_DURATION = 400;

    private final ScrollingListener listener;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler handler;
    /**
     * Scroller position at the previous poll; it is reset to 0 before each animation, because
     * every animation starts at x 0.
     */
    private int lastScrollX;
    /**
     * Updated only when a whole-pixel distance was reported, so sub-pixel moves add up until they
     * reach one pixel.
     */
    private float lastTouchedX;
    /**
     * Keeps onStarted and onFinished to one call each per motion.
     */
    private boolean isScrollingPerformed;

    public RulerViewScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        this.scroller = new Scroller(context);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollX = 0;
                // The negated velocity combines with delta = last - current so that a finger
                // moving right gives positive steps, as a drag does.
                scroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
                setNextMessage(MSG_SCROLL);
                return true;
            }
        });
        this.gestureDetector.setIsLongpressEnabled(false);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message moves the Scroller one step; a move from 30 to 50 reports -20.
                scroller.computeScrollOffset();
                int currX = scroller.getCurrX();
                int delta = lastScrollX - currX;
                lastScrollX = currX;
                if (delta != 0) {
                    RulerViewScroller.this.listener.onScroll(delta);
                }
                if (!scroller.isFinished()) {
                    // Polling goes on under the same message type; when the animation ends, the
                    // type decides whether a finished scroll or fling snaps or a finished snap
                    // ends the motion.
                    sendEmptyMessage(msg.what);
                } else if (msg.what == MSG_SCROLL) {
                    justify();
                } else {
                    finishScrolling();
                }
            }
        };
    }

    /**
     * Animates a scroll; time in ms (0 = at once).
     */
    public void scroll(int distance, int time) {
        // Stops any running animation before the Scroller is reused.
        scroller.forceFinished(true);
        lastScrollX = 0;
        // A negative time falls back to 400 ms.
        scroller.startScroll(0, 0, distance, 0, time < 0 ? DEFAULT_DURATION : time);
        setNextMessage(MSG_SCROLL);
        startScrolling();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                // The finger takes over at once: pending polls are dropped and onFinished is not
                // sent, so the next move does not send onStarted again.
                scroller.forceFinished(true);
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getX() - lastTouchedX);
                if (distance != 0) {
                    startScrolling();
                    listener.onScroll(distance);
                    lastTouchedX = event.getX();
                }
                break;
        }
        // On ACTION_UP the detector returns true only after onFling, so a release without a fling
        // snaps here, while a fling snaps when its animation ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void setNextMessage(int what) {
        // Clearing the queue first keeps a single polling loop.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(what);
    }

    private void justify() {
        listener.onJustify();
        // onJustify runs before MSG_JUSTIFY is queued, so a scroll() that the listener starts in
        // it loses its MSG_SCROLL and is polled as the snap; when it ends, finishScrolling runs
        // instead of another justify.
        setNextMessage(MSG_JUSTIFY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onStarted();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onFinished();
            isScrollingPerformed = false;
        }
    }
}
