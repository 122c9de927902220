/*
 * Keeps a searchable spinner from passing a second tap to the parent touch handler while an
 * earlier one is still being handled. A static flag, shared by every instance, marks that an
 * ACTION_UP was delegated. A later ACTION_UP while the flag is set only clears it. Every touch
 * that is not delegated schedules a reset of the flag after 500 ms and is consumed.
 */
package com.zalrilia.vsurvey.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

@SuppressLint("ParcelCreator")
public class CustomSearchableSpinner extends SearchableSpinner implements Parcelable {

    /**
     * Static, so a tap delegated on one spinner blocks delegation on all others until it is
     * cleared.
     */
    public static boolean isSpinnerDialogOpen;

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isSpinnerDialogOpen) {
                isSpinnerDialogOpen = true;
                return super.onTouch(v, event);
            } else {
                isSpinnerDialogOpen = false;
            }
        }

        // Runs for non-UP events and for a blocked ACTION_UP, so the flag falls back to false at
        // most 500 ms later even if no further ACTION_UP arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSpinnerDialogOpen = false;
            }
        }, 500);

        // Consumes the event so neither the parent nor the view acts on it.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
