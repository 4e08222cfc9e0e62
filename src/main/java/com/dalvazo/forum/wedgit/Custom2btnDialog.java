/*
 * A dialog built in code: a vertical layout with a message text above one button. showOneBtn fills
 * both texts and shows the dialog. The button gets no click action here, so callers attach one
 * through getOkButton.
 */
package com.dalvazo.forum.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with an OK button.
 */
public class Custom2btnDialog extends Dialog {
    private TextView content;
    private Button okButton;

    public Custom2btnDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These paddings are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 20);
        content = new TextView(context);
        okButton = new Button(context);
        layout.addView(content);
        layout.addView(okButton);
        setContentView(layout);
    }

    public void showOneBtn(String message, String ok) {
        content.setText(message);
        okButton.setText(ok);
        show();
    }

    public Button getOkButton() {
        return okButton;
    }
}
