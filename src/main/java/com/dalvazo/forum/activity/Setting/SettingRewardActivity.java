/*
 * Screen for editing the reward text: it loads the current text from the application's gold level
 * entity into an edit field and, on save, sends the entered text to the server. An empty or blank
 * entry is replaced by a default string before sending. A progress dialog shows while the request
 * runs; on ret 0 the new text is stored back into the entity and the screen closes, and otherwise
 * the server's message is shown as a toast.
 */
package com.dalvazo.forum.activity.Setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.dalvazo.forum.api.UserApi;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.entity.BaseResultEntity;
import com.dalvazo.forum.util.StringUtils;
import com.squareup.okhttp.Request;

public class SettingRewardActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @Bind(R.id.tv_right_title)
    TextView tv_right_title;
    @Bind(R.id.rl_finish)
    RelativeLayout rl_finish;
    @Bind(R.id.rl_right)
    RelativeLayout rl_right;
    @Bind(R.id.reward_content)
    EditText reward_content;
    /**
     * Text last loaded or prepared for sending; the success callback copies this field, not the
     * edit box, into the entity.
     */
    private String rewardContent;
    private UserApi<BaseResultEntity> rewardApi;
    private ProgressDialog dialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_reward);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void setAppTheme() {

    }

    private void initView() {
        rewardContent = MyApplication.getInstance().getGoldLevelEntity().getReward_txt();
        // A blank stored text shows as an empty field; for example "  " becomes "".
        if(StringUtils.isEmpty(rewardContent.trim())){
            rewardContent = "";
        }
        reward_content.setText(rewardContent);
        rewardApi = new UserApi<>();
        // One dialog is created here and reused for every save.
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在修改...");
        tv_toolbar_title.setText("打赏设置");
        tv_right_title.setText("保存");
    }

    private void initListener() {
        rl_finish.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_right:
                requestRewardSetting();
                break;
        }
    }

    private void requestRewardSetting() {
        rewardContent = reward_content.getText().toString();
        // Blank input such as "   " is replaced by the default reward string resource; any other
        // text is sent as typed, without trimming.
        if(StringUtils.isEmpty(rewardContent) || StringUtils.isEmpty(rewardContent.trim())){
            rewardContent = getString(R.string.default_reward_setting_title);
        }
        rewardApi.requestSettingRewardTitle(rewardContent, new QfResultCallback<BaseResultEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Resets a dialog left showing by an earlier request before showing it again.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the dialog whatever the outcome.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }


            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // A failed request only shows a short toast; the screen stays open so saving can
                // be tried again.
                String error = getString(R.string.http_request_failed);
                Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseResultEntity response) {
                super.onResponse(response);
                // On ret 0 the entity gets the text that was sent and the screen closes.
                if (response.getRet() == 0) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        MyApplication.getInstance().getGoldLevelEntity().setReward_txt(rewardContent);
                        finish();
                    }
                } else {
                    // Any other ret shows the response text as a toast and leaves the screen open.
                    String result = response.getText();
                    Toast.makeText(mContext, "" + result, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
