/*
 * Supplies the my_forum title string; PlainActivity builds the rest of the screen.
 */
package com.dalvazo.forum.activity.My.myforums;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.PlainActivity;

public class MyForumActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_forum;
    }
}
