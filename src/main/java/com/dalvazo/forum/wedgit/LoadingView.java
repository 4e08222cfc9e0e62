/*
 * A white cover with a spinner and a message, hidden until one of the show methods runs. Each show
 * method goes through one private path that sets the spinner, the text and the visibility, and
 * dismissLoadingView hides the cover again.
 */
package com.dalvazo.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvazo.forum.R;

/**
 * Covers a screen's content while it loads, after a failure (tap to retry) or when there is no data.
 */
public class LoadingView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Being clickable, it takes taps itself instead of letting them reach the views
        // underneath.
        setClickable(true);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        addView(progressBar);
        addView(textView);
        // Hidden until a show call.
        setVisibility(GONE);
    }

    private void show(boolean loading, int text) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
        // Every show clears the retry listener, so setOnFailedClickListener must be called after
        // showFailed, not before.
        textView.setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        show(true, R.string.loading);
    }

    public void showFailed() {
        show(false, R.string.loading_failed);
    }

    public void showEmpty() {
        show(false, R.string.loading_empty);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void setOnFailedClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }
}
