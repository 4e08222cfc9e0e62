/*
 * A tab page that, through TitleFragment, shows only the discovery tab's title.
 */
package com.dalvazo.forum.fragment.discover;

import com.dalvazo.forum.R;
import com.dalvazo.forum.fragment.TitleFragment;

public class DiscoveryFragment extends TitleFragment {

    @Override
    protected int getTitleRes() {
        return R.string.tab_discovery;
    }
}
