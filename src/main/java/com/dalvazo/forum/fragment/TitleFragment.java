/*
 * Base for tab pages that show only a title: each subclass returns a string resource from
 * getTitleRes, and onCreateView puts it in the text view that is the scroll view's first child.
 */
package com.dalvazo.forum.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvazo.forum.R;

/**
 * A tab page that shows its title.
 */
public abstract class TitleFragment extends Fragment {
    private ScrollView scrollView;

    protected abstract int getTitleRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_title, container, false);
        ((TextView) scrollView.getChildAt(0)).setText(getTitleRes());
        return scrollView;
    }

    public void scrollToTop() {
        if (scrollView != null) {
            // Does nothing before onCreateView has built the scroll view.
            scrollView.smoothScrollTo(0, 0);
        }
    }
}
