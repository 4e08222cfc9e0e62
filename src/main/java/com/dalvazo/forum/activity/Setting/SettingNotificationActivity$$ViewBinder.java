/*
 * Finds the close area, toolbar and two toggle buttons by id in the source and stores each in its
 * target field; unbind sets all four back to null. A missing id fails the lookup and a wrong view
 * type fails the cast, each naming the field in its message.
 */
package com.dalvazo.forum.activity.Setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvazo.forum.R;
import com.dalvazo.forum.wedgit.ToggleButton;

public class SettingNotificationActivity$$ViewBinder<T extends com.dalvazo.forum.activity.Setting.SettingNotificationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_finish, "field 'rl_finish'");
		target.rl_finish = finder.castView(view, R.id.rl_finish, "field 'rl_finish'");
		view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.setting_umeng_push_sock_togglebutton, "field 'btn_umeng_sock'");
		target.btn_umeng_sock = finder.castView(view, R.id.setting_umeng_push_sock_togglebutton, "field 'btn_umeng_sock'");
		view = finder.findRequiredView(source, R.id.setting_umeng_sound_togglebutton, "field 'btn_umeng_sound'");
		target.btn_umeng_sound = finder.castView(view, R.id.setting_umeng_sound_togglebutton, "field 'btn_umeng_sound'");
	}

	@Override
	public void unbind(T target) {
		// Once cleared, these fields stay null until bind runs again.
		target.rl_finish = null;
		target.toolbar = null;
		target.btn_umeng_sock = null;
		target.btn_umeng_sound = null;
	}
}
