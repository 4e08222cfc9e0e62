/*
 * Base for the app's screens. onCreate applies setAppTheme before the superclass runs, stores the
 * activity as mContext, then hands over to init. mLoadingView stays null until a subclass calls
 * setContentView, because only the override below creates it.
 */
package com.dalvazo.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.dalvazo.forum.wedgit.LoadingView;
import com.r0adkll.slidr.Slidr;

/**
 * Every screen: init builds it, and mLoadingView lies over the content once a layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a theme set there is in place before the window's views
        // are created.
        setAppTheme();
        super.onCreate(savedInstanceState);
        mContext = this;
        init(savedInstanceState);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void setAppTheme();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mLoadingView = new LoadingView(this);
        // Added after the layout, so it is drawn above the layout and fills the whole content
        // area.
        addContentView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setSlidrCanBack() {
        // Lets the user close the activity by swiping from the screen edge.
        Slidr.attach(this);
    }

    protected void setEnterSwichLayout() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
