/*
 * Looks up the activity list screen's recycler view, refresh layout, back button and toolbar by id
 * and assigns them to the target's fields, then sets those fields back to null on unbind.
 */
package com.dalvazo.forum.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvazo.forum.R;

public class HomeActivityActivity$$ViewBinder<T extends HomeActivityActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup fails with the quoted field description if its id is absent, and castView converts
   * the found view to the type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears all four fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swiperefreshlayout = null;
    target.btn_back = null;
    target.toolbar = null;
  }
}
