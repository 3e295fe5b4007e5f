package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Small replacement of the maker's library (yyfloatviewlibrary), written from the app's callers.
 * The window's root: it holds the app's view, moves the window when dragged (a drag that starts
 * on a child cancels the child's touch; Stop never moves) and leaves taps to the children; a tap
 * elsewhere reaches the OnViewClickListener.
 */
public class YYFloatView extends FrameLayout {
    private final String mTag;
    private final FloatType mFloatType;
    private final OnMoveListener mOnMoveListener;
    private final OnViewClickListener mOnViewClickListener;
    private final WindowManager mWindowManager;
    final WindowManager.LayoutParams mParams;

    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mMoved;

    public YYFloatView(Context context, String tag, FloatType floatType, View view, WindowManager.LayoutParams params,
                       OnMoveListener onMoveListener, OnViewClickListener onViewClickListener) {
        super(context);
        mTag = tag;
        mFloatType = floatType;
        mParams = params;
        mOnMoveListener = onMoveListener;
        mOnViewClickListener = onViewClickListener;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getRawX() - mDownRawX);
                int dy = (int) (ev.getRawY() - mDownRawY);
                if (!mMoved && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mMoved = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mMoved && mFloatType != FloatType.Stop) {
                    moveTo(mDownX + dx, mDownY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved && mFloatType == FloatType.Slid) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    boolean left = mParams.x + mParams.width / 2 < screenWidth / 2;
                    moveTo(left ? 0 : screenWidth - mParams.width, mParams.y);
                }
                break;
        }
        if (mMoved) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child took the touch: a tap on the window itself.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mOnViewClickListener != null) {
            mOnViewClickListener.onClick(mTag, this);
        }
        return true;
    }

    private void moveTo(int x, int y) {
        mParams.x = x;
        mParams.y = y;
        mWindowManager.updateViewLayout(this, mParams);
        if (mOnMoveListener != null) {
            mOnMoveListener.onMove(x, y);
        }
    }

    public enum FloatType {
        Move, Stop, Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View v);
    }
}
