/*
 * Lets the user create a reminder by hand, or edit one when the intent carries a "remindID" extra,
 * with a photo, a name, start and end dates and a remark. onCreate loads any existing record into
 * the fields and falls back to the current date for both dates. Tapping the image runs a chain:
 * camera permission, then the camera, then a square crop, then saving the cropped bitmap to an app
 * file. Tapping a date opens a picker. The title bar's menu button checks the fields and writes
 * everything through RemindBeanSqlUtil.add, then closes the screen.
 */
package com.zennovex.yongofftime.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.ImgUtil;
import com.zennovex.yongofftime.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

public class AddOfHandActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private MyEditView mIdEditName;
    private RoundedImageView mIdEditImg;
    private TextView mIdEditDateStart;
    private TextView mIdEditDateEnd;
    private MyEditView mIdEditRemark;

    /**
     * Empty when adding a new reminder. It is filled from the intent for an edit, or generated at
     * save time, so repeated saves within one visit reuse the same ID.
     */
    private String mRemindID;
    /**
     * Starts as "" rather than null so the TextUtils.isEmpty checks read "no photo yet". It holds
     * the stored file path of the cropped photo, or the image loaded from an existing record.
     */
    private String mPath = "";
    private String mRemindName;
    /**
     * Date strings shown in the two date views and converted back to long values with
     * TimeUtils.getLongTime when saving.
     */
    private String mDateEnd;
    private String mDateStart;
    private String mDetail;
    /**
     * Only set when an existing record is loaded, so a new reminder is saved with false and an
     * edited one keeps its stored float state.
     */
    private boolean mIsFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_by_hand);
        // initView must run before setTitle and the loading below, because both use the views it
        // looks up.
        initView();
        setTitle();
        mRemindID = getIntent().getStringExtra("remindID");
        // Any exception while loading or formatting is only printed, leaving the screen with
        // whatever fields were already filled.
        try {
            if (!TextUtils.isEmpty(mRemindID)) {
                //编辑tixing
                RemindBean searchData = RemindBeanSqlUtil.getInstance().searchByID(mRemindID);
                // When no record matches the ID, the fields stay empty but mRemindID is kept, so a
                // later save writes under that ID.
                if (searchData != null) {
                    mPath = searchData.getImg();
                    mRemindName = searchData.getRemindName();
                    mDateEnd = TimeUtils.paseDate(searchData.getTimeEnd());
                    mDateStart = TimeUtils.paseDate(searchData.getTimeStart());
                    mDetail = searchData.getDetail();
                    mIsFloat = searchData.getIsFloat();
                    mIdTitleBar.setTitle("编辑");
                }
            }
            if (!TextUtils.isEmpty(mPath)) {
                //加载图片
                Glide.with(this).load(mPath).into(mIdEditImg);
            }
            if (!TextUtils.isEmpty(mRemindName)) {
                mIdEditName.setText(mRemindName);
            }
            if (!TextUtils.isEmpty(mDetail)) {
                mIdEditRemark.setText(mDetail);
            }
            // Runs for both new and edited records, so the date views never show an empty value
            // unless an exception cut the block short.
            if (TextUtils.isEmpty(mDateEnd)) {
                mDateEnd = TimeUtils.getCurrentDate();
            }
            if (TextUtils.isEmpty(mDateStart)) {
                mDateStart = TimeUtils.getCurrentDate();
            }
            mIdEditDateEnd.setText(mDateEnd);
            mIdEditDateStart.setText(mDateStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setTitle() {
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
                // The checks run in order: photo, then name, then end date. The first one that
                // fails shows a toast and returns without saving. The start date is not checked
                // because onCreate already filled it.
                if (TextUtils.isEmpty(mPath)) {
                    ToastUtil.info("请先拍摄物品主图");
                    return;
                }
                mRemindName = mIdEditName.getText();
                if (TextUtils.isEmpty(mRemindName)) {
                    ToastUtil.warning("请输入名称！");
                    return;
                }
                if (TextUtils.isEmpty(mDateEnd)) {
                    ToastUtil.warning("请选择日期！");
                    return;
                }
                // An ID is generated only when neither the intent nor an earlier save supplied
                // one.
                if (TextUtils.isEmpty(mRemindID)) {
                    mRemindID = TimeUtils.createID();
                }
                long timeStart = TimeUtils.getLongTime(mDateStart);
                long timeEnd = TimeUtils.getLongTime(mDateEnd);
                // The same add call serves both new and edited reminders. The order argument is
                // the count of all stored records at the moment of saving, so with 3 records
                // stored the order value is 3.
                RemindBeanSqlUtil.getInstance().add(new RemindBean(null, mRemindID, mRemindName,
                        "",//识别码
                        "" + mIdEditRemark.getText().toString(),//详情
                        mDateStart,//开始日期
                        mDateEnd,//结束日期
                        timeStart,//开始时间
                        timeEnd,//结束时间
                        mPath,//图片地址
                        RemindBeanSqlUtil.getInstance().searchAll().size(),//顺序
                        false,//完成状态
                        mIsFloat,//浮窗状态
                        false,//下拉状态
                        true,//手动添加
                        false));
                ToastUtil.success("保存成功！");
                finish();
            }

        });

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEditName = findViewById(R.id.id_edit_name);
        mIdEditImg = findViewById(R.id.id_edit_img);
        // The photo view and both date views are handled by the shared onClick below.
        mIdEditImg.setOnClickListener(this);
        mIdEditDateStart = findViewById(R.id.id_edit_date_start);
        mIdEditDateEnd = findViewById(R.id.id_edit_date_end);
        mIdEditDateStart.setOnClickListener(this);
        mIdEditDateEnd.setOnClickListener(this);

        mIdEditRemark = findViewById(R.id.id_edit_remark);

    }

    @Override
    public void onClick(View v) {
        // Explanation text shown with the camera permission request.
        String permission = "相机权限申请目的：用于拍照获取物品图片、通过OCR识别图片日期文字";
        switch (v.getId()) {
            case R.id.id_edit_img:
                // Each step of the chain runs only inside the callback of the step before it. Only
                // the first returned photo is cropped, and the crop is square.
                YYPerUtils.cameraThree(this, permission, new OnPerListener() {
                    @Override
                    public void result(boolean isOk, String msg) {
                        if (isOk) {
                            YYChoseSDK.getInstance(AddOfHandActivity.this)
                                    .camera(new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            YYCutSDK.getInstance(AddOfHandActivity.this)
                                                    .cut(photos.get(0).path, true, YYCutSDK.CutShape.Squar,
                                                            new YYCutSDK.OnYYCutListener() {
                                                                @Override
                                                                public void result(boolean is, String msg, Bitmap bitmap) {
                                                                    // If the crop fails, mPath keeps its old value and
                                                                    // the previous image stays on screen.
                                                                    if (is) {
                                                                        // The bitmap is saved under a freshly created ID,
                                                                        // and the resulting path replaces mPath.
                                                                        mPath = ImgUtil.saveBitmpToAPPFile(bitmap,TimeUtils.createID());
                                                                        Glide.with(AddOfHandActivity.this).load(mPath).into(mIdEditImg);
                                                                    }


                                                                }
                                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }

                    }
                });
                break;
            case R.id.id_edit_date_end:
                //选择日期
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        // The month and day are zero-padded to two digits, so month 3 and day 5
                        // become "03" and "05" in the stored string.
                        mDateEnd = String.format("%d-%02d-%02d", year, month, day);
                        mIdEditDateEnd.setText(mDateEnd);
                    }
                });
                break;
            case R.id.id_edit_date_start:
                //选择日期
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        // The start date is picked and stored in the same format as the end date,
                        // but independently of it.
                        mDateStart = String.format("%d-%02d-%02d", year, month, day);
                        mIdEditDateStart.setText(mDateStart);
                    }
                });
                break;
            default:
                break;
        }
    }
}
