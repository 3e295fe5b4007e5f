/*
 * Main screen activity: it finds the drawer, title bar, tab and pager views, and on first launch
 * seeds default position, size and alpha preferences plus four sample RemindBean records. On every
 * creation it then asks MyApp to refresh notices, alarms and the float list. After that it builds
 * one MainFragment per OffTimeEnum value into a ViewPager tied to the YYTabLayout. onClick routes
 * the drawer entries to a feedback dialog and mail intent, a market page, two web pages, an exit
 * confirmation and two share screens.
 */
package com.zennovex.yongofftime.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennovex.yongofftime.AD.ADSDK;
import com.zennovex.yongofftime.App.MyApp;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Bean.TimeBean;
import com.zennovex.yongofftime.Offtime.OffTimeEnum;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.ActivityUtil;
import com.zennovex.yongofftime.Util.DataUtil;
import com.zennovex.yongofftime.Util.DebugUtli;
import com.zennovex.yongofftime.Util.ImgUtil;
import com.zennovex.yongofftime.Util.LayoutDialogUtil;
import com.zennovex.yongofftime.Util.PhoneUtil;
import com.zennovex.yongofftime.Util.TimeUtils;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private YYTabLayout mIdTbLine;
    private ViewPager mIdViewPager;
    private DrawerLayout mIdDrawlayout;
    private TitleBarView mIdTitleBar;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private Intent mIntent;
    private LinearLayout mIdLeft;
    /**
     * mFragments and mTitleArray are filled together in setViewPager, one entry per OffTimeEnum
     * value in the same order, so index i of each describes the same page; MyPagerAdapter reads
     * both.
     */
    private List<MainFragment> mFragments;
    private String[] mTitleArray;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // initView has to run first, because every later step uses the views it finds; mIdVersion
        // or mIdTitleBar would still be null otherwise.
        initView();
        // In a non-debug build the app exits through MyApp when YYSDK's isRightSign returns false
        // for SignEnum.yizhi; debug builds skip this check entirely.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.yizhi)) {
                MyApp.getInstance().exit();
            }
        }

        mIdVersion.setText("版本号：" + PhoneUtil.getAPPVersion());
        // The title bar's back button opens the drawer from the start edge instead of leaving the
        // screen. The menu popup holds a single entry, and any selection exits the app.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View view) {
                final String[] menu = {"退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, menu, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int which, String tip) {
                        MyApp.getInstance().exit();
                    }
                }); //显示弹窗
            }
        });
        //初始化
        if (DataUtil.getFisrt(MyApp.getContext())) {
            // This block runs only while the first-launch flag from DataUtil is set. The
            // setFisrt(false) call at its end clears the flag, so later launches skip the seeding
            // for as long as that flag stays stored.
            DataUtil.setlocation(MyApp.getContext(), 300, "X");
            DataUtil.setlocation(MyApp.getContext(), 300, "Y");
            DataUtil.setSize(MyApp.getContext(), 100);
            DataUtil.setAlpha(MyApp.getContext(), 100);
            DataUtil.setFisrt(MyApp.getContext(), false);

            // Each sample starts one or two days back and ends 10, 7, 3 or 1 days from now, so the
            // four items get different end dates for the filter pages to sort into.
            TimeBean timeBeanStart1 = getTimeOfDay(-1);
            TimeBean timeBeanEnd1 = getTimeOfDay(10);

            TimeBean timeBeanStart2 = getTimeOfDay(-1);
            TimeBean timeBeanEnd2 = getTimeOfDay(7);

            TimeBean timeBeanStart3 = getTimeOfDay(-2);
            TimeBean timeBeanEnd3 = getTimeOfDay(3);

            TimeBean timeBeanStart4 = getTimeOfDay(-2);
            TimeBean timeBeanEnd4 = getTimeOfDay(1);


            // Each record gets a fresh ID from TimeUtils.createID and its start and end as both
            // text and millis. Its bundled drawable is saved to an app file through ImgUtil. It
            // also gets the current record count from searchAll().size(), which is read anew for
            // each record after the previous add.
            RemindBeanSqlUtil.getInstance().add(new RemindBean(null, TimeUtils.createID(), "鸡蛋", "", "", timeBeanStart1.getTimeStr(), timeBeanEnd1.getTimeStr(),
                    timeBeanStart1.getTimeValue(), timeBeanEnd1.getTimeValue(), ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.ob002), TimeUtils.createID()), RemindBeanSqlUtil.getInstance().searchAll().size(), false, false, false, true, false));
            RemindBeanSqlUtil.getInstance().add(new RemindBean(null, TimeUtils.createID(), "方便面", "", "", timeBeanStart2.getTimeStr(), timeBeanEnd2.getTimeStr(),
                    timeBeanStart2.getTimeValue(), timeBeanEnd2.getTimeValue(), ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.ob001), TimeUtils.createID()), RemindBeanSqlUtil.getInstance().searchAll().size(), false, false, false, true, false));
            RemindBeanSqlUtil.getInstance().add(new RemindBean(null, TimeUtils.createID(), "牛奶", "", "", timeBeanStart3.getTimeStr(), timeBeanEnd3.getTimeStr(),
                    timeBeanStart3.getTimeValue(), timeBeanEnd3.getTimeValue(), ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.ob003), TimeUtils.createID()), RemindBeanSqlUtil.getInstance().searchAll().size(), false, false, false, true, false));
            RemindBeanSqlUtil.getInstance().add(new RemindBean(null, TimeUtils.createID(), "感冒药", "", "", timeBeanStart4.getTimeStr(), timeBeanEnd4.getTimeStr(),
                    timeBeanStart4.getTimeValue(), timeBeanEnd4.getTimeValue(), ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.ob004), TimeUtils.createID()), RemindBeanSqlUtil.getInstance().searchAll().size(), false, false, false, true, false));

        }
        // These three MyApp calls run on every onCreate, not only the first, and always after any
        // seeding has finished.
        MyApp.getInstance().updaNoticList();
        MyApp.getInstance().checkAlarm();
        MyApp.getInstance().checkFloatList();
        setViewPager(); //创建viewpager
        // Debug builds get a long press on the drawer's left panel that starts two tool activities
        // one after the other. Returning true consumes the press, so no click follows it.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, yzofftimeDevActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, yzoftToolActivity001.class);
                    return true;
                }
            });
        }

    }


    //给当前时间加上days天
    private static TimeBean getTimeOfDay(int days) {
        // The 24L makes the product a long. In int arithmetic days * 86,400,000 would overflow
        // past about 24 days (int max is 2,147,483,647 ms). Example: days = 10 gives +864,000,000
        // ms, and days = -2 gives -172,800,000 ms.
        long time = System.currentTimeMillis() + days * 24L * 60 * 60 * 1000;
        // TimeBean keeps both the formatted text from TimeUtils.getAlertTimeLayter and the raw
        // millis, and the seeded records store each of them.
        String timeStr = TimeUtils.getAlertTimeLayter(time);
        return new TimeBean(timeStr, time);
    }


    /**
     * Page order follows OffTimeEnum.values(), which is declaration order. Every page gets this
     * activity as context and its own enum value as filter.
     */
    private void setViewPager() {
        mFragments = new ArrayList<>();
        OffTimeEnum[] offTimeEnums = OffTimeEnum.values();
        List<String> stringList = new ArrayList<>();
        for (OffTimeEnum offTimeEnum : offTimeEnums) {
            MainFragment mainFragment = new MainFragment(this, offTimeEnum);
            mFragments.add(mainFragment);
            stringList.add(offTimeEnum.getName());
        }
        // mTitleArray must be filled before the adapter and setTabLayout use it for page titles and
        // tab labels.
        mTitleArray = stringList.toArray(new String[stringList.size()]);
        // FragmentPagerAdapter keeps the fragments it has made in this manager, and calls getItem
        // only for pages it has not created yet.
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        setTabLayout(mIdViewPager, mIdTbLine); //设置YYTabLayout
    }

    private void setTabLayout(final ViewPager viewPager, final YYTabLayout tabLayout) {
        // Both selection callbacks are empty, so choosing a tab has no effect here beyond what
        // setData itself does with the ViewPager.
        tabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void selectAgain(int i) {
            }

            @Override
            public void select(int i) {
            }
        });
    }

    /**
     * The adapter reads the activity's lists directly. getCount, getPageTitle and getItem stay
     * consistent only while mFragments and mTitleArray keep the same length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position stays within 0 to getCount() - 1, which equals mTitleArray.length because
            // both come from the same loop.
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Five drawer entries and two share buttons are wired to this activity's onClick here. The tab
     * layout and pager are only looked up in this method and are set up later in setViewPager.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);

        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mIdTbLine = findViewById(R.id.id_tb_line);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);

        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each view ID is handled by its own case, and an ID with no case does nothing.
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                // Only the confirm button (is == true) leads to sendMail; cancel just closes the
                // dialog.
                LayoutDialogUtil.showSureDialog(this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean is) {
                        if (is) {
                            sendMail();
                        }
                    }
                });
                break;
            case R.id.id_bt_update:
                // The market: URI needs an installed app store to resolve it. Without one,
                // startActivity throws ActivityNotFoundException, which the catch swallows after
                // printing the stack trace.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.id_server:
                mIntent = new Intent(this, RemindWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Both web pages open RemindWebViewActivity with title and url extras, where the
                // url is ADSDK.HOST plus a fixed path.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, RemindWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean is) {
                        if (is) {
                            // The app exits only on confirm; cancel leaves everything as it was.
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.bt_share_list:
                // The two share entries hand this activity to YYSDK and do nothing else here.
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The body joins the device brand, model, Android version and the IMEI from PhoneUtil, each
     * behind a label from string resources. ACTION_SENDTO with a mailto: URI matches only mail
     * apps. The subject is a resource label plus the app version. Any exception, including no mail
     * app being present, shows a warning toast instead.
     */
    private void sendMail() {
        try {
            String body = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                 + getString(R.string.pdn) + PhoneUtil.getModel()
                    + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion()
                    + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext())
                    + "\n" + getString(R.string.qsn);
            //发送邮件
            String mailto = "mailto:" + "feedback@mail.example";
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(mailto));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

}
