/*
 * A template screen: subclasses supply only a title string resource. init sets the activity_plain
 * layout, swipe-back, the title and a back button that finishes the activity. A "uid" string
 * extra, when present, shows as "uid: " followed by its value. Without it, tv_uid keeps its layout
 * text.
 */
package com.dalvazo.forum.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvazo.forum.R;

/**
 * A screen that shows its title, and the uid it was given, if any.
 */
public abstract class PlainActivity extends BaseActivity {

    protected abstract int getTitleRes();

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plain);
        setSlidrCanBack();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getTitleRes());
        String uid = getIntent().getStringExtra("uid");
        if (uid != null) {
            ((TextView) findViewById(R.id.tv_uid)).setText("uid: " + uid);
        }
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setAppTheme() {

    }
}
