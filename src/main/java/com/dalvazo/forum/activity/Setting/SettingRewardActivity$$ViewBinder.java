/*
 * Binds the close area, title text, right-hand action area, its label and the reward text field by
 * id from the source into the target's fields, and sets all five back to null on unbind. A missing
 * id or wrong view type fails that step, with the quoted field name in the message.
 */
package com.dalvazo.forum.activity.Setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvazo.forum.R;

public class SettingRewardActivity$$ViewBinder<T extends com.dalvazo.forum.activity.Setting.SettingRewardActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_finish, "field 'rl_finish'");
		target.rl_finish = finder.castView(view, R.id.rl_finish, "field 'rl_finish'");
		view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
		target.tv_toolbar_title = finder.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
		view = finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
		target.rl_right = finder.castView(view, R.id.rl_right, "field 'rl_right'");
		view = finder.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title'");
		target.tv_right_title = finder.castView(view, R.id.tv_right_title, "field 'tv_right_title'");
		view = finder.findRequiredView(source, R.id.reward_content, "field 'reward_content'");
		target.reward_content = finder.castView(view, R.id.reward_content, "field 'reward_content'");
	}

	@Override
	public void unbind(T target) {
		// After this the activity must not touch these views until they are bound again.
		target.rl_finish = null;
		target.tv_toolbar_title = null;
		target.rl_right = null;
		target.tv_right_title = null;
		target.reward_content = null;
	}
}
