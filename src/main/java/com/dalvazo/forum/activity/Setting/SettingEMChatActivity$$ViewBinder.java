/*
 * Looks up four views by id in the given source and stores each in the matching field of the
 * target activity, then sets those same fields back to null on unbind. Each findRequiredView fails
 * when its id is missing, and each castView checks the view type; both use the quoted field name
 * in their failure message.
 */
package com.dalvazo.forum.activity.Setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvazo.forum.R;
import com.dalvazo.forum.wedgit.ToggleButton;

public class SettingEMChatActivity$$ViewBinder<T extends com.dalvazo.forum.activity.Setting.SettingEMChatActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Lookups run in order through the one view variable, so a failing step leaves the fields
		// after it unset.
		view = finder.findRequiredView(source, R.id.rl_finish, "field 'rl_finish'");
		target.rl_finish = finder.castView(view, R.id.rl_finish, "field 'rl_finish'");
		view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.setting_easemob_msg_speaker_togglebutton, "field 'setting_easemob_msg_speaker_togglebutton'");
		target.setting_easemob_msg_speaker_togglebutton = finder.castView(view, R.id.setting_easemob_msg_speaker_togglebutton, "field 'setting_easemob_msg_speaker_togglebutton'");
		view = finder.findRequiredView(source, R.id.recyclerView_emchat, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView_emchat, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		// After these four assignments the activity holds no view references, and bind must run
		// again before any field is read.
		target.rl_finish = null;
		target.toolbar = null;
		target.setting_easemob_msg_speaker_togglebutton = null;
		target.recyclerView = null;
	}
}
