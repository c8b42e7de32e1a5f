/*
 * Listens for incoming SMS broadcasts, decodes every PDU in the intent into a message, and handles
 * only bodies that start with "TMR:". From such a body it takes the text after the first " is ",
 * cuts it at the first '#', and keeps only the digits. A non-empty result is written to the shared
 * static ConstantsFile.RECEIVED_OTP and then passed to the listener set through bindListener, if
 * one is bound. For example, "TMR: Your code is 482915# valid 5 min" gives "482915"; a body with
 * no " is " or no '#' gives nothing.
 */
package com.dalvatec.tmrsales.receiver;

import static android.content.ContentValues.TAG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.dalvatec.tmrsales.listener.OTPListener;
import com.dalvatec.tmrsales.utils.ConstantsFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPReceiver extends BroadcastReceiver
{
    /**
     * Static, so every receiver instance reports to the same listener; when it is null, the code
     * is only stored in ConstantsFile.
     */
    private static OTPListener mListener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final Bundle bundle = intent.getExtras();
        if (bundle != null){
            // The "pdus" extra holds one raw PDU per message part, so a long SMS arrives as
            // several entries that are decoded and checked one by one.
            final Object[] pdusObj = (Object[]) bundle.get("pdus");

            Log.d(TAG, "Inside OTP receiver");
            if (pdusObj == null) {
                return;
            }

            for (int i = 0; i < pdusObj.length; i++)
            {
                // The format extra tells createFromPdu whether the PDU is in "3gpp" or "3gpp2"
                // encoding.
                String format = bundle.getString("format");
                SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i], format);

                Log.d(TAG, currentMessage.getMessageBody());

                String message = currentMessage.getMessageBody();

                if(message != null && message.startsWith("TMR:")){
                    Log.d(TAG, "SMS received:" + message);
                    String otp = getOtpFromMessage(message);
                    if(otp != null && !otp.isEmpty()){
                        Log.d("OTP:::", otp);
                        // Each matching part overwrites the stored code, so the last one in the
                        // array wins.
                        ConstantsFile.RECEIVED_OTP = otp;
                        if(mListener != null){
                            mListener.onOTPReceived(otp);
                        }
                    }
                }
            }
        }
    }

    public static void bindListener(final OTPListener listener) {
        mListener = listener;
    }


    private String getOtpFromMessage(String message) {
        // Takes the text after " is " up to the next '#' and keeps only its digits.
        String OTP_DELIMITER = " is ";
        int index = message.indexOf(OTP_DELIMITER);
        Log.d(TAG, "otp delimieter at:"+index);
        if (index == -1){
            return null;
        }
        index += OTP_DELIMITER.length();

        String newMessage = message.substring(index);
        Log.d(TAG, newMessage);
        newMessage = newMessage.trim();

        // The search runs on the trimmed text, so spaces right after " is " do not shift the
        // index.
        int count = findNextSpecialChar(newMessage);

        // When '#' is the first character, a fixed length of 7 is used instead (delimiter length 4
        // plus 3), or the whole text when it is shorter.
        if (count == 0) {
            count = OTP_DELIMITER.length() +3;
        }
        Log.d(TAG, "" + count);

        // -1 means no '#' follows the code, and the whole message is then ignored.
        if (count == -1) {
            return null;
        }
        // Trace: "482915# valid" has '#' at 6, so the cut is "482915"; Math.min keeps the
        // 7-character fallback from running past a shorter text.
        String otp = newMessage.substring(0, Math.min(count, newMessage.length()));
        Log.d(TAG, otp);
        otp = getOnlyDigits(otp);
        Log.d(TAG, "OTP CODE:" + otp);

        return otp;
    }

    /**
     * Removes every character outside 0-9; a cut with no digits becomes "", which onReceive
     * ignores.
     */
    private String getOnlyDigits(String s) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(s);
        String number = matcher.replaceAll("");
        return number;
    }


    /**
     * Returns the index of the first character found in chars, or -1; chars is a string so more
     * stop characters can be added to it.
     */
    private int findNextSpecialChar(String message) {
        String chars = "#";
        for (int i = 0; i < message.length(); i++) {
            if( chars.contains(""+message.charAt(i))){
                return i;
            }
        }
        return -1;
    }
}
