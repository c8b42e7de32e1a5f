/*
 * Tests OTPReceiver by passing it an SMS intent built by StubServer.smsReceived and reading the
 * code it leaves in the static ConstantsFile.RECEIVED_OTP. The cases show that a code is taken
 * only from TMR messages reading "OTP is" with digits ending in '#', and that dashes among the
 * digits are dropped ("56-78#" gives "5678"). The bound listener hears only the accepted codes.
 */
package com.dalvatec.tmrsales.receiver;

import static org.junit.Assert.assertEquals;

import com.dalvatec.tmrsales.StubServer;
import com.dalvatec.tmrsales.utils.ConstantsFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OTPReceiverTest {

    private String receive(String sms) throws Exception {
        // The "none" marker makes a rejected message visible, instead of it showing the previous
        // case's code.
        ConstantsFile.RECEIVED_OTP = "none";
        new OTPReceiver().onReceive(RuntimeEnvironment.getApplication(), StubServer.smsReceived(sms));
        return ConstantsFile.RECEIVED_OTP;
    }

    @Test
    public void takesTheDigitsBetweenIsAndHashFromTmrMessagesOnly() throws Exception {
        List<String> heard = new ArrayList<>();
        OTPReceiver.bindListener(heard::add);
        // The listener is bound through a static method; unbinding in finally keeps it from
        // outliving this test even when an assert fails.
        try {
            assertEquals("1234", receive("TMR: Your OTP is 1234#"));
            assertEquals("5678", receive("TMR: Your OTP is 56-78# valid for 2 minutes"));
            assertEquals("none", receive("Your OTP is 1234#"));
            assertEquals("none", receive("TMR: Your code 1234#"));
            assertEquals("none", receive("TMR: Your OTP is 1234"));
            assertEquals("none", receive("TMR: Your OTP is ab#"));
        } finally {
            OTPReceiver.bindListener(null);
        }
        assertEquals(List.of("1234", "5678"), heard);
    }
}
