package com.jaltatia.media.common;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.device.DeviceUtils;
import app.device.Logger;

/**
 * Turns raw MotionEvents into listener calls for one or two fingers, sending the down only once
 * movement passes the touch slop unless always-send is set.
 */
public class TPGLTouchHandler {
    private static final String TAG = TPGLTouchHandler.class.getSimpleName();
    // listener actions: 0 = down, 1 = move, 2 = up
    public static interface OnTouchListener {
        public void onSingleTouch(int action, int x, int y);
        public void onDoubleTouch(int action, int x1, int y1, int x2, int y2);
    }

    private Context            mContext;
    private OnTouchListener    mTouchListener;
    private final int          mTouchSlop;
    private int                mPointerCountOfDown = 0;
    private boolean            mActionDownIsSent = false;
    private boolean            mAlwaysSendActionDown = false;  //是否总是发送ACTION_DOWN

    private PointF[] mPointsDown;  //ACTION_DOWN的点
    private PointF[] mPointsMove;  //ACTION_MOVE的点

    public TPGLTouchHandler(Context context, OnTouchListener touchListener) {
        mContext = context;
        mTouchListener = touchListener;
        ViewConfiguration vc =ViewConfiguration.get(mContext);
        mTouchSlop = vc.getScaledTouchSlop();
        mPointerCountOfDown = 0;
        mActionDownIsSent = false;
        mAlwaysSendActionDown = false;

        // Only two slots are kept, so pointers beyond the second are never tracked.
        mPointsDown = new PointF[2];
        mPointsMove = new PointF[2];
        for (int i = 0; i < 2; i++) {
            mPointsDown[i] = new PointF();
            mPointsMove[i] = new PointF();
        }
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case (MotionEvent.ACTION_DOWN): {
            Logger.d(TAG, "ACTION_DOWN, pointerCount = "+(event.getPointerCount()));
            mPointerCountOfDown = 1;
            mPointsDown[0].set(event.getX(0), event.getY(0));
            // When always-send is set, the down goes out at once without waiting for movement, and
            // the listener must be non-null here because this branch has no null check.
            if (mAlwaysSendActionDown) {
                mActionDownIsSent = true;
                mTouchListener.onSingleTouch(0, (int)mPointsDown[0].x, (int)mPointsDown[0].y);
                Logger.d(TAG, "ACTION_DOWN, send immediately");
            } else {
                mActionDownIsSent = false;
            }
        }break;
        case (MotionEvent.ACTION_MOVE): {
            Logger.d(TAG, "ACTION_MOVE");
            int pointerCount = event.getPointerCount();
            // Moves are dropped when the finger count differs from the count recorded at the last
            // down, so a gesture never switches between single and double callbacks midway.
            if (pointerCount != mPointerCountOfDown || mTouchListener == null) {
                return;
            }
            //判断是否有移动，没有移动不发送ACTION_DOWN
            if (mPointerCountOfDown == 2) {
                //1. 在此发送做DOWN
                if (!mActionDownIsSent) {
                    boolean isMoved = false;
                    for (int i = 0; i < 2; i++) {
                        mPointsMove[i].set(event.getX(i), event.getY(i));
                        if (DeviceUtils.distance(mPointsMove[i], mPointsDown[i]) >= mTouchSlop) {
                            isMoved = true;
                        }
                    }
                    if (!isMoved) {
                        return;
                    }
                    mActionDownIsSent = true;
                    mTouchListener.onDoubleTouch(0,
                            (int)mPointsDown[0].x, (int)mPointsDown[0].y,
                            (int)mPointsDown[1].x, (int)mPointsDown[1].y);
                }

                //2. 发送MOVE
                mTouchListener.onDoubleTouch(1,
                        (int)event.getX(0), (int)event.getY(0),
                        (int)event.getX(1), (int)event.getY(1));
            } else if (mPointerCountOfDown == 1) {
                //1. 在此发送做DOWN
                if (!mActionDownIsSent) {
                    mPointsMove[0].set(event.getX(0), event.getY(0));
                    // A single finger must travel at least the touch slop before its delayed down
                    // is sent, so a tap that stays still produces no events at all.
                    if (DeviceUtils.distance(mPointsMove[0], mPointsDown[0]) < mTouchSlop) {
                        return;
                    }
                    mActionDownIsSent = true;
                    mTouchListener.onSingleTouch(0, (int)mPointsDown[0].x, (int)mPointsDown[0].y);
                }

                //2. 发送MOVE
                mTouchListener.onSingleTouch(1, (int)event.getX(0), (int)event.getY(0));
            }

        }break;
        case (MotionEvent.ACTION_UP): {
            Logger.d(TAG, "ACTION_UP");
            // The up is reported only for a one-finger gesture whose down was actually sent, so
            // the listener never sees an up without a matching down.
            if (event.getPointerCount() == mPointerCountOfDown && mPointerCountOfDown == 1) {
                if (mTouchListener != null && mActionDownIsSent) {
                    mTouchListener.onSingleTouch(2, (int)event.getX(0), (int)event.getY(0));
                }
            }
        }break;
        case (MotionEvent.ACTION_POINTER_DOWN): {
            Logger.d(TAG, "ACTION_POINTER_DOWN: pointerCount = "+event.getPointerCount());
            //目前只要当新加入第二根手指才开始判断是否发送DOWN事件，也是即只有2根手指才会判断是否移动
            mPointerCountOfDown = event.getPointerCount();
            if (event.getPointerCount() == 2) {
                for (int i = 0; i < 2; i++) {
                    mPointsDown[i].set(event.getX(i), event.getY(i));
                }
                // A fresh second finger restarts the slop test from both new down points, even if
                // a one-finger down was already sent.
                mActionDownIsSent = false;  //有可能应一根手指移动时发送过ACTION_DOWN, 这时重置标记位
            }
        }break;
        case (MotionEvent.ACTION_POINTER_UP): {
            Logger.d(TAG, "ACTION_POINTER_UP");
            // A two-finger up is reported only while exactly two fingers are still down and the
            // double down was sent; the coordinates are those of the event just before the finger
            // lifts.
            if (event.getPointerCount() == mPointerCountOfDown && mPointerCountOfDown == 2) {
                if (mTouchListener != null && mActionDownIsSent) {
                    mTouchListener.onDoubleTouch(2,
                        (int)event.getX(0), (int)event.getY(0),
                        (int)event.getX(1), (int)event.getY(1));
                }
            }
        }break;
        }

    }

    /**
     * 设置是否总是发送ACTION_DOWN.
     * 如果不总发送, 那么在判断是否有移动的过程中，不会发送ACTION_DOWN.
     */
    public void setAlwaysSendActionDown(boolean alwaysSend) {
        mAlwaysSendActionDown = alwaysSend;
    }
}
