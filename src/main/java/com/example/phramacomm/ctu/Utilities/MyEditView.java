/*
 * EditText that applies the bundled font asset from every constructor, so inflated and
 * code-created instances look the same.
 */
package com.example.phramacomm.ctu.Utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditView extends EditText {
    public MyEditView(Context context) {
        super(context);
        applyFont();
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MyEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        // Skipped while the view is rendered by layout tools (isInEditMode), so previews keep the
        // default typeface.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/guardianfont.otf"));
        }
    }
}
