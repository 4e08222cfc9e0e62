/*
 * Notification settings screen with two toggles, one for vibration and one for sound, each read
 * from and written to the application object. init binds the views, sets up the toolbar and
 * listeners, then sets each toggle from the current stored flag; each later flip passes the new
 * state straight to the matching enable method.
 */
package com.dalvazo.forum.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.wedgit.ToggleButton;

/**
 * 新消息通知
 */
public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.setting_umeng_push_sock_togglebutton)
	ToggleButton btn_umeng_sock;
	@Bind(R.id.setting_umeng_sound_togglebutton)
	ToggleButton btn_umeng_sound;
	@Bind(R.id.rl_finish)
	RelativeLayout rl_finish;
	@Bind(R.id.tool_bar)
	Toolbar toolbar;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_notification);
		ButterKnife.bind(this);
		setSlidrCanBack();
		initViews();
		setData();
	}

	@Override
	protected void setAppTheme() {

	}

	private void initViews() {
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		initListener();
	}

	private void initListener() {
		rl_finish.setOnClickListener(this);
		// btn_umeng_sock drives vibration: on calls enableNotificationVibrate(true), off passes
		// false.
		btn_umeng_sock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				if (on) {
					MyApplication.getInstance().enableNotificationVibrate(true);
				} else {
					MyApplication.getInstance().enableNotificationVibrate(false);
				}
			}
		});
		// The sound toggle maps to enableNotificationSound in the same way.
		btn_umeng_sound.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				if (on) {
					MyApplication.getInstance().enableNotificationSound(true);
				} else {
					MyApplication.getInstance().enableNotificationSound(false);
				}
			}
		});
	}

	private void setData() {
		// Seeds both toggles from the application's current flags so the screen opens showing the
		// stored state.
		if (MyApplication.getInstance().isNotificaitonVibrateEnable()) {
			btn_umeng_sock.setToggleOn();
		} else {
			btn_umeng_sock.setToggleOff();
		}
		if (MyApplication.getInstance().isNotificaitonSoundEnable()) {
			btn_umeng_sound.setToggleOn();
		} else {
			btn_umeng_sound.setToggleOff();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_finish:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This screen never registers on the bus, so unbinding the views is the only cleanup.
		ButterKnife.unbind(this);
	}
}
