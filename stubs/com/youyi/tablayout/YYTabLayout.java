package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement of the maker's library (tablayout), written from the app's callers.
 * A row of TextView tabs, one per title (child i is tab i). A tap on a tab shows its page, a tap
 * on the current tab answers selectAgain; the current page's tab is highlighted.
 */
public class YYTabLayout extends LinearLayout {

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(String[] titles, final ViewPager viewPager, final OnSelectListener onSelectListener) {
        removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() == index) {
                        onSelectListener.selectAgain(index);
                    } else {
                        viewPager.setCurrentItem(index);
                        onSelectListener.select(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        highlight(viewPager.getCurrentItem());
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
        }
    }

    public interface OnSelectListener {
        void selectAgain(int i);

        void select(int i);
    }
}
