package com.zennovex.yongofftime.Activity;

import android.os.Bundle;
import android.view.View;

import com.zennovex.yongofftime.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug builds open this screen on a long press of the main screen's drawer. It shows its name (its
 * label in the manifest) in the title bar; back closes it.
 */
public class yzofftimeDevActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_activity_debug);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setTitle(getTitle().toString());
        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
}
