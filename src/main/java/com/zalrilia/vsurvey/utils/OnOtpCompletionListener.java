/*
 * Callback: implementers receive the entered OTP string through onOtpCompleted.
 */
package com.zalrilia.vsurvey.utils;

public interface OnOtpCompletionListener {
    public void onOtpCompleted(String otp);
}
