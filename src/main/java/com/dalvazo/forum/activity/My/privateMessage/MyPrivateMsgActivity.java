/*
 * Supplies the my_private_msg title string; PlainActivity builds the rest of this screen.
 */
package com.dalvazo.forum.activity.My.privateMessage;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.PlainActivity;

public class MyPrivateMsgActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_private_msg;
    }
}
