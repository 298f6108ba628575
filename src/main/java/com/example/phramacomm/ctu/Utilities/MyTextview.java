/*
 * TextView that applies the bundled font asset in bold from every constructor. Unlike MyEditView,
 * it has no edit-mode check, and applyFont is public so callers can reapply it.
 */
package com.example.phramacomm.ctu.Utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextview extends TextView {
    public MyTextview(Context context) {
        super(context);
        applyFont();
    }

    public MyTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MyTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {

        // A new Typeface is created from the asset on every call, which means at least once per
        // view instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/guardianfont.otf");
        setTypeface(tf, Typeface.BOLD);
    }
}
