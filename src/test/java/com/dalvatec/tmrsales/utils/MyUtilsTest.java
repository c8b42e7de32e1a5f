/*
 * Plain JUnit checks of MyUtils' validators: names of ASCII letters only, dd/MM/yyyy dates within
 * real calendar limits, and a minimum age counted from today. yearsAgo builds birth dates relative
 * to the current day, so the age cases hold on whatever day the test runs.
 */
package com.dalvatec.tmrsales.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyUtilsTest {

    /**
     * Example: years 18 and plusDays 1 give tomorrow's date eighteen years back, so the eighteenth
     * birthday is still ahead and the check fails; plusDays -1 puts it at yesterday.
     */
    private static String yearsAgo(int years, int plusDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -years);
        day.add(Calendar.DAY_OF_YEAR, plusDays);
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    @Test
    public void namesAreAsciiLettersOnly() {
        assertTrue(MyUtils.isValidName("Lakshmi"));
        assertFalse(MyUtils.isValidName("Lakshmi Devi"));
        assertFalse(MyUtils.isValidName("R2D2"));
        assertFalse(MyUtils.isValidName(""));
    }

    @Test
    public void datesAreDayMonthYear() {
        assertTrue(MyUtils.isValidDate("15/08/1990"));
        assertFalse(MyUtils.isValidDate("32/08/1990"));
        assertFalse(MyUtils.isValidDate("31/04/1990"));
        assertFalse(MyUtils.isValidDate("29/02/1990"));
        assertTrue(MyUtils.isValidDate("29/02/1992"));
        assertFalse(MyUtils.isValidDate("15/13/1990"));
        assertFalse(MyUtils.isValidDate("5/8/1990"));
        assertFalse(MyUtils.isValidDate("1990-08-15"));
        assertFalse(MyUtils.isValidDate(null));
    }

    @Test
    public void minimumAgeCountsOnlyBirthdaysAlreadyPassed() {
        assertTrue(MyUtils.hasMinimumAge(yearsAgo(18, 0), 18));
        assertTrue(MyUtils.hasMinimumAge(yearsAgo(18, -1), 18));
        assertFalse(MyUtils.hasMinimumAge(yearsAgo(18, 1), 18));
        // A minimum of 0 is rejected even for a forty-year-old.
        assertFalse(MyUtils.hasMinimumAge(yearsAgo(40, 0), 0));
        // A date with dashes fails the age check instead of being parsed.
        assertFalse(MyUtils.hasMinimumAge("15-08-1990", 18));
    }
}
