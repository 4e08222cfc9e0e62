/*
 * Hosts the app's main screen: five bottom toggle buttons switch among five fragments in one
 * container, and a slide-out side panel shows the signed-in user's profile, gold, level and
 * sign-in entries. init binds the views, restores login from the local database, builds the
 * fragment list, starts several server requests and logs into the chat SDK. Login state lives on
 * the MyApplication singleton, and event-bus onEvent handlers redraw the panel when it changes.
 * The conflict, account-removed and expired-token paths each clear that state, delete the stored
 * user rows and show a blocking dialog.
 */
package com.dalvazo.forum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.dalvazo.forum.activity.LoginActivity;
import com.dalvazo.forum.activity.My.MyCollectionActivity;
import com.dalvazo.forum.activity.My.PersonDetailActivity;
import com.dalvazo.forum.activity.My.PersonHomeActivity;
import com.dalvazo.forum.activity.My.myFriends.MyFriendActivity;
import com.dalvazo.forum.activity.My.myforums.MyForumActivity;
import com.dalvazo.forum.activity.My.mypai.MyPaiActivity;
import com.dalvazo.forum.activity.My.privateMessage.MyPrivateMsgActivity;
import com.dalvazo.forum.activity.SettingActivity;
import com.dalvazo.forum.activity.WebviewActivity;
import com.dalvazo.forum.api.HomeApi;
import com.dalvazo.forum.api.LoginApi;
import com.dalvazo.forum.api.OtherApi;
import com.dalvazo.forum.api.PaiApi;
import com.dalvazo.forum.api.UserApi;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.common.QfResultCallback;
import com.dalvazo.forum.easemob.applib.controller.HXSDKHelper;
import com.dalvazo.forum.easemob.utils.CommonUtils;
import com.dalvazo.forum.entity.CheckVersionEntity;
import com.dalvazo.forum.entity.UserDataEntity;
import com.dalvazo.forum.entity.gold.ResultGoldLevelEntity;
import com.dalvazo.forum.entity.home.BaseSettingEntity;
import com.dalvazo.forum.entity.home.StartAdEntity;
import com.dalvazo.forum.entity.login.UserStatusEntity;
import com.dalvazo.forum.entity.pai.PaiReplyEntity;
import com.dalvazo.forum.event.ChangeNickNameEvent;
import com.dalvazo.forum.event.GenderEvent;
import com.dalvazo.forum.event.LoginEvent;
import com.dalvazo.forum.event.LoginOutEvent;
import com.dalvazo.forum.event.SearchUrlEvent;
import com.dalvazo.forum.event.SignatureEvent;
import com.dalvazo.forum.event.UpdateGoldLevelEvent;
import com.dalvazo.forum.event.chat.UpdateUnreadLabelEvent;
import com.dalvazo.forum.event.reward.RequestGoldLevelEvent;
import com.dalvazo.forum.event.upload.UploadUserAvatarSuccessEvent;
import com.dalvazo.forum.fragment.ChatAllHistoryFragment;
import com.dalvazo.forum.fragment.ForumFragment;
import com.dalvazo.forum.fragment.HomeFragment;
import com.dalvazo.forum.fragment.PaiFragment;
import com.dalvazo.forum.fragment.discover.DiscoveryFragment;
import com.dalvazo.forum.js.CookieUtil;
import com.dalvazo.forum.util.LogUtils;
import com.dalvazo.forum.util.SharedPreferencesUtil;
import com.dalvazo.forum.util.StringUtils;
import com.dalvazo.forum.util.Utils;
import com.dalvazo.forum.wedgit.Custom2btnDialog;
import com.dalvazo.forum.wedgit.DragLayout;
import com.dalvazo.forum.wedgit.UserLevelLayout;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * EMEventListener lets the chat SDK deliver new-message, offline-message and conversation-list
 * events to onEvent(EMNotifierEvent). onResume registers the listener and onStop unregisters it.
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
    public static int EMOJI_TAB_CONTENT;
    /**
     * Window for the double back-press exit in onKeyDown: a second press within 2000 ms of the one
     * that showed the hint finishes the activity.
     */
    private static final long INTERVAL_TIME = 2000L;
    private static final String TAG = MainTabActivity.class.getSimpleName();
    /**
     * Assigned in initFragment. addFragment and showCurrentFragment both use it, so neither may
     * run before initFragment.
     */
    private FragmentManager fragmentManager;
    @Bind(R.id.toggle_home)
    ToggleButton toggle_home;

    @Bind(R.id.toggle_forum)
    ToggleButton toggle_forum;

    @Bind(R.id.toggle_pai)
    ToggleButton toggle_pai;

    @Bind(R.id.toggle_chat)
    ToggleButton toggle_chat;

    @Bind(R.id.toggle_discovery)
    ToggleButton toggle_discovery;

    @Bind(R.id.ll_left_userinfo)
    LinearLayout leftTopLayout;
    @Bind(R.id.ll_setting)
    LinearLayout ll_setting;
    @Bind(R.id.ll_fans)
    LinearLayout ll_fans;
    @Bind(R.id.ll_local_circle)
    LinearLayout ll_local_cirlce;
    @Bind(R.id.ll_forum)
    LinearLayout ll_forum;
    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;
    @Bind(R.id.ll_private_msg)
    LinearLayout ll_private_msg;
    @Bind(R.id.img_head)
    SimpleDraweeView img_head;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.user_level)
    UserLevelLayout userLevel;
    @Bind(R.id.tv_signature)
    TextView tv_signature;


    @Bind(R.id.ll_try)
    LinearLayout ll_try;
    @Bind(R.id.tv_jinbi)
    TextView tv_jinbi;
    @Bind(R.id.tv_jinbi_num)
    TextView tv_jinbi_num;
    @Bind(R.id.tv_user_level)
    TextView tv_user_level;
    @Bind(R.id.tv_user_level_num)
    TextView tv_user_level_num;
    @Bind(R.id.ll_jinbi)
    LinearLayout ll_jinbi;
    @Bind(R.id.ll_user_level)
    LinearLayout ll_user_level;
    @Bind(R.id.ll_sign)
    LinearLayout ll_sign;
    @Bind(R.id.tv_sign_title)
    TextView tv_sign_title;
    @Bind(R.id.tv_sign_days)
    TextView tv_sign_days;

    @Bind(R.id.ll_shopping_mall)
    LinearLayout ll_shopping_mall;
    @Bind(R.id.ll_invite_friend)
    LinearLayout ll_invite_frient;

    @Bind(R.id.rl_back)
    RelativeLayout rl_back;
    @Bind(R.id.icon_vip)
    ImageView icon_vip;

    @Bind(R.id.ll_user_homepage)
    LinearLayout ll_user_homepage;

    @Bind(R.id.ll_left_tab)
    LinearLayout ll_left_tab;

    @Bind(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @Bind(R.id.view_top_try_horizontal)
    View view_top_try_horizontal;
    @Bind(R.id.view_try_vertical_left)
    View view_try_vertical_left;
    @Bind(R.id.view_try_vertical_right)
    View view_try_vertical_right;
    @Bind(R.id.view_top_horizontal_first)
    View view_top_horizontal_first;
    @Bind(R.id.view_top_horizontal_second)
    View view_top_horizontal_second;
    /**
     * Public so fragments can reach the side panel; its drag listener keeps isopen in step with
     * whether the panel is open.
     */
    public DragLayout dragLayout;
    /**
     * Filled by initFragment in tab order. Indices into this list are the tab numbers stored in
     * currentIndex and passed to switchTab.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index of the visible fragment in fragments. Tab handlers compare against it to decide
     * between pausing the old tab and scrolling the current one to the top.
     */
    private int currentIndex;
    private HomeFragment homeFragment;
    private PaiFragment paiFragment;
    private ChatAllHistoryFragment chatAllHistoryFragment;
    private ForumFragment forumFragment;
    private DiscoveryFragment discoveryFragment;

    private AlertDialog.Builder accountRemovedBuilder;
    private boolean isAccountRemovedDialogShow;
    /**
     * One instance serves every gold level request. Responses are stored on MyApplication and read
     * back by setTryState.
     */
    private UserApi<ResultGoldLevelEntity> goldLevelApi = new UserApi<>();
    /**
     * Copy read by setTryState from MyApplication. The gold, level and sign-in click handlers take
     * their web page urls from it.
     */
    private ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity;
    private OtherApi<CheckVersionEntity> verson_api;
    /**
     * updateurl, updateText and shouldUpdate are filled by the checkVersion response. shouldUpdate
     * makes the next back press show the update dialog instead of the exit hint, and onKeyDown
     * clears it so that happens once.
     */
    private String updateurl = null;
    private String updateText = null;
    private boolean shouldUpdate = false;
    private AlertDialog.Builder verson_builder;
    private HomeApi<BaseSettingEntity> baseapi;
    private LoginApi<UserStatusEntity> loginApi;
    private PaiApi<PaiReplyEntity> relpy_api;
    private String fid = "";
    private int reply_position = 0;
    //当前用户等级
    private int user_level_num = 0;
    //当前用户等级称号
    private String userLevelName = "";
    @Bind(R.id.unread_msg_number)
    TextView unreadLabel;
    //判断当前用户账号是否被移除
    private boolean isCurrentAccountRemoved = false;
    /**
     * Set by showAccountRemovedDialog only after its dialog is shown, and saved by
     * onSaveInstanceState so a recreated activity goes straight to login.
     */
    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /**
     * Set by showConflictDialog after the dialog shows and cleared by a LoginEvent that arrives
     * while logged in. While it or the removed flag is set, onResume does not call activityResumed
     * on the chat manager.
     */
    public boolean isConflict = false;
    private android.app.AlertDialog.Builder conflictBuilder;
    private android.app.AlertDialog conflictDialog;
    private boolean isConflictDialogShow;

    /**
     * Kept so initConnectionListener can remove the previous listener before adding a new one, and
     * onDestroy can remove the last one.
     */
    private MyConnectionListener connectionListener = null;

    private Custom2btnDialog simulatorDialog;

    /**
     * Mirrors whether the side panel is open, as reported by the drag listener; onKeyDown closes
     * the panel on back before doing anything else.
     */
    private boolean isopen = false;
    private android.app.AlertDialog.Builder tokenBuilder;

    /**
     * Time of the back press that last showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    /**
     * 用于设置别名
     */
    private MyHandler mHandler = new MyHandler(this);


    @Override
    protected void setAppTheme() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Recreated after the account was removed: this logs out of chat and sends the user to
        // login without inflating the layout, so no field below is bound on this path.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            EaseHXSDKHelper.getInstance().logout(true, null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The order matters. The layout must exist before ButterKnife binds the fields,
            // getLoginUserInfo must run before anything that checks isLogin, and initViews must
            // bind the bottom buttons before initFragment refreshes them.
            setContentView(R.layout.activity_maintab);
            // Lets the bus call this activity's onEvent methods; onDestroy unregisters it.
            MyApplication.getBus().register(this);
            ButterKnife.bind(this);
            getLoginUserInfo();
            initDragLayout();
            initViews();
            // The launching intent can already flag a conflict or a removed account. The show
            // flags stop the same dialog from being opened twice.
            if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
                showConflictDialog();
            } else if (getIntent().getBooleanExtra("account_removed", false)
                    && !isAccountRemovedDialogShow) {
                showAccountRemovedDialog();
            }

            // The fragment list is built after the possible dialogs, so the home tab is still
            // added underneath a conflict or removal dialog.
            initFragment();
            setLeftTabStatus();
            // The side panel is filled from local data first, then the gold level and base
            // settings requests update it when their responses arrive.
            requestGoldLevel();
            getBaseSetting();
            // 环信登录
            loginEaseMob();
            bindUmeng();
            cacheAd();
            // The version check only records whether an update exists; the dialog waits for the
            // next back press. The token check that follows passes status 1, while logout paths
            // pass 0.
            checkVersion();
            //token过期检查
            checkToken(1);

            try {
                // Called from the UI thread, runOnUiThread runs the initialisation at once instead
                // of posting it for later.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareSDK.initSDK(MainTabActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues the group alias message (1578) and then the user alias message (1577) on mHandler;
     * both run on the main looper after init returns. The user alias is bound only while logged
     * in, and a successful chat login queues both messages again.
     */
    private void bindUmeng() {
        // 1578：绑定分组别名，1577：绑定用户别名
        mHandler.sendEmptyMessage(1578);

        mHandler.sendEmptyMessage(1577);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These two keys are exactly what init checks when the activity is recreated.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * Logs the signed-in user into the chat SDK, using the uid as user name and the entity's
     * easemob field as password. It returns with a toast when the network is down or a credential
     * is empty, and only logs when nobody is signed in.
     */
    private void loginEaseMob() {
        if (MyApplication.getInstance().isLogin()) {
            // 网络环境是否可用
            if (!CommonUtils.isNetWorkConnected(this)) {
                Toast.makeText(this, R.string.network_isnot_available,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Concatenation with "" makes both values non-null strings; a null uid or easemob
            // field becomes the text "null".
            final String uid = "" + MyApplication.getInstance().getUid();
            final String password = "" + MyApplication.getInstance().getUserDataEntity().getEasemob();
            LogUtils.e(TAG, "uid==>" + uid);
            if (TextUtils.isEmpty(uid)) {
                Toast.makeText(this, R.string.User_name_cannot_be_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, R.string.Password_cannot_be_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // On failure the callbacks show their toasts through runOnUiThread; onProgress is not
            // used.
            EMChatManager.getInstance().login(uid, password, new EMCallBack() {

                @Override
                public void onSuccess() {
                    LogUtils.e(TAG, "环信登录成功");
                    // 登陆成功，保存用户名密码
                    MyApplication.getInstance().setHxUserName(uid);
                    MyApplication.getInstance().setPassword(password);

                    // Loading conversations, fetching and saving the blacklist and setting up the
                    // listener form one block. Any exception logs out of chat and returns, so the
                    // nickname update below runs only when every step succeeded.
                    try {
                        // 加载所有本地会话
                        EMChatManager.getInstance().loadAllConversations();

                        // 从服务器获取黑名单并保存
                        List<String> blackList = EMContactManager.getInstance()
                                .getBlackListUsernamesFromServer();
                        EMContactManager.getInstance().saveBlackList(blackList);

                        //一些监听初始化
                        initConnectionListener();
                        //绑定alias
                        mHandler.sendEmptyMessage(1578);
                        // Aliases are bound again after a successful login, because the 1577
                        // message binds the user alias only while isLogin is true.
                        mHandler.sendEmptyMessage(1577);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                EaseHXSDKHelper.getInstance().logout(true, null);
                                Toast.makeText(getApplicationContext(), "连接聊天服务器失败……", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // 更新当前用户的nickname
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                            "" + MyApplication.getInstance().getUserName());
                    // A failed nickname update is only logged; the chat login still counts as
                    // successful.
                    if (!updatenick) {
                        LogUtils.e(TAG, "update current user nick fail==>username=>" + MyApplication.getInstance().getUserName());
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int i, String s) {
                    LogUtils.e(TAG, "环信onError" + s);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The toast is skipped when mContext is null.
                            if (mContext!=null){
                                Toast.makeText(mContext, "连接聊天服务器失败……", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } else {
            LogUtils.e(TAG, "未登录，暂不连接聊天服务器");
        }
    }

    private void initConnectionListener() {
        // Removing before adding keeps a single listener from this activity registered across
        // repeated logins.
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A notification intent with should_chat opens the chat tab, any other intent returns to
        // home. Both switches are posted with a 1500 ms delay on a new Handler.
        super.onNewIntent(intent);
        try {
            LogUtils.e("TAG", "执行了onNewIntent");
            if (intent.getBooleanExtra("should_chat", false)) {
                LogUtils.e("onNewIntent", "should_chat");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchTab(3, toggle_chat);
                    }
                }, 1500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchTab(0, toggle_home);
                        refreshBtmButton(toggle_home);
                    }
                }, 1500);
            }

            // Same conflict and account-removed extras as in init, checked again because this
            // activity can receive a new intent while it is still alive.
            if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
                LogUtils.e("onNewIntent", "执行了账号在异地登陆");
                showConflictDialog();
            } else if (intent.getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
                showAccountRemovedDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the fragment at index. If it is already added, the current one gets onPause and
     * showCurrentFragment swaps visibility; otherwise addFragment adds it and hides the rest.
     * currentIndex changes only when the index differs, and the bottom button is refreshed either
     * way. Exceptions are printed and swallowed.
     */
    private void switchTab(int index, ToggleButton toggleButton) {
        try {
            if (currentIndex != index) {
                if (fragments.get(index).isAdded()) {
                    fragments.get(currentIndex).onPause();
                    showCurrentFragment(index);
                } else {
                    addFragment(index);
                }
                currentIndex = index;
            }
            refreshBtmButton(toggleButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the blacklist in the background, saves it, and tells blacklist sync listeners
     * whether the fetch succeeded. MyConnectionListener calls it when groups or contacts are not
     * yet synced.
     */
    static void asyncFetchBlackListFromServer() {
        HXSDKHelper.getInstance().asyncFetchBlackListFromServer(new EMValueCallBack<List<String>>() {

            @Override
            public void onSuccess(List<String> value) {
                EMContactManager.getInstance().saveBlackList(value);
                HXSDKHelper.getInstance().notifyBlackListSyncListener(true);

            }

            @Override
            public void onError(int error, String errorMsg) {
                HXSDKHelper.getInstance().notifyBlackListSyncListener(false);
            }

        });
    }

    /**
     * 获取已登录的用户
     */
    private void getLoginUserInfo() {
        try {
            // Login is inferred from local rows: any stored UserDataEntity means logged in, and
            // the row returned by executeSingle becomes the current user, uid and name. A database
            // error counts as logged out.
            List<UserDataEntity> userDataEntityList = new Select().from(UserDataEntity.class).execute();
            if (userDataEntityList != null && userDataEntityList.size() > 0) {
                LogUtils.e("getLoginUserInfo==>", "已登录");
                MyApplication.getInstance().setIsLogin(true);

                UserDataEntity userDataEntity = new Select().from(UserDataEntity.class).executeSingle();
                MyApplication.getInstance().setUserDataEntity(userDataEntity);
                MyApplication.getInstance().setUid(userDataEntity.getUid());
                MyApplication.getInstance().setUserName(userDataEntity.getUsername() + "");
            } else {
                LogUtils.e("getLoginUserInfo==>", "未登录");
                MyApplication.getInstance().setIsLogin(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.getInstance().setIsLogin(false);
        }
    }


    private void initDragLayout() {
        // The panel layout is found by id instead of through ButterKnife, so it is only available
        // after initDragLayout has run.
        dragLayout = (DragLayout) findViewById(com.dalvazo.forum.R.id.dl);
        dragLayout.setDragListener(new DragLayout.DragListener() {

            @Override
            public void onOpen() {
                isopen = true;
            }

            @Override
            public void onClose() {
                isopen = false;
                // When the panel closes while the chat tab is current, the chat fragment is told
                // again that it is visible to the user.
                if (currentIndex == 3) {
                    fragments.get(3).setUserVisibleHint(true);
                }
            }

            @Override
            public void onDrag(float percent) {
                // The home view pager may change pages only while the panel is fully closed. For
                // example, a drag at percent 0.3 disables paging, and returning to 0 enables it
                // again, so horizontal swipes go to the panel while it moves.
                if (percent == 0) {
                    homeFragment.setCanChangeViewPagerItem(true);
                } else {
                    homeFragment.setCanChangeViewPagerItem(false);
                }
            }
        });
    }

    public void setDragLayoutEnable(boolean enable) {
        // Lets fragments turn panel dragging on or off, for example while they handle their own
        // horizontal gestures.
        dragLayout.setIsCanDrag(enable);
    }


    private void initViews() {
        // On API 19 and above the side tab gets 23 dp of top padding, converted to pixels for this
        // device.
        if (Build.VERSION.SDK_INT >= 19) {
            ll_left_tab.setPadding(0, Utils.dp2px(this, 23), 0, 0);
        }
        toggle_home.setOnClickListener(this);
        toggle_forum.setOnClickListener(this);
        toggle_pai.setOnClickListener(this);
        toggle_chat.setOnClickListener(this);
        toggle_discovery.setOnClickListener(this);
        leftTopLayout.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_local_cirlce.setOnClickListener(this);
        ll_forum.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_private_msg.setOnClickListener(this);
        ll_jinbi.setOnClickListener(this);
        ll_user_level.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        ll_shopping_mall.setOnClickListener(this);
        ll_invite_frient.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        ll_user_homepage.setOnClickListener(this);
        // Starts with home highlighted; initFragment refreshes it again after the fragment is
        // added.
        refreshBtmButton(toggle_home);
    }

    /**
     * List order defines tab indices: 0 home, 1 forum, 2 pai, 3 chat, 4 discovery; onClick and
     * switchTab rely on it.
     */
    private void initFragment() {
        try {
            fragmentManager = getSupportFragmentManager();
            homeFragment = new HomeFragment();
            forumFragment = new ForumFragment();
            paiFragment = new PaiFragment();
            chatAllHistoryFragment = new ChatAllHistoryFragment();
            discoveryFragment = new DiscoveryFragment();
            // Clearing first means the list always ends with exactly five entries, in the order
            // the tab indices depend on.
            fragments.clear();
            fragments.add(homeFragment);
            fragments.add(forumFragment);
            fragments.add(paiFragment);
            fragments.add(chatAllHistoryFragment);
            fragments.add(discoveryFragment);


            // Only home is added at start; the other tabs are added the first time they are
            // selected.
            currentIndex = 0;
            addFragment(currentIndex);
            refreshBtmButton(toggle_home);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameter shadows the field and is only the index to add. The add transaction is
     * committed before showCurrentFragment commits its show and hide transactions, so they run in
     * that order.
     */
    private void addFragment(int currentIndex) {
        fragmentManager.beginTransaction().add(R.id.fl_maintab, fragments.get(currentIndex)).commit();
        showCurrentFragment(currentIndex);
    }

    /**
     * Shows the fragment at the given index and hides every other one, each in its own committed
     * transaction. onResume is called directly on the shown fragment, pairing with the direct
     * onPause calls made on the old tab before switching.
     */
    private void showCurrentFragment(int currentIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                fragments.get(i).onResume();
                fragmentManager.beginTransaction().show(fragments.get(i)).commit();
            } else {
                fragmentManager.beginTransaction().hide(fragments.get(i)).commit();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab case records the tab's class name on MyApplication. Selecting another tab
        // pauses the old one and shows or adds the new one; tapping the current tab scrolls it to
        // the top instead.
        switch (v.getId()) {
            case R.id.toggle_home:
                MyApplication.getInstance().setCurrentFragment("HomeFragment");
                if (currentIndex != 0) {
                    if (fragments.get(0).isAdded()) {
                        fragments.get(currentIndex).onPause();
                        showCurrentFragment(0);
                    } else {
                        addFragment(0);
                    }
                    currentIndex = 0;
                } else {
                    homeFragment.scrollToTop();
                }
                refreshBtmButton(toggle_home);
                break;
            case R.id.toggle_forum:
                MyApplication.getInstance().setCurrentFragment("ForumFragment");
                if (currentIndex != 1) {
                    if (fragments.get(1).isAdded()) {
                        fragments.get(currentIndex).onPause();
                        showCurrentFragment(1);
                    } else {
                        addFragment(1);
                    }
                    currentIndex = 1;
                } else {
                    forumFragment.scrollToTop();
                }
                refreshBtmButton(toggle_forum);
                break;
            case R.id.toggle_pai:
                MyApplication.getInstance().setCurrentFragment("PaiFragment");
                if (currentIndex != 2) {
                    if (fragments.get(2).isAdded()) {
                        fragments.get(currentIndex).onPause();
                        showCurrentFragment(2);
                    } else {
                        addFragment(2);
                    }
                    currentIndex = 2;
                } else {
                    paiFragment.scrollToTop();
                }
                refreshBtmButton(toggle_pai);
                break;
            case R.id.toggle_chat:
                MyApplication.getInstance().setCurrentFragment("ChatAllHistoryFragment");
                if (currentIndex != 3) {
                    if (fragments.get(3).isAdded()) {
                        fragments.get(currentIndex).onPause();
                        showCurrentFragment(3);
                    } else {
                        addFragment(3);
                        // Here onPause runs after addFragment while currentIndex still holds the
                        // old tab, so the previous tab is paused as well.
                        fragments.get(currentIndex).onPause();
                    }
                    currentIndex = 3;
                } else {
                    secondTab = System.currentTimeMillis();
                    chatAllHistoryFragment.scrollToTop();
                }

                refreshBtmButton(toggle_chat);
                break;
            case R.id.toggle_discovery:
                MyApplication.getInstance().setCurrentFragment("DiscoveryFragment");
                if (currentIndex != 4) {
                    if (fragments.get(4).isAdded()) {
                        fragments.get(currentIndex).onPause();
                        showCurrentFragment(4);
                    } else {
                        addFragment(4);
                    }
                    currentIndex = 4;
                } else {
                    firstTab = secondTab;
                    discoveryFragment.scrollToTop();
                }
                refreshBtmButton(toggle_discovery);
                break;
            case R.id.ll_collect:
                // Profile entries need a login; while logged out they open LoginActivity instead.
                if (MyApplication.getInstance().isLogin()) {
                    Intent forumIntent = new Intent(this, MyCollectionActivity.class);
                    forumIntent.putExtra("uid", "" + MyApplication.getInstance().getUid());
                    startActivity(forumIntent);
                } else {
                    startForLogin();
                }
                break;
            case R.id.ll_fans:
                if (MyApplication.getInstance().isLogin()) {
                    Intent fansIntent = new Intent(this, MyFriendActivity.class);
                    startActivity(fansIntent);
                } else {
                    startForLogin();
                }
                break;
            case R.id.rl_back:
                dragLayout.close();
                break;
            case R.id.ll_left_userinfo:
                // The header stays unclickable until onResume re-enables it, so a quick second tap
                // does not open the detail screen twice.
                leftTopLayout.setClickable(false);
                if (MyApplication.getInstance().isLogin()) {
                    Intent personDetailIntent = new Intent(this, PersonDetailActivity.class);
                    startActivity(personDetailIntent);
                } else {
                    startForLogin();
                }

                break;
            case R.id.ll_jinbi:
                // The gold and level pages need the gold level response; nothing opens before it
                // has arrived or when its url is empty.
                if (goldLevelEntity != null) {
                    String gold_url = "" + goldLevelEntity.getGold_url();
                    if (!StringUtils.isEmpty(gold_url)) {
                        Intent goldIntent = new Intent(mContext, WebviewActivity.class);
                        goldIntent.putExtra("url", gold_url);
                        startActivity(goldIntent);
                    }
                }
                break;
            case R.id.ll_user_level:
                if (goldLevelEntity != null) {
                    String userLevelUrl = "" + goldLevelEntity.getLevel_url();
                    if (!StringUtils.isEmpty(userLevelUrl)) {
                        Intent userLevelIntent = new Intent(mContext, WebviewActivity.class);
                        userLevelIntent.putExtra("url", userLevelUrl);
                        startActivity(userLevelIntent);
                    }
                }
                break;
            case R.id.ll_sign:
                // The sign-in url also comes from goldLevelEntity, which setTryState assigns once
                // a gold level response has been stored.
                String shakeUrl = "" + goldLevelEntity.getAssign_url();
                if (!StringUtils.isEmpty(shakeUrl)) {
                    Intent shakeIntent = new Intent(mContext, WebviewActivity.class);
                    shakeIntent.putExtra("url", shakeUrl + "");
                    startActivity(shakeIntent);
                }
                break;
            case R.id.ll_user_homepage:
                if (MyApplication.getInstance().isLogin()) {
                    Intent userHomePageIntent = new Intent(mContext, PersonHomeActivity.class);
                    userHomePageIntent.putExtra("uid", "" + MyApplication.getInstance().getUserDataEntity().getUid());
                    startActivity(userHomePageIntent);
                } else {
                    startForLogin();
                }
                break;
            case R.id.ll_local_circle:
                if (MyApplication.getInstance().isLogin()) {
                    Intent paiIntent = new Intent(this, MyPaiActivity.class);
                    startActivity(paiIntent);
                } else {
                    startForLogin();
                }
                break;
            case R.id.ll_forum:
                if (MyApplication.getInstance().isLogin()) {
                    Intent forumIntent = new Intent(this, MyForumActivity.class);
                    startActivity(forumIntent);
                } else {
                    startForLogin();
                }
                break;
            case R.id.ll_private_msg:
                if (MyApplication.getInstance().isLogin()) {
                    Intent msgIntent = new Intent(this, MyPrivateMsgActivity.class);
                    startActivity(msgIntent);
                } else {
                    startForLogin();
                }
                break;
            case R.id.ll_shopping_mall:
                // The mall and invite urls come from the base settings that getBaseSetting stored
                // on MyApplication.
                String mall_url = "" + MyApplication.getInstance().getBaseSettingEntity().getMall_url();
                if (!StringUtils.isEmpty(mall_url)) {
                    Intent mallIntent = new Intent(mContext, WebviewActivity.class);
                    mallIntent.putExtra("url", mall_url);
                    startActivity(mallIntent);
                }
                break;
            case R.id.ll_invite_friend:
                String invite_url = "" + MyApplication.getInstance().getBaseSettingEntity().getInvite_url();
                if (!StringUtils.isEmpty(invite_url)) {
                    Intent inviteIntent = new Intent(mContext, WebviewActivity.class);
                    inviteIntent.putExtra("url", invite_url);
                    startActivity(inviteIntent);
                }
                break;
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }


    private void startForLogin() {
        Intent intentlogin = new Intent(this, LoginActivity.class);
        startActivity(intentlogin);
    }

    /**
     * Unchecks and greys all five bottom buttons, then checks and colours the given one. Any
     * exception here finishes the activity.
     */
    private void refreshBtmButton(ToggleButton toggleButton) {
        try {
            toggle_home.setChecked(false);
            toggle_forum.setChecked(false);
            toggle_pai.setChecked(false);
            toggle_chat.setChecked(false);
            toggle_discovery.setChecked(false);
            toggle_home.setTextColor(ContextCompat.getColor(mContext,R.color.color_BBBBBB));
            toggle_forum.setTextColor(ContextCompat.getColor(mContext,R.color.color_BBBBBB));
            toggle_pai.setTextColor(ContextCompat.getColor(mContext,R.color.color_BBBBBB));
            toggle_chat.setTextColor(ContextCompat.getColor(mContext,R.color.color_BBBBBB));
            toggle_discovery.setTextColor(ContextCompat.getColor(mContext,R.color.color_BBBBBB));
            toggleButton.setChecked(true);
            toggleButton.setTextColor(ContextCompat.getColor(mContext,R.color.color_bottom_font));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Posted after a login and also by the conflict, removal and token paths after they clear the
     * login state, so it has to handle both states. isConflict is cleared only when a user is
     * actually logged in.
     */
    public void onEvent(LoginEvent event) {
        if (MyApplication.getInstance().isLogin()) {
            isConflict = false;
        }
        requestGoldLevel();
        setLeftTabStatus();
        loginEaseMob();
        getBaseSetting();

    }

    /**
     * Requested only while logged in. With ret 0 the data is stored when present and the panel
     * redrawn; any other ret shows the server's text as a toast.
     */
    private void requestGoldLevel() {
        if (MyApplication.getInstance().isLogin()) {
            final String uid = "" + MyApplication.getInstance().getUid();
            final String username = "" + MyApplication.getInstance().getUserName();

            goldLevelApi.requestGoldLevel(uid, username, new QfResultCallback<ResultGoldLevelEntity>() {

                @Override
                public void onError(Request request, Exception e) {
                    super.onError(request, e);
                    LogUtils.e("RequestGoldLevel_Error", "request_goldLevel_error...");
                }

                @Override
                public void onResponse(ResultGoldLevelEntity response) {
                    super.onResponse(response);
                    try {
                        if (response.getRet() == 0) {
                            if (response.getData() != null) {
                                MyApplication.getInstance().setGoldLevelEntity(response.getData());
                            }
                            setTryState();
                        } else {
                            String result = "" + response.getText();
                            Toast.makeText(MainTabActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Fills the side panel header either from the stored user or with a login prompt. Both
     * branches run on the UI thread. Afterwards it queues message 1001 so the user name view is
     * laid out again, and shows the private message entry only when the isshow_private_msg string
     * is "true".
     */
    private void setLeftTabStatus() {
        try {
            if (MyApplication.getInstance().isLogin()) {
                MainTabActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserDataEntity userDataEntity = MyApplication.getInstance().getUserDataEntity();
                        img_head.setImageURI(Uri.parse(userDataEntity.getFaceurl()));
                        tv_username.setText(userDataEntity.getUsername());
                        if (StringUtils.isEmpty(userDataEntity.getSign())) {
                            tv_signature.setText(getString(R.string.empty_signature_tip));
                        } else {
                            tv_signature.setText(userDataEntity.getSign());
                        }

                        // The VIP icon shows when vipid is greater than 0.
                        if (userDataEntity.getVipid() > 0) {
                            icon_vip.setVisibility(View.VISIBLE);
                        } else {
                            icon_vip.setVisibility(View.GONE);
                        }
                        // The gold and level row is shown before setTryState runs; setTryState
                        // hides it again when no gold level data is stored.
                        ll_try.setVisibility(View.VISIBLE);
                        try {
                            setTryState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                MainTabActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri uri = Uri.parse("res://" + getString(com.dalvazo.forum.R.string.package_name) + "/" + R.mipmap.ic_default_avatar);
                            img_head.setImageURI(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_username.setText(mContext.getResources().getString(R.string.click_for_login));
                        tv_signature.setText(mContext.getResources().getString(R.string.login_for_more_operation));
                        ll_try.setVisibility(View.GONE);

                        icon_vip.setVisibility(View.GONE);
                        userLevel.setVisibility(View.GONE);
                    }
                });
            }
            invalidateViewHandler.sendEmptyMessage(1001);
            if (getString(R.string.isshow_private_msg).equals("true")) {
                ll_private_msg.setVisibility(View.VISIBLE);
            } else {
                ll_private_msg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGender(int gender) {
        // Redraws the level badge with the last level number and name from setTryState and the
        // given gender.
        userLevel.setData(user_level_num, userLevelName, gender);
    }

    /**
     * Copies the stored gold level entity into the panel: a missing gold name, level name or
     * sign-in text becomes empty, and a missing gold count becomes "0". The sign-in title turns
     * red when is_assign is 0 and grey otherwise. When no entity is stored, the row is hidden and
     * nothing else changes.
     */
    private void setTryState() {
        String user_level_num_str = null;
        try {
            goldLevelEntity = MyApplication.getInstance().getGoldLevelEntity();
            if (goldLevelEntity == null) {
                ll_try.setVisibility(View.GONE);
                return;
            }
            ll_try.setVisibility(View.VISIBLE);
            String goldName = goldLevelEntity.getGold_name();
            String goldNum = goldLevelEntity.getGold_num();
            if (StringUtils.isEmpty(goldName)) {
                goldName = "";
            }
            if (StringUtils.isEmpty(goldNum)) {
                goldNum = "0";
            }
            tv_jinbi.setText(goldName);
            tv_jinbi_num.setText(goldNum);
            String levelName = goldLevelEntity.getLevel_name();
            if (StringUtils.isEmpty(levelName)) {
                levelName = "";
            }
            tv_user_level.setText(levelName);

            String signTitle = goldLevelEntity.getAssign_name();
            String signDays = goldLevelEntity.getAssign_str();
            if (StringUtils.isEmpty(signTitle)) {
                signTitle = "";
            }
            if (StringUtils.isEmpty(signDays)) {
                signDays = "";
            }
            tv_sign_title.setText(signTitle);
            tv_sign_days.setText(signDays);
            if (goldLevelEntity.getIs_assign() == 0) {
                tv_sign_title.setTextColor(ContextCompat.getColor(mContext,R.color.color_ea6665));
            } else {
                tv_sign_title.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
            }
            userLevel.setVisibility(View.VISIBLE);
            user_level_num_str = goldLevelEntity.getU_level_num();
            userLevelName = goldLevelEntity.getU_level_name();
            if (StringUtils.isEmpty(userLevelName)) {
                userLevelName = "";
            }
            if (StringUtils.isEmpty(user_level_num_str)) {
                user_level_num_str = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only levels 1 to 18 are shown as given. For example "5" shows 5; "20" shows "0" but
            // 20 is still passed to setData; "" or a null string throws NumberFormatException, so
            // both the number and the text become 0.
            user_level_num = Integer.valueOf(user_level_num_str);
            if (user_level_num > 0 && user_level_num < 19) {
                tv_user_level_num.setText(user_level_num_str);
            } else {
                tv_user_level_num.setText("0");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            user_level_num = 0;
            tv_user_level_num.setText("0");
            LogUtils.e("ValueOfUserLevelNum_Str_Error", "user_level_num_str===>" + user_level_num_str);
        }
        // Gender is read from the current user entity.
        userLevel.setData(user_level_num, userLevelName, MyApplication.getInstance().getUserDataEntity().getGender());
    }

    public void onEvent(SignatureEvent event) {
        // A signature change redraws the whole header from the stored user entity.
        setLeftTabStatus();
    }

    public void onEvent(GenderEvent event) {
        // A gender change requests gold level again, whose response redraws the level badge with
        // the new gender through setTryState.
        requestGoldLevel();
    }

    public void onEvent(final ChangeNickNameEvent event) {
        // The nickname field is shown here, while setLeftTabStatus shows the username field.
        tv_username.setText(MyApplication.getInstance().getUserDataEntity().getNickname());
    }

    public void onEvent(UpdateGoldLevelEvent event) {
        try {
            setTryState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets other screens ask for a fresh gold level request, for example after an action that
     * changes gold or level.
     */
    public void onEvent(RequestGoldLevelEvent event) {
        requestGoldLevel();
    }

    /**
     * Both methods ignore the call when initDragLayout has not run yet.
     */
    public void showshawdon() {
        if (dragLayout != null) {
            dragLayout.open();
        }
    }

    public void closeshawdon() {
        if (dragLayout != null) {
            dragLayout.close();
        }
    }

    @Override
    protected void onResume() {
        try {
            // Re-enables the header that was disabled on tap so the detail screen could open only
            // once.
            leftTopLayout.setClickable(true);
            updateUnreadLabel();
            if (!isConflict && !isCurrentAccountRemoved) {
                // Told only while neither the conflict nor the removal flag is set.
                EMChatManager.getInstance().activityResumed();
            }

            // 把此activity 加入foreground activity 列表
            EaseHXSDKHelper sdkHelper = (EaseHXSDKHelper) EaseHXSDKHelper.getInstance();
            // Keeps this activity on the helper's foreground list until onStop pops it; the
            // notifier is then reset.
            sdkHelper.pushActivity(this);

            HXSDKHelper.getInstance().getNotifier().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Registers for three event types only; onEvent ignores any other type.
            EMChatManager.getInstance().registerEventListener(
                    this,
                    new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                            EMNotifierEvent.Event.EventOfflineMessage,
                            EMNotifierEvent.Event.EventConversationListChanged});
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The divider and top bar colours are applied on every resume.
        view_top_horizontal_first.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_e4e4e4));
        view_top_horizontal_second.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_f5f5f5));
        rl_top_bar.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_f0f0f0));
        view_top_try_horizontal.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_default_divder));
        view_try_vertical_left.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_default_divder));
        view_try_vertical_right.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_default_divder));

        // The panel is redrawn on every resume, so changes made in other screens appear when
        // returning here.
        setLeftTabStatus();

        // super.onResume is called after all of this work rather than first.
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            // Mirrors the registration in onResume: while stopped, new messages no longer reach
            // onEvent and the activity leaves the foreground list.
            EMChatManager.getInstance().unregisterEventListener(this);
            EaseHXSDKHelper sdkHelper = (EaseHXSDKHelper) EaseHXSDKHelper.getInstance();
            sdkHelper.popActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {

            // Destroying the activity logs out through MyApplication with false and no callback,
            // then detaches from the bus and the connection listener.
            MyApplication.getInstance().logout(false, null);
            MyApplication.getBus().unregister(this);
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
            // A non-null conflictBuilder means the conflict dialog was created and not yet
            // confirmed, so it is dismissed before the activity goes away.
            if (conflictBuilder != null) {
                conflictDialog.dismiss();
                conflictBuilder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Assigned only in onClick's chat and discovery cases.
     */
    long firstTab = 0;
    long secondTab = 0;

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Every handled event ends in refreshUI; a new message is also passed to the notifier
        // before that.
        switch (event.getEvent()) {
            case EventNewMessage: { // 普通消息
                EMMessage message = (EMMessage) event.getData();

                // 提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                refreshUI();
                break;
            }

            case EventOfflineMessage: {
                refreshUI();
                break;
            }
            case EventConversationListChanged: {
                refreshUI();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Created on the main thread with the activity, so its callback runs there. Message 1001
     * requests a new layout of the user name view and is the only code handled.
     */
    private Handler invalidateViewHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    try {
                        if (tv_username != null) {
                            tv_username.requestLayout();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 刷新ui
     */
    private void refreshUI() {
        // Does nothing while logged out. It runs on the UI thread because chat events may arrive
        // on another thread.
        LogUtils.e("refreshUI", "refreshUI");
        if (MyApplication.getInstance().isLogin()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // 刷新bottom bar消息未读数
                    updateUnreadLabel();
                    // Only the chat tab shows the conversation list, so it is refreshed only while
                    // current.
                    if (currentIndex == 3) {
                        // 当前页面如果为聊天历史页面，刷新此页面
                        if (chatAllHistoryFragment != null) {
                            chatAllHistoryFragment.refresh();
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel() {
        LogUtils.e(TAG, "执行了updateUnreadLabel");
        try {
            if (MyApplication.getInstance().isLogin()) {
                // A positive count is shown as text; zero, a negative result or being logged out
                // hides the label while keeping its space.
                int count = getUnreadMsgCountTotal();
                if (count > 0) {
                    unreadLabel.setText(String.valueOf(count));
                    unreadLabel.setVisibility(View.VISIBLE);
                } else {
                    unreadLabel.setVisibility(View.INVISIBLE);
                }
            } else {
                unreadLabel.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未读消息数，不计未关注会话和 notice 会话的未读数
     */
    public int getUnreadMsgCountTotal() {
        // Subtracts, from the SDK's total unread count, the unread counts of conversations whose
        // last message has a followed attribute other than 1 or whose user name is "notice". For
        // example a total of 12 with 3 unread in "notice" and 2 in an unfollowed chat gives 7. A
        // missing attribute counts as 1, and any exception, such as a conversation without a last
        // message, counts as followed.
        int unreadMsgCountTotal = 0;
        int unFollowedUnreadMsgCount = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            int followed = 1;
            try {
                followed = conversation.getLastMessage().getIntAttribute("followed", 1);
            } catch (Exception e) {
                followed = 1;
                e.printStackTrace();
            }
            if (followed != 1 || conversation.getUserName().equals("notice")) {
                unFollowedUnreadMsgCount += conversation.getUnreadMsgCount();
                continue;
            }
        }
        return unreadMsgCountTotal - unFollowedUnreadMsgCount;
    }


    /**
     * A device id that is null, blank or made only of zeros shows a non-cancellable one-button
     * dialog whose button finishes the activity. While it is shown, onKeyDown also finishes on
     * back.
     */
    private void checkSimulator() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (deviceId == null || deviceId.trim().length() == 0 || deviceId.matches("0+")) {
            simulatorDialog = new Custom2btnDialog(this, R.style.DialogTheme);
            simulatorDialog.setCancelable(false);
            simulatorDialog.showOneBtn("非常抱歉，该应用禁止在模拟器运行！", "朕知道了");
            simulatorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 连接监听listener
     */
    public class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            // When groups and contacts are already synced, the SDK is told on a new thread that it
            // may deliver events. Otherwise only the blacklist is fetched, and only if it is not
            // yet synced.
            boolean groupSynced = HXSDKHelper.getInstance().isGroupsSyncedWithServer();
            boolean contactSynced = HXSDKHelper.getInstance().isContactsSyncedWithServer();


            // in case group and contact were already synced, we supposed to
            // notify sdk we are ready to receive the events
            if (groupSynced && contactSynced) {
                new Thread() {
                    @Override
                    public void run() {
                        HXSDKHelper.getInstance().notifyForRecevingEvents();
                    }
                }.start();
            } else {
                if (!HXSDKHelper.getInstance().isBlackListSyncedWithServer()) {
                    asyncFetchBlackListFromServer();
                }
            }
        }

        @Override
        public void onDisconnected(final int error) {
            // The dialogs touch views, so they are shown on the UI thread. Other error codes are
            // ignored.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == -1023) {
                        //用户被移除

                        showAccountRemovedDialog();
                    } else if (error == -1014) {
                        //连接冲突


                        showConflictDialog();
                    }
                }


            });
        }
    }


    /**
     * If a uid is still set, it clears cookies, removes the user push alias and reports status 0
     * to the server. Then, once until the dialog is confirmed, it clears the login state on
     * MyApplication, posts LoginEvent and LoginOutEvent, logs out of chat and deletes the stored
     * user rows before showing a non-cancellable dialog.
     */
    private void showConflictDialog() {
        LogUtils.e("showConflictDialog","执行了showConflictDialog");
        if (MyApplication.getInstance().getUid() != 0) {

            CookieUtil.removeCookie(MainTabActivity.this);
            new RemoveAliasTask("" + MyApplication.getInstance().getUid(), "kUMessageAliasTypeUserId").execute();
            checkToken(0);
        }

        // The flag is set before the work below, so a second call while the dialog is open skips
        // the logout and the dialog.
        if (!isConflictDialogShow) {
            isConflictDialogShow = true;
            MyApplication.setThird_app_token(null);
            MyApplication.getInstance().setIsLogin(false);
            MyApplication.getInstance().setUserDataEntity(null);
            MyApplication.getInstance().setUid(0);
            MyApplication.getInstance().setUserName(null);
            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LoginEvent());
            MyApplication.getBus().post(new LoginOutEvent());

            EaseHXSDKHelper.getInstance().logout(false, null);
            List<UserDataEntity> chatlist = new Select().from(UserDataEntity.class).execute();
            if (chatlist.size() > 0) {
                new Delete().from(UserDataEntity.class).execute();

                MyApplication.getInstance().getParentForumsList().clear();
                setLeftTabStatus();
            }
            String st = getResources().getString(R.string.Logoff_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    if (conflictBuilder == null) {
                        conflictBuilder = new android.app.AlertDialog.Builder(MainTabActivity.this);
                    }
                    conflictBuilder.setTitle(st);
                    conflictBuilder.setMessage(R.string.connect_conflict);
                    conflictBuilder.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                // Confirming clears the flag and the builder, so a later conflict
                                // can show the dialog again.
                                public void onClick(DialogInterface dialog, int which) {
                                    updateUnreadLabel();
                                    dialog.dismiss();
                                    isConflictDialogShow = false;
                                    conflictBuilder = null;
                                }
                            });
                    conflictBuilder.setCancelable(false);

                    conflictDialog = conflictBuilder.create();
                    conflictDialog.show();
                    // Set only after the dialog shows; onSaveInstanceState stores it so a
                    // recreated activity goes to login, until the next login clears it.
                    isConflict = true;
                } catch (Exception e) {
                    EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
                }
            }
        }
    }

    /**
     * Follows the same steps as the conflict path but is guarded by isCurrentAccountRemoved. That
     * flag is only ever set, after a successful show, so the removal dialog appears at most once
     * for each instance of this activity.
     */
    private void showAccountRemovedDialog() {
        LogUtils.e("showAccountRemovedDialog","执行了showAccountRemovedDialog");
        if (MyApplication.getInstance().getUid() != 0) {
            CookieUtil.removeCookie(MainTabActivity.this);
            new RemoveAliasTask("" + MyApplication.getInstance().getUid(), "kUMessageAliasTypeUserId").execute();
            checkToken(0);
        }

        if (!isCurrentAccountRemoved) {
            isAccountRemovedDialogShow = true;
            MyApplication.setThird_app_token(null);
            MyApplication.getInstance().setIsLogin(false);
            MyApplication.getInstance().setUserDataEntity(null);
            MyApplication.getInstance().setUid(0);
            MyApplication.getInstance().setUserName(null);

            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LoginEvent());
            MyApplication.getBus().post(new LoginOutEvent());

            EaseHXSDKHelper.getInstance().logout(false, null);
            List<UserDataEntity> chatlist = new Select().from(UserDataEntity.class).execute();
            if (chatlist.size() > 0) {
                new Delete().from(UserDataEntity.class).execute();

                MyApplication.getInstance().getParentForumsList().clear();

                setLeftTabStatus();
            }

            String st5 = getResources().getString(R.string.Remove_the_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    if (accountRemovedBuilder == null)
                        accountRemovedBuilder = new android.app.AlertDialog.Builder(MainTabActivity.this);
                    accountRemovedBuilder.setTitle(st5);
                    accountRemovedBuilder.setMessage(R.string.em_user_remove);
                    accountRemovedBuilder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateUnreadLabel();
                            dialog.dismiss();
                            isAccountRemovedDialogShow = false;
                            accountRemovedBuilder = null;
                        }
                    });
                    accountRemovedBuilder.setCancelable(false);
                    accountRemovedBuilder.create().show();
                    isCurrentAccountRemoved = true;
                } catch (Exception e) {
                    EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
                }

            }
        }
    }

    /**
     * Stores the base settings, both compress rates as strings and the admin flag on
     * MyApplication. A non-empty search url posts SearchUrlEvent and sets the search flag to 1
     * after 2500 ms; otherwise the flag is set to 0 at once. A ret other than 0 is only logged.
     */
    private void getBaseSetting() {
        baseapi = new HomeApi<>();
        baseapi.getHomeBaseSetting(new QfResultCallback<BaseSettingEntity>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(BaseSettingEntity response) {
                super.onResponse(response);
                if (response.getRet() == 0) {
                    if (response.getData() != null) {
                        MyApplication.getInstance().setBaseSettingEntity(response.getData());
                        MyApplication.getInstance().setForum_compress_rate("" + response.getData().getForum_compress_rate());
                        MyApplication.getInstance().setSide_compress_rate("" + response.getData().getSide_compress_rate());
                        MyApplication.getInstance().setIsAdmin(response.getData().getIs_admin());

                        if (!StringUtils.isEmpty(response.getData().getSearch_url())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.getBus().post(new SearchUrlEvent());
                                    MyApplication.getInstance().setIsHasSearch(1);
                                }
                            }, 2500);

                        } else {
                            MyApplication.getInstance().setIsHasSearch(0);
                        }
                    }
                } else {
                    LogUtils.e("getBaseSetting", "getBaseSetting失败");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: close an open panel, finish when the simulator dialog
        // shows, show a pending update dialog once, otherwise exit on a double press. For example,
        // a press at 10000 ms with exitTime 0 shows the hint; a press at 11500 ms is within 2000
        // ms, so Fresco's caches are cleared, the status check runs with 0 and the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isopen) {
                dragLayout.close();
            } else if (simulatorDialog != null && simulatorDialog.isShowing()) {
                finish();
            } else if (shouldUpdate) {
                shouldUpdate = false;
                showVersonDialog();
            } else {
                if ((System.currentTimeMillis() - exitTime) > INTERVAL_TIME) {
                    exitTime = System.currentTimeMillis();
                    Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
                } else {

                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    imagePipeline.clearMemoryCaches();
                    imagePipeline.clearDiskCaches();
                    imagePipeline.clearCaches();
                    checkToken(0);
                    finish();
                }
            }
            // Returning true means the default back handling never runs on key down.
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On ret 0, the start ad's belong id, belong type, image url, show time and full-screen flag
     * are written to SharedPreferences. A view created only here is then given the image uri and
     * not kept. Errors are only logged.
     */
    private void cacheAd() {
        OtherApi<StartAdEntity> otherApi = new OtherApi<>();
        otherApi.getStartAd(new QfResultCallback<StartAdEntity>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                LogUtils.e("cacheAd", "cacheAd请求广告接口失败");
            }

            @Override
            public void onResponse(final StartAdEntity response) {
                super.onResponse(response);
                try {
                    if (response.getRet() == 0) {
                        try {
                            SharedPreferencesUtil.getInstance().setBelong_Id(response.getData().getBelong_id());
                            SharedPreferencesUtil.getInstance().setAdBelong_Type(response.getData().getBelong_type());
                            SharedPreferencesUtil.getInstance().setAdImageUrl(response.getData().getBig_pic());
                            SharedPreferencesUtil.getInstance().setAdShowTime(response.getData().getShow_time());
                            SharedPreferencesUtil.getInstance().setAdFullScreen(response.getData().getIs_full_screen());
                            SimpleDraweeView draweeView = new SimpleDraweeView(MainTabActivity.this);
                            draweeView.setImageURI(Uri.parse("" + response.getData().getBig_pic()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        LogUtils.e("cacheAd", "cacheAd请求广告接口失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onEvent(UploadUserAvatarSuccessEvent event) {
        if (MyApplication.getInstance().isLogin()) {
            // Reloads the header image from the user entity's face url after an avatar upload,
            // only while logged in.
            img_head.setImageURI(Uri.parse("" + MyApplication.getInstance().getUserDataEntity().getFaceurl()));
        }
    }

    public void onEvent(UpdateUnreadLabelEvent event) {

        updateUnreadLabel();

    }

    /**
     * Sends this build's version code. Any ret 0 response is treated as an available update; the
     * server decides which versions get one.
     */
    private void checkVersion() {
        if (verson_api == null) {
            verson_api = new OtherApi<>();
        }
        verson_api.request_checkVersion(getVersion_Code(), new QfResultCallback<CheckVersionEntity>() {

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onResponse(CheckVersionEntity response) {
                super.onResponse(response);
                if (response.getRet() == 0) {
                    updateurl = "" + response.getData().getUrl();
                    updateText = "" + response.getData().getContent();
                    shouldUpdate = true;
                }
            }
        });
    }

    private void checkToken(int status) {
        if (loginApi == null) {
            loginApi = new LoginApi<>();
        }
        // status is passed through unchanged: init sends 1, while the logout, conflict and removal
        // paths send 0. A ret 0 response with login_status 0 while still logged in opens the
        // expired-token dialog.
        loginApi.getUserStatus(status, new QfResultCallback<UserStatusEntity>() {

            @Override
            public void onResponse(UserStatusEntity response) {
                super.onResponse(response);
                try {
                    if (response.getRet() == 0) {
                        if (response.getData().getLogin_status() == 0) {
                            Log.e(TAG, "登录状态过期");
                            if (MyApplication.getInstance().isLogin()) {
                                showTokenDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showVersonDialog() {
        verson_builder = new AlertDialog.Builder(this);
        verson_builder.setTitle("发现新版本");
        verson_builder.setMessage("" + updateText);
        verson_builder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Uri uri = Uri.parse("" + updateurl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        verson_builder.setNegativeButton("取消", null);
        verson_builder.setCancelable(false);

        // A new builder is made on every call. The positive button opens updateurl with
        // ACTION_VIEW and the negative button only closes the dialog.
        verson_builder.create().show();
    }

    private String getVersion_Code() {
        String verson_Code;
        try {
            // Falls back to the configured versionCode string when the package info cannot be
            // found.
            verson_Code = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            verson_Code = Utils.getStringFromConfig(R.string.versionCode) + "";
        }

        return verson_Code;
    }


    /**
     * Clears the login state the same way as the conflict path, but without a guard flag, so each
     * call repeats the logout. Confirming clears cookies and redraws the panel and unread label.
     * Only a missing resource is caught by the outer try.
     */
    private void showTokenDialog() {
        try {
            MyApplication.setThird_app_token(null);
            MyApplication.getInstance().setIsLogin(false);
            MyApplication.getInstance().setUserDataEntity(null);
            MyApplication.getInstance().setUid(0);
            MyApplication.getInstance().setUserName(null);

            MyApplication.getInstance().getParentForumsList().clear();
            MyApplication.getBus().post(new LoginEvent());
            MyApplication.getBus().post(new LoginOutEvent());

            EaseHXSDKHelper.getInstance().logout(false, null);
            List<UserDataEntity> chatlist = new Select().from(UserDataEntity.class).execute();
            if (chatlist.size() > 0) {
                new Delete().from(UserDataEntity.class).execute();

                MyApplication.getInstance().getParentForumsList().clear();

                setLeftTabStatus();
            }

            String st5 = getResources().getString(R.string.token_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    if (tokenBuilder == null)
                        tokenBuilder = new android.app.AlertDialog.Builder(MainTabActivity.this);
                    tokenBuilder.setTitle(st5);
                    tokenBuilder.setMessage(R.string.token_conflict);
                    tokenBuilder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CookieUtil.removeCookie(mContext);
                            updateUnreadLabel();
                            setLeftTabStatus();
                            dialog.dismiss();
                            tokenBuilder = null;
                        }
                    });
                    tokenBuilder.setCancelable(false);
                    tokenBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步移除别名
     */
    static class RemoveAliasTask extends AsyncTask<Void, Void, Boolean> {

        String alias;
        String aliasType;

        public RemoveAliasTask(String aliasString, String aliasTypeString) {
            alias = aliasString;
            aliasType = aliasTypeString;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Calls the push agent's removeAlias on the background thread; the result is only
            // logged, and an exception leaves it false.
            Boolean b = false;
            try {
                b = MyApplication.getInstance().getmPushAgent().removeAlias(alias, aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Boolean.TRUE.equals(result))
                LogUtils.e(TAG, "removealias was set successfully.");
        }
    }

    /**
     * 异步绑定分组别名
     */
    static class AddGroupAliasTask extends AsyncTask<Void, Void, Boolean> {

        String aliasgroup;
        String aliasTypegroup;

        public AddGroupAliasTask(String aliasString, String aliasTypeString) {
            aliasgroup = aliasString;
            aliasTypegroup = aliasTypeString;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Same pattern as the removal task, but it adds an alias of the given type.
            Boolean b = false;
            try {
                b = MyApplication.getInstance().getmPushAgent().addAlias(aliasgroup, aliasTypegroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Boolean.TRUE.equals(result))
                LogUtils.e(TAG, "groupalias was set successfully.");
        }
    }


    /**
     * 异步绑定别名
     */
    static class AddAliasTask extends AsyncTask<Void, Void, Boolean> {

        String alias;
        String aliasType;

        public AddAliasTask(String aliasString, String aliasTypeString) {
            alias = aliasString;
            aliasType = aliasTypeString;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Adds the user alias on the background thread; a false or failed result is silently
            // ignored.
            Boolean b = false;
            try {
                b = MyApplication.getInstance().getmPushAgent().addAlias(alias, aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Boolean.TRUE.equals(result)) {
                LogUtils.e(TAG, "alias was set successfully.");
            }
        }
    }

    static class MyHandler extends Handler {
        /**
         * A weak reference means queued messages do not keep a destroyed activity reachable; once
         * it is collected, messages are ignored.
         */
        private WeakReference<MainTabActivity> mActivity;

        public MyHandler(MainTabActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MainTabActivity theActivity = mActivity.get();
            if (theActivity != null) {
                switch (msg.what) {
                    case 1577:
                        // 绑定用户别名
                        if (MyApplication.getInstance().isLogin()) {
                            new AddAliasTask("" + MyApplication.getInstance().getUid(), "kUMessageAliasTypeUserId").execute();
                        }
                        break;
                    case 1578:
                        // 绑定分组别名
                        new MainTabActivity.AddGroupAliasTask("" + Math.abs(Utils.getImei()%10), "groupid").execute();
                        LogUtils.e("绑定分组alias==》", "Imei余数为=》" + Math.abs(Utils.getImei()%10));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
