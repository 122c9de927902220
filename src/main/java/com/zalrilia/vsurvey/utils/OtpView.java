/*
 * An EditText that reports a completed one-time code. Its TextWatcher checks the text after each
 * change and, when the length is exactly ITEM_COUNT and a listener is set, passes the whole text
 * to onOtpCompleted.
 */
package com.zalrilia.vsurvey.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry for a one-time code: once all digits are typed it hands the code to its listener.
 */
public class OtpView extends AppCompatEditText {

    /**
     * The length that counts as complete. A fifth character does not fire the listener; deleting
     * back to four characters fires it again.
     */
    private static final int ITEM_COUNT = 4;
    private OnOtpCompletionListener otpCompletionListener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == ITEM_COUNT && otpCompletionListener != null) {
                    otpCompletionListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    /**
     * Can be set at any time; codes completed while no listener is set are dropped.
     */
    public void setOtpCompletionListener(OnOtpCompletionListener otpCompletionListener) {
        this.otpCompletionListener = otpCompletionListener;
    }
}
