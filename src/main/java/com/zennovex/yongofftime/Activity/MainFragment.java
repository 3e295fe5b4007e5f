/*
 * Shows the stored RemindBean records that fit one OffTimeEnum tab. Each onResume reloads every
 * record from RemindBeanSqlUtil and keeps those whose TimeUtils.delayTime of the end date fits the
 * tab's range. It then orders them by that value, smallest first, and binds a fresh MyAdapter.
 * Tapping a row offers edit, which opens AddOfHandActivity with the record ID, or delete, which
 * removes the record from storage and from the shown list. The camera button asks for camera
 * permission before opening AddOfCameraActivity, and the edit button opens AddOfHandActivity
 * directly.
 */
package com.zennovex.yongofftime.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Offtime.OffTimeEnum;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.ActivityUtil;
import com.zennovex.yongofftime.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * mContext is set by the two-argument constructor and set again in onCreateView from
     * getActivity, so a re-created fragment has it as well.
     */
    private Context mContext;
    private OffTimeEnum mOffTimeEnum;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private Intent mIntent;
    /**
     * mFilterList is replaced on every showListView. MyAdapter holds this same list object and
     * removes rows from it on delete.
     */
    private List<RemindBean> mFilterList;
    private static final String TAG = "MainFragment";
    private LinearLayout mBtCamera;
    private LinearLayout mBtEdit;

    /**
     * The filter is kept in the arguments too. The empty constructor below exists because the
     * framework re-creates fragments through a no-argument constructor; onCreateView then takes
     * context and filter back from the activity and the arguments.
     */
    public MainFragment(Context context, OffTimeEnum offTimeEnum) {
        this.mContext = context;
        this.mOffTimeEnum = offTimeEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("offTimeEnum", offTimeEnum);
        setArguments(bundle);
    }

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The filter is read from the arguments rather than from the field, so a fragment rebuilt
        // through the empty constructor still knows its tab.
        mOffTimeEnum = (OffTimeEnum) getArguments().getSerializable("offTimeEnum");
        View view = inflater.inflate(R.layout.fragment_main_new, null);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdListview = view.findViewById(R.id.id_listview);
        mBtCamera = view.findViewById(R.id.bt_camera);
        mBtEdit = view.findViewById(R.id.bt_edit);
        mBtCamera.setOnClickListener(this);
        mBtEdit.setOnClickListener(this);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the list in onResume means records changed while another screen was on top
        // appear when this page resumes.
        showListView();
    }

    private void showListView() {
        mFilterList = new ArrayList<>();
        List<RemindBean> remindBeans = RemindBeanSqlUtil.getInstance().searchAll();

        // i is TimeUtils.delayTime of the end date. OFFTIME takes i <= 0 and NEW takes i > 0.
        // DAY7, DAY3 and DAY1 take 1 to 7, 1 to 3 and only 1. For example, i = 3 appears in ALL,
        // NEW, DAY7 and DAY3 but not in DAY1 or OFFTIME.
        for (RemindBean remindBean : remindBeans) {
            String dateEnd = remindBean.getDateEnd();
            int i = TimeUtils.delayTime(dateEnd);
            switch (mOffTimeEnum) {
                case ALL:
                    mFilterList.add(remindBean);
                    break;
                case OFFTIME:
                    if (i <= 0) {
                        mFilterList.add(remindBean);
                    }
                    break;
                case NEW:
                    if (i > 0) {
                        mFilterList.add(remindBean);
                    }
                    break;
                case DAY7:
                    if (i > 0 && i <= 7) {
                        mFilterList.add(remindBean);
                    }
                    break;
                case DAY3:
                    if (i > 0 && i <= 3) {
                        mFilterList.add(remindBean);
                    }
                    break;
                case DAY1:
                    if (i > 0 && i <= 1) {
                        mFilterList.add(remindBean);
                    }
                    break;

            }
        }
        // The empty view shows whenever no record passes the filter, including when storage holds
        // no records at all.
        if (mFilterList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        // Sorting happens before the adapter is built, so the first draw already shows the final
        // order.
        sortList(mFilterList);
        mIdListview.setAdapter(new MyAdapter(mFilterList));

    }


    /**
     * Sorts in ascending delayTime order. For example, values 5, -2 and 1 come out as -2, 1, 5.
     * Collections.sort is stable, so records with equal values keep their stored order.
     */
    private static void sortList(List<RemindBean> list) {
        Collections.sort(list, new Comparator<RemindBean>() {
            @Override
            public int compare(RemindBean o1, RemindBean o2) {
                int i1 = TimeUtils.delayTime(o1.getDateEnd());
                int i2 = TimeUtils.delayTime(o2.getDateEnd());
                if (i1 > i2) {
                    return 1;
                } else if (i1 == i2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_camera:
                // The camera screen opens only when the permission result is true; on denial
                // nothing happens.
                YYPerUtils.cameraThree(mContext, "相机权限申请目的：用于拍照获取物品图片、通过OCR识别图片日期文字", new OnPerListener() {
                    @Override
                    public void result(boolean per, String tip) {
                        if (per) {
                            ActivityUtil.skipActivity(mContext, AddOfCameraActivity.class);
                        }
                    }
                });
                break;
            case R.id.bt_edit:
                ActivityUtil.skipActivity(mContext, AddOfHandActivity.class);
                break;
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so getView and the row click read records
     * straight from mList.
     */
    private class MyAdapter extends BaseAdapter {
        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> list) {
            this.mList = list;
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
            View view = View.inflate(mContext, R.layout.rm_item_remind, null);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idDetail = view.findViewById(R.id.id_detail);
            TextView idDay = view.findViewById(R.id.id_day);
            RoundedImageView idImg = view.findViewById(R.id.id_img);
            final RemindBean remindBean = mList.get(position);
            String img = remindBean.getImg();
            // Glide runs only when an image path is set; otherwise the image view stays as
            // inflated.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(mContext).load(img).into(idImg);
            }
            idName.setText(remindBean.getRemindName());
            // The detail line shows the end date text, then the weekday worked out from the
            // timeEnd millis.
            idDetail.setText(remindBean.getDateEnd() + "   " + TimeUtils.getWeekDay(remindBean.getTimeEnd()));
            String s = TimeUtils.delayTime(remindBean.getDateEnd()) + "天";
            idDay.setText(s);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] items = {"编辑物品", "删除物品"};
                    YYSDK.getInstance().showBottomListMenu(mContext, "请选择一个操作", items, new OnSelectListener() {
                        @Override
                        public void onSelect(int which, String tip) {
                            // which is the index into items: 0 edits and 1 deletes.
                            switch (which) {
                                case 0:
                                    mIntent = new Intent(mContext, AddOfHandActivity.class);
                                    mIntent.putExtra("remindID", remindBean.getRemindID());
                                    mContext.startActivity(mIntent);
                                    break;
                                case 1:
                                    // The record is deleted from storage by ID, and the same
                                    // object is then dropped from mList, which is this page's
                                    // mFilterList. After the list redraws, the empty view shows if
                                    // that was the last row. Other pages pick up the change the
                                    // next time they run showListView.
                                    RemindBeanSqlUtil.getInstance().delByID(remindBean.getRemindID());
                                    mList.remove(remindBean);
                                    notifyDataSetChanged();
                                    mIdEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                                    break;
                            }
                        }
                    });

                }
            });
            return view;
        }
    }
}
