/*
 * A settings menu. The back button closes it, and the notification and chat entries open their
 * screens directly. The reward entry depends on MyApplication. When logged out it opens
 * LoginActivity, and when the gold level data is set it opens SettingRewardActivity. Otherwise it
 * posts RequestGoldLevelEvent on the app bus and shows a loading toast.
 */
package com.dalvazo.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.dalvazo.forum.activity.Setting.SettingEMChatActivity;
import com.dalvazo.forum.activity.Setting.SettingNotificationActivity;
import com.dalvazo.forum.activity.Setting.SettingRewardActivity;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.event.reward.RequestGoldLevelEvent;

/**
 * 设置: the entries of the notification, chat and reward settings.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        setSlidrCanBack();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.setting);
        findViewById(R.id.rl_finish).setOnClickListener(this);
        findViewById(R.id.tv_setting_notification).setOnClickListener(this);
        findViewById(R.id.tv_setting_emchat).setOnClickListener(this);
        findViewById(R.id.tv_setting_reward).setOnClickListener(this);
    }

    /**
     * Left empty, so this activity keeps the theme it is given before BaseActivity.onCreate.
     */
    @Override
    protected void setAppTheme() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_setting_notification:
                startActivity(new Intent(this, SettingNotificationActivity.class));
                break;
            case R.id.tv_setting_emchat:
                startActivity(new Intent(this, SettingEMChatActivity.class));
                break;
            case R.id.tv_setting_reward:
                // The reward screen starts from the cached gold level data, so it opens only once
                // that is loaded; logged out, the login screen opens.
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (MyApplication.getInstance().getGoldLevelEntity() != null) {
                    startActivity(new Intent(this, SettingRewardActivity.class));
                } else {
                    // Nothing here waits for the data. The event only asks for it, and a later tap
                    // opens the reward screen once getGoldLevelEntity returns non-null.
                    MyApplication.getBus().post(new RequestGoldLevelEvent());
                    Toast.makeText(this, R.string.gold_level_loading, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
