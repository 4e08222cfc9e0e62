/*
 * Supplies the person_detail title string; PlainActivity builds the rest of the screen.
 */
package com.dalvazo.forum.activity.My;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.PlainActivity;

public class PersonDetailActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.person_detail;
    }
}
