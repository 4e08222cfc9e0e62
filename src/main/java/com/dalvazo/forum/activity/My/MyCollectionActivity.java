/*
 * Supplies the my_collection title string; PlainActivity builds the rest of the screen.
 */
package com.dalvazo.forum.activity.My;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.PlainActivity;

public class MyCollectionActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_collection;
    }
}
