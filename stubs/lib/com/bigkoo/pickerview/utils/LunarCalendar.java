// Stands in for Android-PickerView's days-in-month helper (com.bigkoo.pickerview.utils.LunarCalendar,
// not served). The app's date wheel asks it for the length of a Gregorian month (year, month 1..12),
// and that is what this returns.
package com.bigkoo.pickerview.utils;

import java.time.YearMonth;

public class LunarCalendar {

    public static int daysInMonth(int year, int month) {
        return YearMonth.of(year, month).lengthOfMonth();
    }
}
