/*
 * Date and time helpers for service messages: conversion between Calendar, java.util.Date and the
 * java.sql date types, formatting and parsing strings with SimpleDateFormat, and counting whole
 * days between dates. Parsing without a pattern goes through parseDate(String,int), which tries
 * each entry of datePatterns in order until one parses. toDateTimeStr and toDateStr format with
 * fixed entries of that same array. getDays and calendarMinus both count days but work
 * differently: getDays steps through copies one day at a time and its sign follows argument order,
 * while calendarMinus changes its arguments and divides millisecond values.
 */
package com.allevel.jcdp.soa.msg;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
    /**
     * Ordered list for parseDate(String,int); indexes 0 and 3 are also used by toDateTimeStr and
     * toDateStr, so reordering the entries changes their output as well.
     */
    private static String[] datePatterns = new String[]{"", unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), "", unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("")};
    public static final String defaultDatePattern = "";
    public static final String defaultTimestampPattern = "";

    public DateUtil() {
    }

    /**
     * Counts whole days between the two dates: positive when date1 is after date2, negative when
     * it is before, and 0 when equal. For example, date1 on day 3 and date2 on day 1 give 2, and
     * swapping them gives -2. The inputs are cloned and are not changed.
     */
    public static int getDays(GregorianCalendar date1, GregorianCalendar date2) {
        int days = 0;
        GregorianCalendar d1 = null;
        GregorianCalendar d2 = null;
        if(date2.after(date1)) {
            d1 = (GregorianCalendar)date2.clone();
            d2 = (GregorianCalendar)date1.clone();
        } else {
            d1 = (GregorianCalendar)date1.clone();
            d2 = (GregorianCalendar)date2.clone();
        }

        // The time-of-day fields are cleared on both copies before counting.
        d2.clear(Calendar.MILLISECOND);
        d2.clear(Calendar.SECOND);
        d2.clear(Calendar.MINUTE);
        d2.clear(Calendar.HOUR_OF_DAY);
        d2.clear(Calendar.HOUR);
        d1.clear(Calendar.MILLISECOND);
        d1.clear(Calendar.SECOND);
        d1.clear(Calendar.MINUTE);
        d1.clear(Calendar.HOUR_OF_DAY);
        d1.clear(Calendar.HOUR);

        // step the earlier date forward one day at a time until it reaches the later one
        for(GregorianCalendar swap = d2; swap.before(d1); ++days) {
            d2.add(Calendar.DATE, 1);
        }

        return date1.after(date2)?days:-days;
    }

    public static String formatDate(String date) {
        if(date == null) {
            return null;
        } else {
            // Puts the part of date before its first blank between the results of two
            // StringDecoder.decode calls; with no blank after index 0 the whole string is used, so
            // a string with a blank at index 10 keeps its first 10 characters.
            StringBuffer sb = new StringBuffer();
            sb.append(unnamed.StringDecoder.decode(""));
            int blankpos = date.indexOf(' ');
            if(blankpos > 0) {
                sb.append(date.substring(0, blankpos));
            } else {
                sb.append(date);
            }

            sb.append(unnamed.StringDecoder.decode(""));
            return sb.toString();
        }
    }

    public static String formatTimestamp(String date) {
        if(date == null) {
            return null;
        } else {
            // Chooses one of two prefix and suffix pairs depending on whether date contains a '.'
            // after its first character.
            return date.indexOf('.') > 0?unnamed.StringDecoder.decode("") + date + unnamed.StringDecoder.decode(""):unnamed.StringDecoder.decode("") + date + unnamed.StringDecoder.decode("");
        }
    }

    public static String formatDatetime(String date) {
        if(date == null) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(unnamed.StringDecoder.decode(""));
            // Despite the name, this looks for '.', so everything from the first '.' onward is
            // dropped.
            int blankpos = date.indexOf('.');
            if(blankpos > 0) {
                sb.append(date.substring(0, blankpos));
            } else {
                sb.append(date);
            }

            sb.append(unnamed.StringDecoder.decode(""));
            return sb.toString();
        }
    }

    public static Calendar parseDate(String dateStr) {
        // Null or blank input gives null without trying any pattern; otherwise the patterns are
        // tried from index 0.
        if(dateStr != null && dateStr.trim().length() != 0) {
            Date date = parseDate(dateStr, 0);
            if(date == null) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } else {
            return null;
        }
    }

    public static Calendar convSqlTimestampToUtilCalendar(Timestamp sqlTimestamp) {
        if(sqlTimestamp == null) {
            return null;
        } else {
            GregorianCalendar cal = new GregorianCalendar();
            // java.sql.Date is used only to carry the millisecond value; setTime keeps the full
            // instant, time of day included.
            cal.setTime(new java.sql.Date(sqlTimestamp.getTime()));
            return cal;
        }
    }

    public static Timestamp convUtilCalendarToSqlTimestamp(Calendar cal) {
        return cal == null ? null : new Timestamp(cal.getTime().getTime());
    }

    public static String dateFormat(Object obj) {
        return dateFormat(obj, null);
    }

    public static String dateFormat(Object obj, String pattern) {
        // The formatter is built before the null check. java.sql.Date, Time and Timestamp are
        // copied into java.util.Date before formatting, and any other type gives null.
        // Locale.CHINA fixes locale-dependent text such as month and weekday names.
        SimpleDateFormat df = new SimpleDateFormat(pattern != null?pattern:"", Locale.CHINA);
        if(obj == null) {
            return null;
        } else if(obj instanceof Calendar) {
            return df.format(((Calendar)obj).getTime());
        } else if(obj instanceof java.sql.Date) {
            return df.format(new Date(((java.sql.Date)obj).getTime()));
        } else if(obj instanceof Time) {
            return df.format(new Date(((Time)obj).getTime()));
        } else if(obj instanceof Timestamp) {
            Date date = new Date(((Timestamp)obj).getTime());
            df = new SimpleDateFormat(pattern != null?pattern:"", Locale.CHINA);
            return df.format(date);
        } else {
            return obj instanceof Date?df.format((Date)obj):null;
        }
    }

    public static String toDateTimeStr(Calendar cal) {
        if(cal == null) {
            return null;
        } else {
            // Uses datePatterns[0] with the default locale, since none is given.
            SimpleDateFormat df = new SimpleDateFormat(datePatterns[0]);
            return df.format(cal.getTime());
        }
    }

    public static String toDateStr(Calendar cal) {
        if(cal == null) {
            return null;
        } else {
            SimpleDateFormat df = new SimpleDateFormat(datePatterns[3]);
            return df.format(cal.getTime());
        }
    }

    public static Calendar toCalendar(String date) {
        return toCalendar(date, null);
    }

    public static Calendar toCalendar(String date, String pattern) {
        Date dt = toDate(date, pattern);
        if(dt == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        return c;
    }

    public static Date toDate(String date, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern != null?pattern:"", Locale.CHINA);
        Date dt = null;

        try {
            // A parse failure is printed to standard output together with the input, and the
            // method returns null.
            dt = df.parse(date);
        } catch (ParseException e) {
            System.out.println(unnamed.StringDecoder.decode("") + date);
        }

        return dt;
    }

    public static Date toDate(String date) {
        String pattern = "";
        // Picks the pattern by which of two markers occurs after the first character of date,
        // checked in this order; a null date throws NullPointerException here.
        if(date.indexOf(unnamed.StringDecoder.decode("")) > 0) {
            pattern = "";
        } else if(date.indexOf(unnamed.StringDecoder.decode("")) > 0) {
            pattern = "";
        }

        return toDate(date, pattern);
    }

    public static int diffDate(Date date1, Date date2) {
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Wraps both dates in calendars and returns getDays, so the result is positive when date1
        // is later.
        return getDays(cal1, cal2);
    }

    public static String dateFormatForClient(Object obj) {
        String res = dateFormat(obj, "");
        // Formats with a fixed pattern and then turns every space into 'T'.
        return res != null?res.replace(' ', 'T'):null;
    }

    public static int calendarMinus(Calendar cal1, Calendar cal2) {
        // Sets the hour, minute and second of both arguments to zero, so the callers' calendars
        // are changed; milliseconds are left as they were. A null argument gives 0.
        if(cal1 != null && cal2 != null) {
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            long millis1 = cal1.getTime().getTime();
            long millis2 = cal2.getTime().getTime();
            // Each instant is floored to a multiple of 86400000 ms, one day counted from the
            // epoch, before subtracting. For example, millis1 = 3*86400000+500 and millis2 =
            // 86400000 give 3 - 1 = 2.
            return (int)((millis1 - millis1 % 86400000L - (millis2 - millis2 % 86400000L)) / 86400000L);
        } else {
            return 0;
        }
    }

    // tries the patterns in turn starting at index "at"; null once all have failed
    public static Date parseDate(String str, int at) {
        Date returnDate;
        try {
            // A ParseException moves on to the next index by recursion, and running past the end
            // of datePatterns ends the search with null. parse(String) need not consume the whole
            // text, so the first pattern that matches a prefix of str wins.
            SimpleDateFormat df = new SimpleDateFormat(datePatterns[at]);
            return df.parse(str);
        } catch (ParseException e) {
            returnDate = parseDate(str, at + 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }

        return returnDate;
    }
}
