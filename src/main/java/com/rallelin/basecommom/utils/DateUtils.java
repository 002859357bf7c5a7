/*
 * Converts between dates, epoch milliseconds, Timestamps, Calendars and text, and turns second
 * counts into clock-style strings. Fixed patterns live in static SimpleDateFormat fields that
 * every call shares, while methods taking a pattern argument build a fresh formatter on each call.
 * Parsers report failure by printing the stack trace and returning null or 0 instead of throwing.
 * Two patterns are read from string resources, so loading the class depends on the application
 * context.
 */
package com.rallelin.basecommom.utils;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    static SimpleDateFormat dateFormat_h_m_s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static SimpleDateFormat dateFormat_h_m = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    static SimpleDateFormat format_h_m = new SimpleDateFormat("HH:mm");

    /**
     * Produces a compact millisecond-precision stamp such as 20240101093005123 with no separators,
     * used as the prefix of request ids.
     */
    static SimpleDateFormat dateFormatReq = new SimpleDateFormat("yyyyMMddHHmmssSSS");



    /**
     * These initializers run when the class loads, so BaseApplication.getContext() must already
     * return a context before any method here is first called.
     */
    static SimpleDateFormat formatMD = new SimpleDateFormat(BaseApplication.getContext().getString(R.string.txt_month_day));
    static SimpleDateFormat formatYMD = new SimpleDateFormat(BaseApplication.getContext().getString(R.string.txt_year_month_day));
    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    static SimpleDateFormat formatHM = new SimpleDateFormat("HH:mm");

    public static String getReqId() {
        // The id is the current time to the millisecond followed by the Android id, so two calls
        // from one device within the same millisecond give the same value.
        return dateFormatReq.format(new Date()) + IMEIUtil.getAndroidId();
    }

    public static String dateFormatMD(long time) {
        return formatMD.format(time);
    }

    public static String dateFormatYMD(long time) {
        return formatYMD.format(time);
    }

    public static String dateFormatYMdhmss(long time) {
        return format.format(time);
    }

    public static String dateFormathm(long time) {
        return formatHM.format(time);
    }

    public static Timestamp strToTimeStamp(String string) {
        // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] shape and throws
        // IllegalArgumentException for anything else.
        return Timestamp.valueOf(string);
    }

    public static Timestamp dateToTimeStamp(Date date, String format) {
        SimpleDateFormat datformat = new SimpleDateFormat(format);
        // The given pattern must yield the Timestamp.valueOf shape, for example yyyy-MM-dd
        // HH:mm:ss; a date-only pattern makes valueOf throw.
        return Timestamp.valueOf(datformat.format(date));
    }

    public static Date strToDate(String date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date myDate = null;
        try {
            myDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when the text does not match the pattern.
        return myDate;
    }

    public static String dateTostr(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String myDate = dateFormat.format(date);
        return myDate;
    }

    public static Calendar strToCalendar(String date, String format) {
        Date datTdate = null;
        Calendar c = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            datTdate = dateFormat.parse(date);
            c = Calendar.getInstance();
            c.setTime(datTdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays null on a parse failure, because the Calendar is only created after parsing
        // succeeds.
        return c;
    }

    public static String calendarToStr(Calendar date, String format) {
        SimpleDateFormat formatd = new SimpleDateFormat(format);
        String time = formatd.format(date.getTime());
        return time;
    }

    public static Date calendarToDate(Calendar date) {
        Date da = date.getTime();
        return da;
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Counts calendar days from day1 to day2 by adding whole years, then the gap between the
     * day-of-year values. For 2023-12-31 (day 365) to 2024-01-01 (day 1), 2023 adds 365 and the
     * days add 1 - 365, giving 1.
     */
    public static int differentDays(Calendar day1, Calendar day2) {
        int day1_day = day1.get(Calendar.DAY_OF_YEAR);
        int day2_day = day2.get(Calendar.DAY_OF_YEAR);
        int day1_year = day1.get(Calendar.YEAR);
        int day2_year = day2.get(Calendar.YEAR);
        int diffDays = 0;
        // The loop only runs when day1's year is lower than day2's.
        if (day1_year != day2_year) {

            for (int i = day1_year; i < day2_year; i++) {
                // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    diffDays = diffDays + 366;

                } else {
                    diffDays = diffDays + 365;
                }
            }
            // This part can be negative, and it balances the whole-year sum when day2 falls
            // earlier in its year than day1 does in its own.
            diffDays = diffDays + (day2_day - day1_day);

        } else {
            diffDays = day2_day - day1_day;
            System.out.println("判断day2 - day1 : " + diffDays);
        }
        return diffDays;
    }


    public static String formatYMD(Date date) {
        return dateFormat.format(date);
    }

    public static long formatDateHms(String date) {
        try {
            Date mDate = dateFormat_h_m_s.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 on a parse failure cannot be told apart from a real parse that lands on the epoch
        // instant.
        return 0;
    }

    public static long formatDate(String date) {
        try {
            Date mDate = dateFormat.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long formatDateHm(String date) {
        try {
            Date mDate = dateFormat_h_m.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatYMDHM(Date date) {
        return dateFormat_h_m.format(date);
    }

    public static String formatYMDHMS(Date date) {
        return dateFormat_h_m_s.format(date);
    }

    public static long getDataTime(String date) {
        SimpleDateFormat formatSys = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = formatSys.parse(date);
            return date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getDataHM(long time) {
        SimpleDateFormat formatSys = new SimpleDateFormat("HH:mm");
        return formatSys.format(time);
    }

    /**
     * Maps 0 to Sunday's short label through 5 to Friday's; every other value, including negatives
     * and 7, yields Saturday's.
     */
    public static String getWeek(int week) {
        if (week == 0) {
            return "周日";
        } else if (week == 1) {
            return "周一";
        } else if (week == 2) {
            return "周二";
        } else if (week == 3) {
            return "周三";
        } else if (week == 4) {
            return "周四";
        } else if (week == 5) {
            return "周五";
        } else {
            return "周六";
        }
    }

    public static int getHourPart(int second) {
        return second / 3600;
    }

    public static int getMinutePart(int second) {
        // Minutes left after whole hours: 3725 gives 3725 % 3600 = 125, then 125 / 60 = 2.
        int s = second % 3600 / 60;
        return s;
    }

    public static String getSecondPart(int second) {
        int s = second % 60;
        // Zero-pads to two digits, so 125 seconds gives "05".
        if (s < 10) {
            return "0" + s;
        }
        return s + "";
    }

    public static int getHmStrToSecond(String date) {
        String str[] = date.split(":");
        // Only the exact H:M shape counts, so "01:30" gives 5400 and any other number of parts
        // gives 0. A non-numeric part throws NumberFormatException.
        if (str.length == 2) {
            int hour = Integer.parseInt(str[0]);
            int minute = Integer.parseInt(str[1]);
            return hour * 3600 + minute * 60;
        }

        return 0;
    }

    public static int getHmsStrToSecend(String date) {
        String str[] = date.split(":");
        if (str.length == 3) {
            int hour = Integer.parseInt(str[0]);
            int minute = Integer.parseInt(str[1]);
            int second = Integer.parseInt(str[2]);
            return hour * 3600 + minute * 60 + second;
        }

        return 0;
    }

    public static String getTimeHMSString(int second) {
        // Negative input prints as zero instead of negative fields.
        if (second < 0)
            return "00:00:00";
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        int seconds = second % 60;
        // Each field is padded to at least two digits, so 3725 gives "01:02:05"; hours of 100 or
        // more print in full.
        return (hours < 10 ? "0" + hours : "" + hours) + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    public static String getTimeHMString(int second) {
        if (second < 0)
            return "00:00";
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        return (hours < 10 ? "0" + hours : "" + hours) + ":" + (minutes < 10 ? "0" + minutes : "" + minutes);
    }

    public static String getTimeMSString(int second) {
        if (second < 0)
            return "00:00";
        // Minutes are not reduced modulo 60, so 3725 gives "62:05".
        int minutes = second / 60;
        int seconds = second % 60;
        return (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    public static String getFormatTimeStr(long second) {
        // The first field holds whole hours and the second the minutes within the hour, so 3725
        // formats as "01:02" and any remaining seconds are dropped.
        int minutes = (int) (second / 3600);
        int seconds = (int) ((second % 3600) / 60);
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

}
