package com.dalvazo.forum.wedgit;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvazo.forum.R;

/**
 * The user's level and its name, on the colour of the user's gender (2 female).
 */
public class UserLevelLayout extends TextView {

    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int level, String name, int gender) {
        // Level 5 with name "abc" shows as "Lv5 abc".
        setText("Lv" + level + " " + name);
        // Only 2 gets the female colour. Any other value, 0 included, gets the male one.
        setBackgroundColor(ContextCompat.getColor(getContext(), gender == 2 ? R.color.color_level_female : R.color.color_level_male));
    }
}
