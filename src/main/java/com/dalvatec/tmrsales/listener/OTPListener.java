/*
 * Callback interface with one method that passes an OTP string on.
 */
package com.dalvatec.tmrsales.listener;

public interface OTPListener {
    void onOTPReceived(String otp);

}
