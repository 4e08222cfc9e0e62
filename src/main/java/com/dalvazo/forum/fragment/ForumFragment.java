/*
 * A tab page whose only content is the forum tab title.
 */
package com.dalvazo.forum.fragment;

import com.dalvazo.forum.R;

public class ForumFragment extends TitleFragment {

    @Override
    protected int getTitleRes() {
        return R.string.tab_forum;
    }
}
