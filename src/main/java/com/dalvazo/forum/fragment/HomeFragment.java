/*
 * Builds the home tab: a layout whose tv_home_activity row opens HomeActivityActivity, with a
 * ViewPager below it that holds one text page per home_pages string. The pager checks
 * canChangeViewPagerItem on every touch, so setCanChangeViewPagerItem can freeze or free swiping
 * at any time without rebuilding the view.
 */
package com.dalvazo.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvazo.forum.R;
import com.dalvazo.forum.activity.HomeActivityActivity;
import com.dalvazo.forum.activity.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the entry of the activities list above pages that swipe only while the side panel is
 * closed.
 */
public class HomeFragment extends Fragment {
    private ViewPager viewPager;
    private boolean canChangeViewPagerItem = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);
        root.findViewById(R.id.tv_home_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeActivityActivity.class));
            }
        });
        List<View> pages = new ArrayList<>();
        // Each string becomes its own page, so three strings give three pages in that order.
        for (String title : getResources().getStringArray(R.array.home_pages)) {
            TextView page = (TextView) inflater.inflate(R.layout.item_text, null);
            page.setText(title);
            pages.add(page);
        }
        viewPager = new ViewPager(getActivity()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // When the flag is false the pager neither intercepts nor handles touches, and
                // super is skipped, so the drag stays with the views around the pager.
                return canChangeViewPagerItem && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return canChangeViewPagerItem && super.onTouchEvent(ev);
            }
        };
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void setCanChangeViewPagerItem(boolean canChange) {
        canChangeViewPagerItem = canChange;
    }

    public void scrollToTop() {
        if (viewPager != null) {
            // Jumps to the first page; before onCreateView there is no pager, and the call does
            // nothing.
            viewPager.setCurrentItem(0);
        }
    }
}
