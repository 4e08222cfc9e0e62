/*
 * Chat settings screen: it binds its views, joins the app event bus, shows a speaker toggle seeded
 * from the chat SDK model, and fills a vertical list with entries fetched from the server. init
 * fixes the order: views and listeners first, then setData creates the API and adapter, and only
 * then getData, which needs both. The fetch reports through a callback; the first successful reply
 * hides the full-screen loading view, and later fetches, such as the one a LoginEvent starts,
 * update the list without it. onDestroy unbinds the views and leaves the bus.
 */
package com.dalvazo.forum.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.dalvazo.forum.activity.Setting.adapter.SettingEMChatAdapter;
import com.dalvazo.forum.api.UserApi;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.easemob.EaseHXSDKModel;
import com.dalvazo.forum.easemob.applib.controller.HXSDKHelper;
import com.dalvazo.forum.entity.my.SettingEMChatEntity;
import com.dalvazo.forum.event.LoginEvent;
import com.dalvazo.forum.util.LogUtils;
import com.dalvazo.forum.wedgit.ToggleButton;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.squareup.okhttp.Request;

public class SettingEMChatActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.rl_finish)
	RelativeLayout   rl_finish;
	@Bind(R.id.tool_bar)
	Toolbar          toolbar;
	@Bind(R.id.setting_easemob_msg_speaker_togglebutton)
	ToggleButton     setting_easemob_msg_speaker_togglebutton;
	@Bind(R.id.recyclerView_emchat)
	RecyclerView     recyclerView;
	/**
	 * Chat options read once from the SDK; the toggle listener changes this object and writes it
	 * back.
	 */
	private EMChatOptions         chatOptions;
	private EaseHXSDKModel        model;
	/**
	 * True until the first reply with ret 0; while true, loading and failure are shown through the
	 * full-screen loading view.
	 */
	private boolean isShowLoadingView = true;
	/**
	 * False while a request is in flight, from onBefore until onAfter.
	 */
	private boolean isNotLoading      = true;
	private SettingEMChatAdapter   adapter;
	private UserApi<SettingEMChatEntity> api;
	/**
	 * Set to the local class name in initViews, then passed with each list request and used as the
	 * log tag.
	 */
	private String TAG;

	@Override protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_emchat);
		ButterKnife.bind(this);
		// Matched by the unregister in onDestroy; while registered, onEvent receives each
		// LoginEvent posted on the bus.
		MyApplication.getBus().register(this);
		setSlidrCanBack();
		initViews();
		// setData must come before getData, because getData uses the api field that setData
		// creates, and replies are written into its adapter.
		setData();
		getData();
	}

	@Override protected void setAppTheme() {

	}

	private void initViews() {
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TAG = getLocalClassName();
		chatOptions = EMChatManager.getInstance().getChatOptions();
		//获取到Easemob模块HXSDK对象
		model = HXSDKHelper.getInstance().getModel();
		initListener();
	}

	private void initListener() {
		rl_finish.setOnClickListener(this);
		// Each flip sets the button state, writes the speaker flag into the SDK chat options and
		// stores it in the model, which is the value setData reads when the screen opens.
		setting_easemob_msg_speaker_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override public void onToggle(boolean on) {
				if (on) {
					setting_easemob_msg_speaker_togglebutton.setToggleOn();
					chatOptions.setUseSpeaker(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSpeaker(true);
				} else {
					setting_easemob_msg_speaker_togglebutton.setToggleOff();
					chatOptions.setUseSpeaker(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSpeaker(false);
				}
			}
		});
	}

	private void setData() {
		// speaker
		if (model.getSettingMsgSpeaker()) {
			setting_easemob_msg_speaker_togglebutton.setToggleOn();
		} else {
			setting_easemob_msg_speaker_togglebutton.setToggleOff();
		}
		api = new UserApi<>();
		adapter = new SettingEMChatAdapter(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
	}
	private void getData() {
		// TAG goes with the request; the callbacks below run on its progress and result.
		api.getSettingEMChatList(TAG, new QfResultCallback<SettingEMChatEntity>() {

			@Override public void onBefore(Request request) {
				super.onBefore(request);
				isNotLoading = false;
				// Only fetches made before the first success show the spinner; later refetches run
				// without it.
				if (isShowLoadingView) {
					mLoadingView.showLoading();
				}
			}

			@Override public void onAfter() {
				super.onAfter();
				isNotLoading = true;
			}

			@Override public void onError(Request request, Exception e) {
				super.onError(request, e);
				if (isShowLoadingView) {
					// Before any success, a failure shows the failed state and tapping it calls
					// getData again; after a success, errors are not shown.
					mLoadingView.showFailed();
					mLoadingView.setOnFailedClickListener(new View.OnClickListener() {

						@Override public void onClick(View v) {
							getData();
						}
					});
				}
			}

			@Override public void onResponse(SettingEMChatEntity response) {
				super.onResponse(response);
				handleResponse(response);
			}
		});
	}

	private void handleResponse(SettingEMChatEntity response) {
		// ret 0 fills the list, ret 1 is handled like a network error (shown only before the first
		// success), and any other value is only logged.
		switch (response.getRet()) {
			case 0:
				if (isShowLoadingView) {
					mLoadingView.dismissLoadingView();
					isShowLoadingView = false;
				}
				// A null or empty list leaves the adapter untouched; otherwise the server's list
				// takes the place of the rows shown.
				if (response.getData() != null && response.getData().size() != 0) {
					adapter.clear();
					adapter.addData(response.getData());
				}
				break;
			case 1:
				if (isShowLoadingView) {
					mLoadingView.showFailed();
					mLoadingView.setOnFailedClickListener(new View.OnClickListener() {

						@Override public void onClick(View v) {
							getData();
						}

					});
				}
				break;
			default:
				LogUtils.e(TAG, "no such ret");
		}
	}

	/**
	 * Runs for each LoginEvent on the bus and refetches the list, without the loading view if an
	 * earlier fetch succeeded.
	 */
	public void onEvent(LoginEvent event) {
		getData();
	}
	/**
	 * Only the rl_finish id is handled; it closes the screen.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_finish:
				finish();
				break;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		MyApplication.getBus().unregister(this);
	}
}
