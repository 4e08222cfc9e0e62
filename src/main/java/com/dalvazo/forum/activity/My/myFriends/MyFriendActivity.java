/*
 * Supplies the my_friend title string; PlainActivity builds the rest of the screen.
 */
package com.dalvazo.forum.activity.My.myFriends;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.PlainActivity;

public class MyFriendActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_friend;
    }
}
