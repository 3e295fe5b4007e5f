package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Small replacement of the maker's library (yyviewsdklibrary), written from the app's callers.
 * An input field (its one child, an EditText) whose text is read and set as a String; the hint
 * comes from the layout's android:hint.
 */
public class MyEditView extends FrameLayout {
    private EditText mEditText;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText = new EditText(context);
        mEditText.setHint(typedArray.getString(0));
        typedArray.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }
}
