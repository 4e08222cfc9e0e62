/*
 * A TitleFragment tab that shows the pai tab title string.
 */
package com.dalvazo.forum.fragment;

import com.dalvazo.forum.R;

public class PaiFragment extends TitleFragment {

    @Override
    protected int getTitleRes() {
        return R.string.tab_pai;
    }
}
