/*
 * Supplies the my_pai title string; PlainActivity builds the rest of the screen.
 */
package com.dalvazo.forum.activity.My.mypai;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.PlainActivity;

public class MyPaiActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_pai;
    }
}
