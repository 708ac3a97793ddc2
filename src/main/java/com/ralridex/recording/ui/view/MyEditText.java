/*
 * Connects one MyEdit to the box's text and touch events. Clear adds a new TextWatcher on each
 * call, so calling it twice reports every change twice, while the touch listener is replaced each
 * time.
 */
package com.ralridex.recording.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralridex.recording.presenter.Interface.MyEdit;

/**
 * An EditText that reports to a MyEdit: typed text goes to query, an emptied box to MyEditText,
 * and a touch to OnTouch.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void Clear(final MyEdit myEdit) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isEmpty covers both null and zero length. The watcher also runs after setText,
                // so clearing the box from code reports MyEditText.
                if (TextUtils.isEmpty(s)) {
                    myEdit.MyEditText();
                } else {
                    myEdit.query(s.toString());
                }
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                myEdit.OnTouch();
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // moves the cursor.
                return false;
            }
        });
    }
}
