/*
 * Adds an expiry reminder for an item built from photos. The user takes a square main picture and
 * two rectangular pictures of the printed production and expiry dates. Each photo goes through a
 * camera permission request, capture with `YYChoseSDK`, cropping with `YYCutSDK`, saving to an app
 * file and display with Glide. The two date photos are then passed to `ocrData`, which runs OCR,
 * takes the first date found in the text and fills the matching label and date field. The date
 * labels can also be set by hand through a date picker. The title-bar menu calls `saveData`, which
 * checks `mPath`, `mDateStart` and `mDateEnd` and inserts a `RemindBean` before closing. Those
 * three fields are state shared between the callbacks and `saveData`, and the latest write wins,
 * whether it came from OCR or from the picker.
 */
package com.zennovex.yongofftime.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennovex.yongofftime.App.MyApp;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.OCR.OCRSDK;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.ImgUtil;
import com.zennovex.yongofftime.Util.LogUtil;
import com.zennovex.yongofftime.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddOfCameraActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddOfCameraActivity";
    private TitleBarView mIdTitleBar;
    private RoundedImageView mIdImgSrc;
    private RoundedImageView mIdDateStartImg;
    private RoundedImageView mIdDateEndImg;
    private TextView mIdEditDateStart;
    private TextView mIdEditDateEnd;

    /**
     * These hold the saved files of the date photos; they are only used to display and OCR the
     * pictures, and `saveData` does not read them.
     */
    private String mPathStart;//图片文件
    private String mPathEnd;

    /**
     * Both are held as "year年MM月dd日" strings written by either the picker or OCR; for example,
     * month 3 and day 5 become "03月05日". They stay null until one of those sources sets them.
     */
    private String mDateStart;//日期
    private String mDateEnd;

    /**
     * The square-cropped main picture; this is the only photo path stored in the saved record.
     */
    private String mPath;//主体图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_by_camera);
        initView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImgSrc = findViewById(R.id.id_img_src);
        mIdDateStartImg = findViewById(R.id.id_date_start_img);
        mIdDateEndImg = findViewById(R.id.id_date_end_img);
        mIdImgSrc.setOnClickListener(this);
        mIdDateStartImg.setOnClickListener(this);
        mIdDateEndImg.setOnClickListener(this);
        mIdEditDateStart = findViewById(R.id.id_edit_date_start);
        mIdEditDateEnd = findViewById(R.id.id_edit_date_end);
        mIdEditDateStart.setOnClickListener(this);
        mIdEditDateEnd.setOnClickListener(this);
        // The menu item acts as the save button, while back closes the screen without saving.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                saveData();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    /**
     * Checks run in a fixed order: main photo, then production date, then expiry date. The first
     * missing value shows a toast and returns, so nothing is written.
     */
    private void saveData() {
        if (TextUtils.isEmpty(mPath)) {
            ToastUtil.info("请先拍摄物品主图");
            return;
        }
        if (TextUtils.isEmpty(mDateStart)) {
            ToastUtil.warning("请选择生产日期！");
            return;
        }
        if (TextUtils.isEmpty(mDateEnd)) {
            ToastUtil.warning("请选择过期日期！");
            return;
        }
        // Converts both display strings to long times, which are stored next to the strings in the
        // record.
        long lStart = TimeUtils.getLongTime(mDateStart);
        long lEnd = TimeUtils.getLongTime(mDateEnd);
        // The position argument is the record count before this insert, so with 4 existing rows
        // the new one gets 4. The name is a fixed placeholder and two text fields are empty; of
        // the five flags, only the fourth is set true.
        RemindBeanSqlUtil.getInstance().add(new RemindBean(null,
                TimeUtils.createID(),
                "未名称物品",
                "",
                "",
                mDateStart,
                mDateEnd,
                lStart,
                lEnd,
                mPath,
                RemindBeanSqlUtil.getInstance().searchAll().size(),
                false,
                false,
                false,
                true,
                false));
        ToastUtil.success("保存成功！");
        finish();

    }

    @Override
    public void onClick(View v) {
        // The three photo cases share the same permission, camera and crop chain. They differ only
        // in crop shape, the field that receives the saved path, and whether OCR follows.
        switch (v.getId()) {
            case R.id.id_img_src:
                // When permission is refused the callback gets false and nothing happens; the same
                // request is repeated for each photo button.
                YYPerUtils.cameraThree(this, "相机权限申请目的：用于拍照获取物品图片、通过OCR识别图片日期文字", new OnPerListener() {
                    @Override
                    public void result(boolean code, String msg) {
                        if (code) {
                            YYChoseSDK.getInstance(AddOfCameraActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                    // Only the first captured photo is used. If cropping fails,
                                    // `flag` is false and any earlier `mPath` and image are kept.
                                    YYCutSDK.getInstance(AddOfCameraActivity.this).cut(list.get(0).path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean flag, String msg, Bitmap bitmap) {
                                            if (flag) {
                                                // Each crop is saved under a freshly created ID, so
                                                // retaking a photo writes a new file rather than
                                                // reusing the old name.
                                                mPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                Glide.with(AddOfCameraActivity.this).load(mPath).into(mIdImgSrc);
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
            case R.id.id_date_start_img:
                YYPerUtils.cameraThree(this, "相机权限申请目的：用于拍照获取物品图片、通过OCR识别图片日期文字", new OnPerListener() {
                    @Override
                    public void result(boolean code, String msg) {
                        if (code) {
                            YYChoseSDK.getInstance(AddOfCameraActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                    // A rectangular crop lets the user trim the picture down to
                                    // the printed date strip before OCR reads it.
                                    YYCutSDK.getInstance(AddOfCameraActivity.this).cut(list.get(0).path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean flag, String msg, Bitmap bitmap) {
                                            if (flag) {
                                                mPathStart = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                Glide.with(AddOfCameraActivity.this).load(mPathStart).into(mIdDateStartImg);
                                                // `true` routes a recognized date into `mDateStart`;
                                                // the message is shown in the label if recognition
                                                // fails.
                                                ocrData(mPathStart, mIdEditDateStart, true, "生产日期识别失败，请重新拍照或点此设置");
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
            case R.id.id_date_end_img:
                YYPerUtils.cameraThree(this, "相机权限申请目的：用于拍照获取物品图片、通过OCR识别图片日期文字", new OnPerListener() {
                    @Override
                    public void result(boolean code, String msg) {
                        if (code) {
                            YYChoseSDK.getInstance(AddOfCameraActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                    YYCutSDK.getInstance(AddOfCameraActivity.this).cut(list.get(0).path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean flag, String msg, Bitmap bitmap) {
                                            if (flag) {
                                                mPathEnd = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                Glide.with(AddOfCameraActivity.this).load(mPathEnd).into(mIdDateEndImg);
                                                // `false` routes the recognized date into `mDateEnd`
                                                // instead.
                                                ocrData(mPathEnd, mIdEditDateEnd, false, "过期日期识别失败，请重新拍照或点此设置");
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
            case R.id.id_edit_date_start:
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        // The `%02d` padding gives the same "yyyy年MM月dd日" shape that `ocrData`
                        // produces, so `saveData` parses one format whichever source set the date.
                        mDateStart = String.format("%d年%02d月%02d日", year, month, day);

                        mIdEditDateStart.setText(mDateStart);
                    }
                });

                break;
            case R.id.id_edit_date_end:
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        mDateEnd = String.format("%d年%02d月%02d日", year, month, day);
                        mIdEditDateEnd.setText(mDateEnd);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * OCR uses the application context and reports back through a text callback. `tv` and
     * `isStart` choose which label and which date field a successful result updates.
     */
    private void ocrData(String path, TextView tv, boolean isStart, String err) {
        OCRSDK.getInstance().startOCR(MyApp.getContext(), path, new OCRSDK.OnORCResultListener() {
            @Override
            public void result(String s) {
                // Empty text, a null list and an empty list all end the same way: the error text
                // goes into the label and a toast is shown. The date field keeps whatever value it
                // held before.
                if(!TextUtils.isEmpty(s)){
                    String src = s;
                    //去除回车及首尾空白
                    src = src.replaceAll("\n", "");
                    src = src.replaceAll("\n\n", "");
                    src = src.trim();
                    LogUtil.d(TAG,"所有文字："+src);
                    // Only the first date found is used, so if a label prints several dates, the
                    // one nearest the start of the text is taken.
                    List<Date> dates = TimeUtils.findDate(src);
                    if(dates!=null){
                        if(dates.size()>0){
                            Date date = dates.get(0);
                            // The date is reformatted into the picker's pattern so the label and
                            // the stored string match what the manual path produces.
                            String dt = new SimpleDateFormat("yyyy年MM月dd日").format(date.getTime());
                            tv.setText(dt);
                            if(isStart){
                                mDateStart = dt;
                            }else{
                                mDateEnd = dt;
                            }
                        }else{
                            tv.setText(err);
                            ToastUtil.err("识别失败");
                        }
                    }else{
                        tv.setText(err);
                        ToastUtil.err("识别失败");
                    }
                }else{
                    tv.setText(err);
                    ToastUtil.err("识别失败");
                }
            }
        });
    }
}
