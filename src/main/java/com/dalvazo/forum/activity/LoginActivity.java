/*
 * Collects a username and password, stops with a toast if either is empty, and sends both through
 * LoginApi. A reply whose ret is not 0 shows the server's text and keeps the screen open. With ret
 * 0, the stored user row is replaced, MyApplication's user fields are filled, a LoginEvent is
 * posted on the app bus and the screen closes. Network, HTTP status or parse failures show a
 * generic failure toast.
 */
package com.dalvazo.forum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.dalvazo.forum.MyApplication;
import com.dalvazo.forum.R;
import com.dalvazo.forum.api.LoginApi;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.entity.UserDataEntity;
import com.dalvazo.forum.entity.login.LoginEntity;
import com.dalvazo.forum.event.LoginEvent;
import com.dalvazo.forum.util.StringUtils;
import com.squareup.okhttp.Request;

/**
 * 登录: the user row is stored locally, so the next start is logged in.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_username;
    private EditText et_password;
    /**
     * Typed as LoginEntity, matching the callback below whose type argument decides how the JSON
     * reply is parsed.
     */
    private LoginApi<LoginEntity> loginApi = new LoginApi<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.rl_finish).setOnClickListener(this);
    }

    @Override
    protected void setAppTheme() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // Only the username is trimmed, so spaces around a password are sent exactly as typed.
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString();
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        loginApi.login(username, password, new QfResultCallback<LoginEntity>() {

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // The callbacks run on the main thread, and mContext is this activity, set in
                // BaseActivity.onCreate, so a toast can be shown here.
                Toast.makeText(mContext, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(LoginEntity response) {
                super.onResponse(response);
                if (response.getRet() != 0) {
                    // Concatenating with "" makes a String, so a null text from the server shows
                    // as "null".
                    Toast.makeText(mContext, "" + response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                UserDataEntity user = response.getData();
                // Deletes every stored UserDataEntity row before saving, so the table is left with
                // one row: the user who just logged in.
                new Delete().from(UserDataEntity.class).execute();
                user.save();
                // Once this is set, OkHttpClientManager adds this user's token header to every
                // later request.
                MyApplication.getInstance().setUserDataEntity(user);
                MyApplication.getInstance().setUid(user.getUid());
                MyApplication.getInstance().setUserName(user.getUsername());
                MyApplication.getInstance().setIsLogin(true);
                // Posted only after every field is set, so subscribers that read MyApplication see
                // the new login.
                MyApplication.getBus().post(new LoginEvent());
                finish();
            }
        });
    }
}
