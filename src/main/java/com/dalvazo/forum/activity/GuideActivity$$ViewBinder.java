/*
 * Looks up the guide screen's pager, indicator row, enter button and video surface by id and
 * assigns them to the matching fields of the target activity, then sets those fields back to null
 * on unbind.
 */
package com.dalvazo.forum.activity;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvazo.forum.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the quoted field description if an id is missing from the source,
   * and castView converts each found view to the type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.llGuidePoints, "field 'llGuidePoints'");
    target.llGuidePoints = finder.castView(view, R.id.llGuidePoints, "field 'llGuidePoints'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btn_enter'");
    target.btn_enter = finder.castView(view, R.id.btn_enter, "field 'btn_enter'");
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceview, "field 'surfaceView'");
  }

  /**
   * Clears the same four fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.llGuidePoints = null;
    target.btn_enter = null;
    target.surfaceView = null;
  }
}
