/*
 * Looks up each annotated view of the main tab screen by resource id and stores it in the matching
 * field of the target activity, and clears those fields again. bind looks up every id as a
 * required view and casts it to the field's declared type. unbind sets the same fields to null so
 * the activity no longer holds its views. bind must run after the layout holding these ids is in
 * place, because a missing id fails the lookup instead of leaving a field null.
 */
package com.dalvazo.forum;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type parameter lets one binder serve the activity and any subclass of it, since it only
 * touches fields declared on the activity.
 */
public class MainTabActivity$$ViewBinder<T extends com.dalvazo.forum.MainTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches; when the activity calls ButterKnife.bind(this) it is
   * the activity itself. Each quoted string is only a description used in the failure message when
   * an id is missing or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup. Each pair of lines looks the view up and
    // then casts it, so a failure names the field whose id or type does not match.
    view = finder.findRequiredView(source, R.id.toggle_home, "field 'toggle_home'");
    target.toggle_home = finder.castView(view, R.id.toggle_home, "field 'toggle_home'");
    view = finder.findRequiredView(source, R.id.toggle_forum, "field 'toggle_forum'");
    target.toggle_forum = finder.castView(view, R.id.toggle_forum, "field 'toggle_forum'");
    view = finder.findRequiredView(source, R.id.toggle_pai, "field 'toggle_pai'");
    target.toggle_pai = finder.castView(view, R.id.toggle_pai, "field 'toggle_pai'");
    view = finder.findRequiredView(source, R.id.toggle_chat, "field 'toggle_chat'");
    target.toggle_chat = finder.castView(view, R.id.toggle_chat, "field 'toggle_chat'");
    view = finder.findRequiredView(source, R.id.toggle_discovery, "field 'toggle_discovery'");
    target.toggle_discovery = finder.castView(view, R.id.toggle_discovery, "field 'toggle_discovery'");
    // The field name differs from the id here (ll_left_userinfo is stored in leftTopLayout), so
    // renaming either side means changing this pair and the @Bind annotation together.
    view = finder.findRequiredView(source, R.id.ll_left_userinfo, "field 'leftTopLayout'");
    target.leftTopLayout = finder.castView(view, R.id.ll_left_userinfo, "field 'leftTopLayout'");
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'll_setting'");
    target.ll_setting = finder.castView(view, R.id.ll_setting, "field 'll_setting'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'll_fans'");
    target.ll_fans = finder.castView(view, R.id.ll_fans, "field 'll_fans'");
    // The field is spelled ll_local_cirlce while the id is ll_local_circle; the binder has to use
    // the field name exactly as declared on the activity.
    view = finder.findRequiredView(source, R.id.ll_local_circle, "field 'll_local_cirlce'");
    target.ll_local_cirlce = finder.castView(view, R.id.ll_local_circle, "field 'll_local_cirlce'");
    view = finder.findRequiredView(source, R.id.ll_forum, "field 'll_forum'");
    target.ll_forum = finder.castView(view, R.id.ll_forum, "field 'll_forum'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.ll_collect = finder.castView(view, R.id.ll_collect, "field 'll_collect'");
    view = finder.findRequiredView(source, R.id.ll_private_msg, "field 'll_private_msg'");
    target.ll_private_msg = finder.castView(view, R.id.ll_private_msg, "field 'll_private_msg'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    // The field type is a custom layout class, so the cast here checks the inflated view against
    // that class, not against a platform widget.
    view = finder.findRequiredView(source, R.id.user_level, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.user_level, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    view = finder.findRequiredView(source, R.id.ll_try, "field 'll_try'");
    target.ll_try = finder.castView(view, R.id.ll_try, "field 'll_try'");
    view = finder.findRequiredView(source, R.id.tv_jinbi, "field 'tv_jinbi'");
    target.tv_jinbi = finder.castView(view, R.id.tv_jinbi, "field 'tv_jinbi'");
    view = finder.findRequiredView(source, R.id.tv_jinbi_num, "field 'tv_jinbi_num'");
    target.tv_jinbi_num = finder.castView(view, R.id.tv_jinbi_num, "field 'tv_jinbi_num'");
    view = finder.findRequiredView(source, R.id.tv_user_level, "field 'tv_user_level'");
    target.tv_user_level = finder.castView(view, R.id.tv_user_level, "field 'tv_user_level'");
    view = finder.findRequiredView(source, R.id.tv_user_level_num, "field 'tv_user_level_num'");
    target.tv_user_level_num = finder.castView(view, R.id.tv_user_level_num, "field 'tv_user_level_num'");
    view = finder.findRequiredView(source, R.id.ll_jinbi, "field 'll_jinbi'");
    target.ll_jinbi = finder.castView(view, R.id.ll_jinbi, "field 'll_jinbi'");
    view = finder.findRequiredView(source, R.id.ll_user_level, "field 'll_user_level'");
    target.ll_user_level = finder.castView(view, R.id.ll_user_level, "field 'll_user_level'");
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'll_sign'");
    target.ll_sign = finder.castView(view, R.id.ll_sign, "field 'll_sign'");
    view = finder.findRequiredView(source, R.id.tv_sign_title, "field 'tv_sign_title'");
    target.tv_sign_title = finder.castView(view, R.id.tv_sign_title, "field 'tv_sign_title'");
    view = finder.findRequiredView(source, R.id.tv_sign_days, "field 'tv_sign_days'");
    target.tv_sign_days = finder.castView(view, R.id.tv_sign_days, "field 'tv_sign_days'");
    view = finder.findRequiredView(source, R.id.ll_shopping_mall, "field 'll_shopping_mall'");
    target.ll_shopping_mall = finder.castView(view, R.id.ll_shopping_mall, "field 'll_shopping_mall'");
    // The id is ll_invite_friend but the field is ll_invite_frient; both spellings have to stay as
    // they are for the assignment to compile.
    view = finder.findRequiredView(source, R.id.ll_invite_friend, "field 'll_invite_frient'");
    target.ll_invite_frient = finder.castView(view, R.id.ll_invite_friend, "field 'll_invite_frient'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.icon_vip, "field 'icon_vip'");
    target.icon_vip = finder.castView(view, R.id.icon_vip, "field 'icon_vip'");
    view = finder.findRequiredView(source, R.id.ll_user_homepage, "field 'll_user_homepage'");
    target.ll_user_homepage = finder.castView(view, R.id.ll_user_homepage, "field 'll_user_homepage'");
    view = finder.findRequiredView(source, R.id.ll_left_tab, "field 'll_left_tab'");
    target.ll_left_tab = finder.castView(view, R.id.ll_left_tab, "field 'll_left_tab'");
    view = finder.findRequiredView(source, R.id.rl_top_bar, "field 'rl_top_bar'");
    target.rl_top_bar = finder.castView(view, R.id.rl_top_bar, "field 'rl_top_bar'");
    // The five divider fields are plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_top_try_horizontal, "field 'view_top_try_horizontal'");
    target.view_top_try_horizontal = view;
    view = finder.findRequiredView(source, R.id.view_try_vertical_left, "field 'view_try_vertical_left'");
    target.view_try_vertical_left = view;
    view = finder.findRequiredView(source, R.id.view_try_vertical_right, "field 'view_try_vertical_right'");
    target.view_try_vertical_right = view;
    view = finder.findRequiredView(source, R.id.view_top_horizontal_first, "field 'view_top_horizontal_first'");
    target.view_top_horizontal_first = view;
    view = finder.findRequiredView(source, R.id.view_top_horizontal_second, "field 'view_top_horizontal_second'");
    target.view_top_horizontal_second = view;
    // Bound last. The activity reads this label in updateUnreadLabel, which runs from onResume, so
    // it has to be set before the first resume.
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadLabel'");
    target.unreadLabel = finder.castView(view, R.id.unread_msg_number, "field 'unreadLabel'");
  }

  /**
   * Clears the same fields that bind set, in the same order. A field added to bind but not cleared
   * here would keep a reference to its view after unbind.
   */
  @Override public void unbind(T target) {
    target.toggle_home = null;
    target.toggle_forum = null;
    target.toggle_pai = null;
    target.toggle_chat = null;
    target.toggle_discovery = null;
    target.leftTopLayout = null;
    target.ll_setting = null;
    target.ll_fans = null;
    target.ll_local_cirlce = null;
    target.ll_forum = null;
    target.ll_collect = null;
    target.ll_private_msg = null;
    target.img_head = null;
    target.tv_username = null;
    target.userLevel = null;
    target.tv_signature = null;
    target.ll_try = null;
    target.tv_jinbi = null;
    target.tv_jinbi_num = null;
    target.tv_user_level = null;
    target.tv_user_level_num = null;
    target.ll_jinbi = null;
    target.ll_user_level = null;
    target.ll_sign = null;
    target.tv_sign_title = null;
    target.tv_sign_days = null;
    target.ll_shopping_mall = null;
    target.ll_invite_frient = null;
    target.rl_back = null;
    target.icon_vip = null;
    target.ll_user_homepage = null;
    target.ll_left_tab = null;
    target.rl_top_bar = null;
    target.view_top_try_horizontal = null;
    target.view_try_vertical_left = null;
    target.view_try_vertical_right = null;
    target.view_top_horizontal_first = null;
    target.view_top_horizontal_second = null;
    target.unreadLabel = null;
  }
}
