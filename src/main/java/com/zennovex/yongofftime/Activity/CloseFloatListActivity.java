/*
 * Lists every stored reminder, with a checked or unchecked icon showing whether it is shown in the
 * floating view. The list is rebuilt from RemindBeanSqlUtil.searchAll on every resume, and the
 * screen closes itself when nothing is stored. Tapping a row flips the reminder's isFloat flag,
 * saves the bean through add, and asks MyApp to refresh the floating view.
 */
package com.zennovex.yongofftime.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennovex.yongofftime.App.MyApp;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

public class CloseFloatListActivity extends BaseActivity {

    ListView mIdListview;
    TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_activity_close_float_list);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        List<RemindBean> allData = RemindBeanSqlUtil.getInstance().searchAll();
        // With no reminders stored there is nothing to toggle, so the activity finishes instead of
        // showing an empty list.
        if (allData.size() == 0) {
            finish();
        } else {
            mIdListview.setAdapter(new MyAdapter(allData));
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }


    /**
     * Wraps the list returned by searchAll. Rows read and change the same RemindBean objects, so a
     * flag toggled in one row still shows correctly after that row is redrawn.
     */
    private class MyAdapter extends BaseAdapter {

        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View inflate = View.inflate(CloseFloatListActivity.this, R.layout.rm_item_remind_flaot, null);
            TextView id_name = inflate.findViewById(R.id.id_name);
            TextView id_detail = inflate.findViewById(R.id.id_detail);
            TextView id_day = inflate.findViewById(R.id.id_day);
            RoundedImageView id_img = inflate.findViewById(R.id.id_img);
            ImageView id_uncheck = inflate.findViewById(R.id.id_uncheck);
            ImageView id_check = inflate.findViewById(R.id.id_check);
            RemindBean remindBean = mList.get(position);
            String img = remindBean.getImg();
            if (!TextUtils.isEmpty(img)) {
                Glide.with(CloseFloatListActivity.this)
                        .load(img)
                        .into(id_img);
            }

            id_name.setText(remindBean.getRemindName());

            // Shows the end date string followed by the weekday computed from the long end time.
            id_detail.setText(remindBean.getDateEnd() + "   " + TimeUtils.getWeekDay(remindBean.getTimeEnd()));

            // Shows the day count from TimeUtils.delayTime for the end date, followed by the day
            // suffix.
            id_day.setText(TimeUtils.delayTime(remindBean.getDateEnd()) + "天");

            // Exactly one of the two icons is visible, matching the reminder's float flag.
            if (remindBean.getIsFloat()) {
                id_uncheck.setVisibility(View.GONE);
                id_check.setVisibility(View.VISIBLE);
            } else {
                id_uncheck.setVisibility(View.VISIBLE);
                id_check.setVisibility(View.GONE);

            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle changes the bean, saves it, refreshes the floating view and swaps
                    // the icons directly on this row, without rebuilding the whole list.
                    if (remindBean.getIsFloat()) {
                        remindBean.setIsFloat(false);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        id_uncheck.setVisibility(View.VISIBLE);
                        id_check.setVisibility(View.GONE);

                    } else {
                        remindBean.setIsFloat(true);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        id_uncheck.setVisibility(View.GONE);
                        id_check.setVisibility(View.VISIBLE);
                    }
                }
            });
            return inflate;
        }
    }
}
