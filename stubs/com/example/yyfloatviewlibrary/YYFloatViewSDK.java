package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Small replacement of the maker's library (yyfloatviewlibrary), written from the app's callers.
 * Windows over other apps, kept by tag. Every window operation runs on the main thread: at once
 * when called there, else posted to it.
 */
public class YYFloatViewSDK {
    private static final YYFloatViewSDK ourInstance = new YYFloatViewSDK();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, YYFloatView> mViewMap = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return ourInstance;
    }

    private YYFloatViewSDK() {
    }

    public Builder getBulider(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public void show(final String tag) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                YYFloatView floatView = mViewMap.get(tag);
                if (floatView != null) {
                    floatView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void destroy(final String tag) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                YYFloatView floatView = mViewMap.remove(tag);
                if (floatView != null) {
                    getWindowManager(floatView.getContext()).removeView(floatView);
                }
            }
        });
    }

    public void updateSizeAndshow(final String tag, final int width, final int height) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                YYFloatView floatView = mViewMap.get(tag);
                if (floatView != null) {
                    floatView.mParams.width = width;
                    floatView.mParams.height = height;
                    getWindowManager(floatView.getContext()).updateViewLayout(floatView, floatView.mParams);
                    floatView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private int mStartX;
        private int mStartY;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private YYFloatView.FloatType mFloatType = YYFloatView.FloatType.Move;
        private View mView;
        private long mShowDuration = -1;
        private YYFloatView.OnMoveListener mOnMoveListener;
        private YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int startX) {
            mStartX = startX;
            return this;
        }

        public Builder setStartY(int startY) {
            mStartY = startY;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /** -1 shows it until destroyed; otherwise it is hidden after that many ms. */
        public Builder setShowDuration(long showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener onMoveListener) {
            mOnMoveListener = onMoveListener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener onViewClickListener) {
            mOnViewClickListener = onViewClickListener;
            return this;
        }

        public void build() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(mWidth, mHeight,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.x = mStartX;
                    params.y = mStartY;

                    final YYFloatView floatView = new YYFloatView(mContext, mTag, mFloatType, mView, params,
                            mOnMoveListener, mOnViewClickListener);
                    getWindowManager(mContext).addView(floatView, params);
                    mViewMap.put(mTag, floatView);

                    if (mShowDuration >= 0) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                floatView.setVisibility(View.GONE);
                            }
                        }, mShowDuration);
                    }
                }
            });
        }
    }
}
