/*
 * Static helpers that parse, format and shift calendar dates and times for display, built on
 * SimpleDateFormat and Calendar in the device's default time zone. Dates move between dash form
 * yyyy-MM-dd, compact form yyyyMMdd and display patterns held in static fields, which the static
 * block may switch to year-first order before any method reads them. Most week helpers treat
 * Sunday as the first day and require seven days in week one, so their week numbers and date lists
 * agree only when they share those settings. Weekday names come from Android string resources and
 * map back to Calendar constants or 0-based indexes. Parse failures are mostly printed and turned
 * into an empty string, zero or null, though some methods go on with a Calendar still at the
 * current time.
 */
package com.dorlebex.hitfit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.dorlebex.juowatch.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DateUtils {
    /**
     * Display patterns, day first by default; formatCompactDayMonth, formatDefaultDate and
     * formatDateTime read dayMonthPattern, datePattern and dateTimePattern at call time, so
     * whatever the static block leaves here decides their output.
     */
    public static String monthYearPattern = "MM.yyyy";
    public static String dayMonthPattern = "dd.MM";
    public static String datePattern = "dd-MM-yyyy";
    public static String dateTimePattern = "dd-MM-yyyy HH:mm";

    static {
        //仅 hitfit 使用年在前的日期格式
        switch ("com.dorlebex.juowatch") {
            // Only this case rewrites the patterns, each into its year-first form, e.g. dd-MM-yyyy
            // becomes yyyy-MM-dd; the switch subject is a fixed literal equal to one of the later
            // cases, so as written the day-first defaults remain.
            case "com.dorlebex.hitfit":
                monthYearPattern = "yyyy.MM";
                dayMonthPattern = "MM.dd";
                datePattern = "yyyy-MM-dd";
                dateTimePattern = "yyyy-MM-dd HH:mm";
                break;
            case "com.dorlebex.dofitgps":
            case "com.dorlebex.juowatch":
            case "com.dorlebex.ghiawatch":
            case "com.dorlebex.multilaser":
            case "com.dorlebex.foreverswatch":
            // The later cases and default share one break, so any other subject leaves the four
            // patterns untouched.
            default:
                break;
        }
    }

    /**
     * Both values are captured once when the class loads and never refresh: a weekday index from 0
     * for Sunday to 6 for Saturday, and the year. getTodayWeekdayIndex and getCurrentYear
     * recompute on each call instead.
     */
    public static int todayWeekdayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    public static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * 获取当天星期几
     */
    public static int getTodayWeekdayIndex() {
        // Formats now as yyyyMMdd and lets getWeekdayFromCompact turn it back into a weekday,
        // Sunday 0 through Saturday 6; the fallback 0 after an exception is indistinguishable from
        // Sunday.
        try {
            return getWeekdayFromCompact(formatMillis(System.currentTimeMillis(), "yyyyMMdd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取每年最后一周
     */
    public static int getLastWeekOfYear(int year) {
        // Month 11 is December because Calendar months start at 0. Under the Sunday-first,
        // seven-day-minimum rules of getWeekOfYearFromDate, the week holding 31 December always
        // starts on or before it and so stays in the old year, giving 52 or 53.
        Calendar calendar = new GregorianCalendar();
        calendar.set(year, 11, 31, 23, 59, 59);
        return getWeekOfYearFromDate(calendar.getTime());
    }

    /**
     * 获取year年中比week周小一周的周
     */
    public static int getWeekBefore(int week, int year) {
        try {
            // Starts from now, replaces year and week while the current weekday is kept, then
            // steps one week back; add crosses a year boundary, but only the week number comes
            // back, so the caller must track the year change itself. Any exception gives 1.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.WEEK_OF_YEAR, week);
            cal.setFirstDayOfWeek(Calendar.SUNDAY);
            cal.setMinimalDaysInFirstWeek(7);
            cal.add(Calendar.WEEK_OF_YEAR, -1);
            return cal.get(Calendar.WEEK_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Sunday is the first day here, but the minimal days in week one stay at the locale default,
     * so the number can differ from getWeekOfYearFromDate for the same instant.
     */
    public static int getWeekOfYearFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为周日
        calendar.setTime(calendar.getTime());
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Uses a fresh Calendar in the default zone and locale, so the shifts of getFieldFromMillis
     * apply: MONTH comes back 1-12 and DAY_OF_WEEK 0-6.
     */
    public static int getCalendarFieldFromMillis(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        return getFieldFromMillis(calendar, millis, field);
    }

    /**
     * Round-trips through the localized name: today in dash form goes to getWeekdayName and the
     * name is matched back, so 0 yields a Calendar constant, Sunday 1 to Saturday 7, and any other
     * value a 0-based index, Sunday 0.
     */
    public static int getTodayWeekdayNumber(Context context, int dashOrCompact) {
        int result = 0;
        String todayText = formatNow("yyyy-MM-dd");
        String weekday = getWeekdayName(todayText, context);
        if (dashOrCompact == 0) {
            result = DateUtils.getWeekdayNumber(weekday, context);
        } else {
            result = DateUtils.getWeekdayIndex(weekday, context);
        }
        return result;
    }


    /**
     * A hyphen selects dash parsing, otherwise compact, so "2024-03-05" and "20240305" both work.
     * Part 0 gives the year, 1 the 0-based month (March is 2, unlike getDashDatePart), 2 the day,
     * any other 0.
     */
    public static int getDatePart(String date, int part) {
        Date dateObj = null;
        try {
            String format = date.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            dateObj = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        // After a parse failure dateObj is still null and setTime throws, so callers must pass a
        // parsable date.
        cal.setTime(dateObj);
        switch (part) {
            case 0:
                return cal.get(Calendar.YEAR);
            case 1:
                return cal.get(Calendar.MONTH);
            case 2:
                return cal.get(Calendar.DAY_OF_MONTH);
            default:
                return 0;
        }

    }

    /**
     * The caller's Calendar is left at this millis. Unlike raw Calendar values, MONTH is shifted
     * to 1-12 and DAY_OF_WEEK to 0-6 with Sunday 0; HOUR is the 12-hour value 0-11, and unlisted
     * fields give 0.
     */
    public static int getFieldFromMillis(Calendar calendar, long millis, int field) {
        calendar.setTimeInMillis(millis);
        switch (field) {
            case Calendar.YEAR:
                return calendar.get(Calendar.YEAR);
            case Calendar.MONTH:
                return calendar.get(Calendar.MONTH) + 1;
            case Calendar.DAY_OF_MONTH:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case Calendar.DAY_OF_WEEK:
                return calendar.get(Calendar.DAY_OF_WEEK) - 1;
            case Calendar.HOUR_OF_DAY:
                return calendar.get(Calendar.HOUR_OF_DAY);
            case Calendar.HOUR:
                return calendar.get(Calendar.HOUR);
            case Calendar.MINUTE:
                return calendar.get(Calendar.MINUTE);
            case Calendar.SECOND:
                return calendar.get(Calendar.SECOND);
            default:
                return 0;
        }
    }

    /**
     * Week one is the first Sunday-to-Saturday span lying wholly inside the year, so days before
     * the first Sunday count in the previous year's last week; if 1 January is a Wednesday, 1 to 4
     * January report 52 or 53 and Sunday 5 January starts week 1. The rules are set before setTime
     * so they govern the computed fields.
     */
    public static int getWeekOfYearFromDate(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为周日
        cal.setMinimalDaysInFirstWeek(7);//设置每周最少为7天
        cal.setTime(date);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Starts from the current time, so milliseconds carry over from now instead of being zeroed.
     * Month is 0-based, and the lenient default Calendar rolls out-of-range values, e.g. day 32 of
     * month 0 becomes 1 February.
     */
    public static long getMillisFromFields(int year, int month, int day, int hour24, int minutes, int seconds) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour24);
        cal.set(Calendar.MINUTE, minutes);
        cal.set(Calendar.SECOND, seconds);
        return cal.getTimeInMillis();
    }

    /**
     * 格式化字符串日期为时间戳
     *
     * @param timeFormatPattern yyyy-MM-dd HH:mm:ss
     */
    public static long parseToMillis(String datetime, String timeFormatPattern) {
        // When HitFitUtils.isNullOrEmpty accepts the text, 0 comes back without parsing; a parse
        // failure also leaves 0, so a result of 0 cannot be told apart from the epoch.
        if (HitFitUtils.isNullOrEmpty(datetime)) {
            return 0;
        }
        long millis = 0;
        try {
            // The pattern is read in the default locale and the text in the default zone, so the
            // same string gives different millis on devices in different zones.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormatPattern);
            Date date = simpleDateFormat.parse(datetime);
            millis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * From 60 up, the part before ' is seconds / 60 and the part before '' is seconds % 60, both
     * truncated and unpadded. 125.7 gives "2'5''", 60 gives "1'0''", and 59.9 gives "59''".
     */
    public static String formatMinutesSeconds(double seconds) {
        int minutes = 0;
        if (seconds >= 60) {
            minutes = (int) (seconds % 60);
            int hours = (int) (seconds / 60);
            return hours + "'" + minutes + "''";
        }
        minutes = (int) (seconds);
        return minutes + "''";
    }

    /**
     * Renders in the default zone and locale; an invalid pattern throws inside the try and comes
     * back as an empty string, the same as a failure.
     */
    public static String formatMillis(long millis, String pattern) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //yyyyMMdd   ->  dayMonthPattern
    @SuppressLint("SimpleDateFormat")
    public static String formatCompactDayMonth(String oldDate) {
        Log.d("yht0815adapterm", "before\t" + oldDate);
        // Parses compact input with a US locale but formats with dayMonthPattern in the default
        // locale, so "20240305" gives "05.03", or "03.05" with year-first patterns; a parse
        // failure returns the empty string.
        SimpleDateFormat formatDashDate = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat formatNew = new SimpleDateFormat(dayMonthPattern);
        String newDate = "";
        try {
            Date date = formatDashDate.parse(oldDate);
            newDate = formatNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("yht0815adapterm", "after\t" + newDate);
        return newDate;
    }

    /**
     * A date that fails to parse leaves cal at the current time, so today's weekday name comes
     * back rather than an empty string. The seven checks are mutually exclusive, so exactly one
     * assignment happens.
     */
    public static String getWeekdayName(String dashDate, Context context) {
        String result = "";
        SimpleDateFormat formatDashDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(formatDashDate.parse(dashDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            result = context.getResources().getString(R.string.sunday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            result = context.getResources().getString(R.string.monday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            result = context.getResources().getString(R.string.tuesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            result = context.getResources().getString(R.string.wednesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            result = context.getResources().getString(R.string.thursday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            result = context.getResources().getString(R.string.friday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            result = context.getResources().getString(R.string.saturday);
        }
        return result;
    }

    //重新格式化日期
    public static String reformatDate(String oldDate, String oldPattern, String newPattern) {
        // Both patterns use the default locale, so month names in either are localized; a parse
        // failure gives an empty string. Example: "2024-03-05" from yyyy-MM-dd to dd.MM gives
        // "05.03".
        SimpleDateFormat formatOld = new SimpleDateFormat(oldPattern);
        SimpleDateFormat formatNew = new SimpleDateFormat(newPattern);
        String newDate = "";
        try {
            Date date = formatOld.parse(oldDate);
            newDate = formatNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 根据年 第几周返回 用分隔符格式化的字符串该周的起始日期范围
     */
    public static String[] getWeekRange(int year, int weekOfYear, String timeFormat) {

        // Starts from a cleared calendar so only year and week drive the result. With Sunday first
        // and seven minimum days, week N begins on the year's Nth Sunday; if 1 January is a
        // Monday, week 1 spans 7 to 13 January. Both slots stay null if an exception occurs.
        String[] dates = new String[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, year);
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为星期天
            calendar.setMinimalDaysInFirstWeek(7);//设置每周最少为7天
            calendar.set(Calendar.WEEK_OF_YEAR, weekOfYear);//计算周位于该年的某一周，通过weekOfYear设置。
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

            SimpleDateFormat formatNew = new SimpleDateFormat(timeFormat);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.setMinimalDaysInFirstWeek(7);
            dates[0] = formatNew.format(calendar.getTime());

            // Saturday is resolved within the same Sunday-first week, so dates[1] is six days
            // after dates[0] and can fall in the next year for the final week.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            dates[1] = formatNew.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    /***
     * 获取本周是一年中的第几周
     */
    public static int getCurrentWeekOfYear() {
        // The time is set again after the week rules, so the Sunday set in between is discarded
        // and now is what gets measured. A week numbered 53 is reported as 0, as getWeekNumber
        // also does.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为周日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(7);//设置每周最少为7天
        calendar.setTimeInMillis(System.currentTimeMillis());
        Log.d("dateBug", "getMyCurrentWeek: " + calendar.get(Calendar.WEEK_OF_YEAR));
        if (calendar.get(Calendar.WEEK_OF_YEAR) == 53) {
            return 0;
        } else return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取year年中比week周大一周的周
     */
    public static int getWeekAfter(int week, int year) {
        // Mirror of getWeekBefore stepping one week forward; across a year end the number wraps
        // while the new year is not reported, and any exception gives 1.
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.WEEK_OF_YEAR, week);
            cal.setFirstDayOfWeek(Calendar.SUNDAY);
            cal.setMinimalDaysInFirstWeek(7);
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            return cal.get(Calendar.WEEK_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Dash dates only. The month here is 1-12, so "2024-03-05" gives 3 for part 1; a parse failure
     * or unknown part gives 0.
     */
    public static int getDashDatePart(String dashdate, int part) {
        try {
            SimpleDateFormat formatDashDate = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatDashDate.parse(dashdate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            switch (part) {
                case 0:
                    return calendar.get(Calendar.YEAR);
                case 1:
                    return calendar.get(Calendar.MONTH) + 1;
                case 2:
                    return calendar.get(Calendar.DAY_OF_MONTH);
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //根据星期名称返回相应的数字
    public static int getWeekdayNumber(String weekday, Context context) {
        // Compares against each localized resource name in turn and returns Calendar constants,
        // Sunday 1 through Saturday 7; an unmatched name gives 0 and a null weekday throws on
        // equals.
        if (weekday.equals(context.getResources().getString(R.string.sunday))) {
            return Calendar.SUNDAY;
        }
        if (weekday.equals(context.getResources().getString(R.string.monday))) {
            return Calendar.MONDAY;
        }
        if (weekday.equals(context.getResources().getString(R.string.tuesday))) {
            return Calendar.TUESDAY;
        }
        if (weekday.equals(context.getResources().getString(R.string.wednesday))) {
            return Calendar.WEDNESDAY;
        }
        if (weekday.equals(context.getResources().getString(R.string.thursday))) {
            return Calendar.THURSDAY;
        }
        if (weekday.equals(context.getResources().getString(R.string.friday))) {
            return Calendar.FRIDAY;
        }
        if (weekday.equals(context.getResources().getString(R.string.saturday))) {
            return Calendar.SATURDAY;
        }
        return 0;
    }

    /**
     * Always three colon-separated fields with the fraction dropped: 3725.9 gives 01:02:05 (hours
     * 1, remainder 125.9, minutes 2, seconds 5) and 125 gives 00:02:05. From 100 hours on, the
     * hour field just grows wider.
     */
    public static String formatDuration(double seconds) {
        String timer = "";
        int hours = 0;
        int minutes = 0;
        int secs = 0;
        if (seconds >= 3600) {
            hours = (int) (seconds / 3600);
            seconds -= hours * 3600;
            minutes = (int) (seconds / 60);
            secs = (int) (seconds - minutes * 60);
            timer += padZero(hours) + ":" + padZero(minutes) + ":" + padZero(secs);
        } else if (seconds >= 60) {
            minutes = (int) (seconds / 60);
            secs = (int) (seconds % 60);
            timer += "00:" + padZero(minutes) + ":" + padZero(secs);
        } else {
            timer += "00:00:" + padZero((int) seconds);
        }
        return timer;
    }

    /**
     * Adds a leading 0 below 10, e.g. 7 becomes "07", while 10 and above pass through unchanged.
     */
    private static String padZero(int num) {
        return (num < 10 ? "0" : "") + num;
    }

    /**
     * Turns a dot-separated day and month plus a year into yyyy-MM-dd. The instances from
     * getDateInstance have their patterns replaced, so month names are matched in the default
     * locale.
     */
    public static String formatDotDate(String dotdate, int year) {
        SimpleDateFormat formatDate = (SimpleDateFormat) DateFormat.getDateInstance();
        SimpleDateFormat formatDotDate = (SimpleDateFormat) DateFormat.getDateInstance();
        formatDotDate.applyPattern("dd.MMM.yyyy");
        formatDate.applyPattern("yyyy-MM-dd");
        // If the first piece is not all digits the two pieces swap, e.g. "Mar.05" becomes
        // "05.Mar"; that branch needs at least one dot, or dotDateArr[1] is out of range.
        String[] dotDateArr = dotdate.split("\\.");
        if (!isNumeric(dotDateArr[0])) {
            Log.d("yht0815", "before\t" + dotdate);
            dotdate = dotDateArr[1] + "." + dotDateArr[0];
            Log.d("yht0815", "after\t" + dotdate);
        }
        dotdate += "." + year;

        String formatedDate = "";
        try {
            formatedDate = formatDate.format(formatDotDate.parse(dotdate));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("yht0815", e.toString());
            // Retries with month first once the day-first parse fails, and null comes back only
            // when both fail.
            try {
                formatDotDate.applyPattern("MMM.dd.yyyy");
                formatedDate = formatDate.format(formatDotDate.parse(dotdate));
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
        return formatedDate;
    }

    //根据日期 获取 星期序号
    public static String getWeekdayIndexText(String dashDate, Context context) {
        // Gives the weekday as text, "0" for Sunday up to "6" for Saturday; an unparsable date
        // yields today's index since cal keeps the current time.
        SimpleDateFormat formatDashDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(formatDashDate.parse(dashDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(weekIndex);
    }

    /**
     * Lists each day from start to end inclusive as dd.MMM labels, the first from
     * formatDayMonthAbbrev. Both inputs must be dash dates with start not after end, because the
     * loop stops only when the advanced text equals endd; equal inputs give a single entry.
     */
    public static List<String> getDateRange(String startt, String endd) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat formatDownLine = (SimpleDateFormat) DateFormat.getDateInstance();
        formatDownLine.applyPattern("yyyy-MM-dd");
        list.add(formatDayMonthAbbrev(startt));
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat formatDotLine;
            while (!startt.equals(endd)) {
                c.setTime(formatDownLine.parse(startt));
                // Setting DATE one higher relies on the lenient calendar to roll over, e.g. 31
                // January plus one becomes 1 February.
                c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);//下一天
                Date nextDay = c.getTime();
                formatDotLine = (SimpleDateFormat) DateFormat.getDateInstance();
                formatDotLine.applyPattern("dd.MMM");//只适用于英文格式
                // startt is rewritten in dash form so the loop condition keeps comparing strings
                // of the same shape as endd.
                startt = formatDownLine.format(nextDay);
                list.add(formatDotLine.format(nextDay));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据年 第几周返回 已格式化的该周7天的日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String[] getWeekDates(int year, int week) {
        // Same week rules as getWeekRange, giving all seven days Sunday first in yyyy-MM-dd; the
        // week is set after the minimal-days change, so week N again starts on the year's Nth
        // Sunday. Entries stay null if an exception occurs.
        String[] dates = new String[7];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, year);
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为星期天
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.setMinimalDaysInFirstWeek(7);//设置每周最少为7天
            calendar.set(Calendar.WEEK_OF_YEAR, week);//计算周位于该年的某一周，通过weekOfYear设置。
            SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd");

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            dates[0] = formatNew.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            dates[1] = formatNew.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
            dates[2] = formatNew.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            dates[3] = formatNew.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            dates[4] = formatNew.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            dates[5] = formatNew.format(calendar.getTime());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            dates[6] = formatNew.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 给定秒数，返回分秒部分
     *
     * @param part    0：取分   1：取秒
     */
    public static int getMinutePart(int seconds, int part) {
        // Plain integer division and remainder, e.g. 125 gives 2 for part 0 and 5 for part 1;
        // formatMinutesAsTime reuses it to split minutes into hours and minutes. Any other part
        // gives 0.
        switch (part) {
            case 0:
                return seconds / 60;
            case 1:
                return seconds % 60;
        }
        return 0;
    }

    /**
     * DAY_OF_WEEK values do not depend on the first day of the week, so the result is Sunday 0 to
     * Saturday 6 whatever that setting is; a failed parse leaves dateObj null and setTime throws.
     */
    public static int getWeekdayFromCompact(String compactDate) {
        SimpleDateFormat formatCompactDate = new SimpleDateFormat("yyyyMMdd");

        Date dateObj = null;
        try {
            dateObj = formatCompactDate.parse(compactDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(dateObj);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static String getTodayDate() {
        // The default-locale instance has its pattern replaced, so the output is always today's
        // date in dash form.
        SimpleDateFormat formatedDate = (SimpleDateFormat) DateFormat.getDateInstance();
        formatedDate.applyPattern("yyyy-MM-dd");
        return formatedDate.format(new Date());
    }

    /**
     * 获取days天前的日期
     */
    public static String getDateMinusDays(String today, int days) {

        // Input must be compact yyyyMMdd; a parse failure leaves todayDate null and setTime
        // throws.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date todayDate = null;
        try {
            todayDate = simpleDateFormat.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar days are subtracted, so clock changes do not shift the date. A negative days
        // value moves forward instead.
        // Example: "20240115" with 7 gives "20240108".
        Calendar cal = Calendar.getInstance();
        cal.setTime(todayDate);
        cal.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    /**
     * Returns the same name as getWeekdayName for every date; only the order of the exclusive
     * checks differs, which has no effect.
     */
    public static String getWeekdayNameMondayFirst(String dashDate, Context context) {
        String result = "";
        SimpleDateFormat formatDashDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(formatDashDate.parse(dashDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            result = context.getResources().getString(R.string.monday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            result = context.getResources().getString(R.string.tuesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            result = context.getResources().getString(R.string.wednesday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            result = context.getResources().getString(R.string.thursday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            result = context.getResources().getString(R.string.friday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            result = context.getResources().getString(R.string.saturday);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            result = context.getResources().getString(R.string.sunday);
        }
        return result;
    }

    //获取一年的第几周
    public static int getWeekNumber(String date) {
        // If parsing fails, cal is left at the current time with the locale's default week rules,
        // because the exception skips the settings that follow. A week numbered 53 becomes 0.
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat formatDotLine = (SimpleDateFormat) DateFormat.getDateInstance();
            formatDotLine.applyPattern("yyyy-MM-dd");
            Date parsedDate = formatDotLine.parse(date);
            cal.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为周日
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            cal.setMinimalDaysInFirstWeek(7);//设置每周最少为7天
            cal.setTime(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (cal.get(Calendar.WEEK_OF_YEAR) == 53) {
            return 0;
        } else return cal.get(Calendar.WEEK_OF_YEAR);
    }

    //获取当前日期
    public static String getCurrentDateTime() {
        // Now in yyyy-MM-dd HH:mm:ss in the default zone, the same text getNowDateTimeText
        // produces.
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    /**
     * @param time 1566796136
     * @Description: unix时间戳转各个单位
     */
    public static String formatTimestamp(long time, int code) {
        // Seconds become millis, then the zone's raw offset, which ignores daylight saving, is
        // removed before formatting in that same zone, so the text shows UTC wall time; in a zone
        // at +8 hours, 0 renders as midnight rather than 08:00.
        long unixLong = 0;

        unixLong = time * 1000;
        unixLong = unixLong - TimeZone.getDefault().getRawOffset();

        //转换成string类型
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());

        String dateTime = format.format(new Date(unixLong));

        return formatDateTimeByCode(dateTime, code);

    }

    /**
     * 根据传入选择的 时间 格式化字段 用于显示
     */
    private static String formatDateTimeByCode(String cr升rentTime, int code) {
        // Reparses the text and picks a view by code: 1 yyyy-MM-dd, 2 year, 3 month, 4 day, 5
        // HH:mm, 6 hour, 7 minute, 8 minutes since midnight, 9 seconds since midnight; other codes
        // give an empty string. For 14:05:30, code 8 gives 845 and code 9 gives 50730.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = null;
        try {
            currentDate = format.parse(cr升rentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(currentDate);
        switch (code) {
            case 1:
                int year = gc.get(Calendar.YEAR);
                int monthOfYear = gc.get(Calendar.MONTH) + 1;
                int DayOfYear = gc.get(Calendar.DAY_OF_MONTH);
                cr升rentTime = year + "-" + formatTwoDigits(monthOfYear) + "-" + formatTwoDigits(DayOfYear);
                break;
            case 2:
                cr升rentTime = gc.get(Calendar.YEAR) + "";
                break;
            case 3:
                cr升rentTime = formatTwoDigits(gc.get(Calendar.MONTH) + 1);
                break;
            case 4:
                cr升rentTime = formatTwoDigits(gc.get(Calendar.DAY_OF_MONTH));
                break;
            case 5:
                cr升rentTime = formatTwoDigits(gc.get(Calendar.HOUR_OF_DAY)) + ":" + formatTwoDigits(gc.get(Calendar.MINUTE));
                break;
            case 6:
                cr升rentTime = formatTwoDigits(gc.get(Calendar.HOUR_OF_DAY));
                break;
            case 7:
                cr升rentTime = formatTwoDigits(gc.get(Calendar.MINUTE));
                break;
            case 8:
                cr升rentTime = (gc.get(Calendar.HOUR_OF_DAY) * 60 + gc.get(Calendar.MINUTE)) + "";
                break;
            case 9:
                cr升rentTime = (gc.get(Calendar.HOUR_OF_DAY) * 60 * 60 + gc.get(Calendar.MINUTE) * 60 + gc.get(Calendar.SECOND)) + "";
                break;
            default:
                cr升rentTime = "";

        }
        return cr升rentTime;
    }

    /**
     * 将0-9的数字转换为00-09
     */
    public static String formatTwoDigits(int inputNum) {
        if (inputNum < 10) {
            return "0" + inputNum;
        } else {
            return inputNum + "";
        }
    }


    /*时间格式为：yyyy-MM-dd ， 转成 datePattern 格式*/
    public static String formatDefaultDate(String oldDate) {
        Log.d("yht0815adapterm", "before\t" + oldDate);

        // Parses strict dash input with a US locale and re-renders with datePattern, so day 05 of
        // month 03 becomes 05-03 followed by the year under the defaults, or stays unchanged with
        // year-first patterns; a failure returns the empty string before the second log line.
        SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formatedDate = "";
        try {
            Date date = formatDotLine.parse(oldDate);
            formatDotLine = new SimpleDateFormat(datePattern, Locale.US);
            formatedDate = formatDotLine.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Log.d("yht0815adapterm", "after\t" + formatedDate);
        return formatedDate;
    }

    /**
     * 获取指定日期的前一天。
     *
     * @param pattern  格式如  yyyy-MM-dd
     */
    public static String getPreviousDay(String dateText, String pattern) {
        // Parsing and formatting share one pattern, so the output has the input's shape; the
        // calendar subtraction crosses month and year ends, e.g. 1 March gives 28 or 29 February.
        // A parse failure yields an empty string, but an invalid pattern throws from the
        // constructor outside the try.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            //根据输入的时间计算
            Date startDate = sdf.parse(dateText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, -1);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Recomputed on each call, unlike the currentYear field fixed at class load.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }


    /**
     * 使用text 获取 星期的index
     */
    public static int getWeekdayIndex(String weekday, Context context) {
        // Like getWeekdayNumber but 0-based, Sunday 0 to Saturday 6; an unmatched name also gives
        // 0, so it reads as Sunday.
        if (weekday.equals(context.getResources().getString(R.string.sunday))) {
            return Calendar.SUNDAY - 1;
        }
        if (weekday.equals(context.getResources().getString(R.string.monday))) {
            return Calendar.MONDAY - 1;
        }
        if (weekday.equals(context.getResources().getString(R.string.tuesday))) {
            return Calendar.TUESDAY - 1;
        }
        if (weekday.equals(context.getResources().getString(R.string.wednesday))) {
            return Calendar.WEDNESDAY - 1;
        }
        if (weekday.equals(context.getResources().getString(R.string.thursday))) {
            return Calendar.THURSDAY - 1;
        }
        if (weekday.equals(context.getResources().getString(R.string.friday))) {
            return Calendar.FRIDAY - 1;
        }
        if (weekday.equals(context.getResources().getString(R.string.saturday))) {
            return Calendar.SATURDAY - 1;
        }
        return Calendar.SUNDAY - 1;
    }


    /**
     * Minute count to HH:mm, e.g. 545 gives 09:05; hours are not wrapped, so 1500 gives 25:00.
     */
    public static String formatMinutesAsTime(int minutes) {
        int hour = getMinutePart(minutes, 0);
        int minute = DateUtils.getMinutePart(minutes, 1);
        return DateUtils.formatTwoDigits(hour) + ":" + DateUtils.formatTwoDigits(minute);
    }


    /**
     * Unix seconds to text in the default zone without the offset removal of formatTimestamp, then
     * the same code selection.
     */
    public static String formatUnixTimestamp(long unixTimestamp, int code) {
        long unixLong = 0;

        unixLong = unixTimestamp * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());

        String dateTime = format.format(new Date(unixLong));

        return formatDateTimeByCode(dateTime, code);
    }

    /**
     * yyyy-MM-dd HH:mm  ->  用于筛选显示 的时间格式
     */
    public static String formatDateTime(String oldDate) {
        Log.d("yht0815adapterm", "before\t" + oldDate);

        // Same flow as formatDefaultDate with minutes kept, re-rendered through dateTimePattern; a
        // parse failure returns the empty string.
        SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String formatedDate = "";
        try {
            Date date = formatDotLine.parse(oldDate);
            formatDotLine = new SimpleDateFormat(dateTimePattern, Locale.US);
            formatedDate = formatDotLine.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Log.d("yht0815adapterm", "after\t" + formatedDate);
        return formatedDate;
    }


    /**
     * @param type 0：年    1：月     2：日    3：年月日  Return: string
     * @param date 2018-10-10
     */
    public static String getDatePartString(String date, int type) {
        // Type 3 rebuilds a zero-padded dash date, so anything the lenient parser accepts comes
        // back normalized, e.g. month 13 rolls into January of the next year. Unknown types give
        // "0"; a failed parse leaves dateObj null and setTime throws.
        Date dateObj = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateObj = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        switch (type) {
            case 0:
                return cal.get(Calendar.YEAR) + "";
            case 1:
                return formatTwoDigits(cal.get(Calendar.MONTH) + 1);
            case 2:
                return formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
            case 3:
                return cal.get(Calendar.YEAR) + "-" + formatTwoDigits(cal.get(Calendar.MONTH) + 1) + "-" + formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
        }
        return 0 + "";
    }

    /**
     * 获取指定日期的后一天。
     *
     * @param pattern  格式如  yyyy-MM-dd
     */
    public static String getNextDay(String dateText, String pattern) {
        // Counterpart of getPreviousDay one day forward, e.g. 31 December gives 1 January of the
        // next year; an invalid pattern throws from the constructor, a parse failure gives an
        // empty string.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            //根据输入的时间计算
            Date startDate = sdf.parse(dateText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, 1);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 根据年 第几周返回该周的起止日期，格式 yyyyMMdd
     */
    public static String[] getWeekRangeCompact(int year, int weekOfYear) {
        return getWeekRange(year, weekOfYear, "yyyyMMdd");
    }

    /***
     * 获取本周是一年中的第几周
     */
    public static int getCurrentWeekNumber() {
        // Keeps the locale's first day of the week, only forcing seven minimum days, and reports
        // 53 as is, so it can differ from getCurrentWeekOfYear; the second setTimeInMillis
        // discards the Sunday set just before.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.setMinimalDaysInFirstWeek(7);//设置每周最少为7天
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * A hyphen picks dash parsing, otherwise compact; both use Sunday first with the locale's
     * default minimal days, and an unparsable date leaves cal at the current time. The week is
     * read before the calendar is moved, so later changes do not alter result.
     */
    public static int getWeekOfYear(String date) {
        Calendar cal = null;
        if (date.contains("-")) {
            SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyy-MM-dd");
            cal = new GregorianCalendar();
            cal.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为周日
            try {
                cal.setTime(formatDotLine.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyyMMdd");
            cal = new GregorianCalendar();
            cal.setFirstDayOfWeek(Calendar.SUNDAY);//修改每周第一天为周日
            try {
                cal.setTime(formatDotLine.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int result = cal.get(Calendar.WEEK_OF_YEAR);
        cal.add(cal.DATE, -7);
        cal.set(cal.get(Calendar.YEAR), 0, 1);

        if (cal.getMinimalDaysInFirstWeek() == 1) {
        }
        return result;
    }

    /**
     * Today as a number of the form yyyyMMdd, so later days compare larger; 0 on failure.
     */
    public static int getTodayAsInt() {
        try {
            return Integer.parseInt(formatMillis(System.currentTimeMillis(), "yyyyMMdd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The year of a dash date, or 0 when parsing fails; the message goes to standard output.
     */
    public static int getYearFromDate(String strDate) {
        int year = 0;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return year;
    }

    /**
     * 获取当前月份
     */
    public static int getCurrentMonth() {
        // Calendar months start at 0, so 1 is added to give 1-12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * An invalid pattern throws here, since the constructor is not inside any try.
     */
    public static String formatNow(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取当前日
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /*时间格式为：yyyyMMdd  ->*/
    public static String getYesterdayCompact(String oldDate) {
        return getPreviousDay(oldDate, "yyyyMMdd");
    }

    /**
     * @Description: 获取当前的日期   "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowDateTimeText() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date(System.currentTimeMillis()));
    }

    //获取现在的Unix时间xxxxxxxxxx
    public static String getNowUnixTimestamp() {
        // Round-trips now through text and Timestamp.valueOf, which reads it in the default zone,
        // giving whole epoch seconds with the milliseconds dropped; 0 marks failure and is logged.
        String crentTime = getNowDateTimeText();
        int unixTime = 0;
        try {
            unixTime = (int) (Timestamp.valueOf(crentTime).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unixTime == 0) {
            Log.e("String转10位时间戳失败", "失败");
        }
        return String.valueOf(unixTime);
    }

    public static String getYesterday(String oldDate) {
        return getPreviousDay(oldDate, "yyyy-MM-dd");
    }

    /**
     * 返回当前时区相对GMT的小时偏移，如 8、5.5、-3
     */
    public static String getGmtOffset() {
        // Builds text such as GMT+0530 from the Z pattern in the default zone, then reads it by
        // position: index 3 the sign, 4 and 5 the hour digits with a leading 0 dropped, and a 3 at
        // index 6 appends .5. So +0530 gives 5.5, +1000 gives 10, -0300 gives -3, and +0545 gives
        // 5.
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        String gmtOffset = "GMT" + new SimpleDateFormat("Z").format(date);
        TimeZone.getDefault();
        gmtOffset.substring(3, 4);
        if ("+".equals(gmtOffset.substring(3, 4))) {
            if ("0".equals(gmtOffset.substring(4, 5))) {
                return "3".equals(gmtOffset.substring(6, 7)) ? gmtOffset.charAt(5) + ".5" : String.valueOf(gmtOffset.charAt(5));
            }
            return "3".equals(gmtOffset.substring(6, 7)) ? gmtOffset.substring(4, 6) + ".5" : gmtOffset.substring(4, 6);
        }
        String hours;
        if ("0".equals(gmtOffset.substring(4, 5))) {
            hours = "3".equals(gmtOffset.substring(6, 7)) ? gmtOffset.charAt(5) + ".5" : String.valueOf(gmtOffset.charAt(5));
        } else {
            hours = "3".equals(gmtOffset.substring(6, 7)) ? gmtOffset.substring(4, 6) + ".5" : gmtOffset.substring(4, 6);
        }
        return "-" + hours;
    }

    public static String getTomorrowCompact(String oldDate) {
        return getNextDay(oldDate, "yyyyMMdd");
    }

    /**
     * The daylight flag is false, so the short standard-time name is returned even while daylight
     * saving is in effect.
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTomorrow(String oldDate) {

        return getNextDay(oldDate, "yyyy-MM-dd");
    }

    /**
     * String hh:mm:ss转分钟
     */
    public static int parseMinutes(String time) {
        // Hours times 60 plus minutes, with pieces 0 and 1 read as hours and minutes, so 07:30 and
        // 07:30:15 both give 450 and seconds are ignored; a non-numeric piece makes
        // Integer.parseInt throw.
        if (time != null && !time.equals("") && time.contains(":")) {
            int hours = Integer.parseInt(HitFitUtils.splitAndGet(time, ":", 0));
            int settedMinutes = Integer.parseInt(HitFitUtils.splitAndGet(time, ":", 1));
            return hours * 60 + settedMinutes;
        }
        return 0;
    }

    /**
     * String hh:mm:ss转秒
     */
    public static int parseSeconds(String time) {
        // Needs three numeric pieces, e.g. 01:02:03 gives 3600 + 120 + 3 = 3723.
        if (time != null && !time.equals("") && time.contains(":")) {
            int hours = Integer.parseInt(HitFitUtils.splitAndGet(time, ":", 0));
            int minutes = Integer.parseInt(HitFitUtils.splitAndGet(time, ":", 1));
            int seconds = Integer.parseInt(HitFitUtils.splitAndGet(time, ":", 2));
            return hours * 60 * 60 + minutes * 60 + seconds;
        }
        return 0;
    }

    public static String getTimeFormatSetting() {
        // Reads the system 12/24 setting through the application's content resolver; only the
        // exact value 24 yields TIME_24_HOUR, and unset, empty or any other value falls back to
        // TIME_12_HOUR.
        String timeformat = Settings.System.getString(HitFitApplication.getInstance().getContentResolver(), Settings.System.TIME_12_24);
        if (!HitFitUtils.isNullOrEmpty(timeformat)) {
            if (timeformat.equals("24")) {
                return "TIME_24_HOUR";
            }
            return "TIME_12_HOUR";
        }
        return "TIME_12_HOUR";
    }

    //转换日期格式为   06.JUN
    public static String formatDayMonthAbbrev(String previousDate) {
        // Dash date to day and abbreviated month in the default locale, e.g. 5 June gives 05.Jun
        // in English; a parse failure returns null rather than empty, which getDateRange adds to
        // its list as is.
        SimpleDateFormat formatDate = (SimpleDateFormat) DateFormat.getDateInstance();
        SimpleDateFormat formatDotDate = (SimpleDateFormat) DateFormat.getDateInstance();
        formatDotDate.applyPattern("yyyy-MM-dd");
        formatDate.applyPattern("dd.MMM");
        String formatedDate = "";
        try {
            formatedDate = formatDate.format(formatDotDate.parse(previousDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return formatedDate;
    }

    public static Map getWeekDateRangeMap() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Map<String, String> map = new HashMap<>();
        //        设置为本周周日
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK is resolved within the week defined by the locale's first day, so with
        // Sunday first the start is this week's Sunday and the end the following Saturday; both
        // use MM/dd/yyyy under the keys startdate and enddate.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date date = calendar.getTime();
        String beginTime = String.valueOf(dateFormat.format(calendar.getTime()));
        // The actual maximum of DAY_OF_WEEK is 7, which is Calendar.SATURDAY.
        int day = calendar.getActualMaximum(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, day);
        String endTime = String.valueOf(dateFormat.format(calendar.getTime()));
        map.put("startdate", beginTime);
        map.put("enddate", endTime);
        return map;
    }

    /**
     * 判断是否为数字
     */
    public static boolean isNumeric(String str) {
        // The star quantifier lets the empty string match, so "" counts as numeric; only ASCII
        // digits pass, with no sign or decimal point.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 将分钟转换为时间，如： 540   ->  09:00
     */
    public static String formatMinutesToTime(String minutes) {
        // Non-numeric text makes parseInt throw; 545 gives 09:05, and hours past 24 are not
        // wrapped.
        int minute = Integer.parseInt(minutes);
        return padZero(minute / 60) + ":" + padZero(minute % 60);
    }

    //convert date yyyy-MM-dd ->  dd-MM-yyyy
    public static String toDayFirstDate(String yyyyMMdd) {
        // Always day first, whatever datePattern holds; a parse failure gives the empty string.
        SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formatedDate = "";
        try {
            Date date = formatDotLine.parse(yyyyMMdd);
            formatDotLine = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            formatedDate = formatDotLine.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatedDate;
    }


    //convert date dd-MM-yyyy ->  yyyy-MM-dd
    public static String toYearFirstDate(String ddMMyyyy) {
        // Inverse of toDayFirstDate, so the two round-trip a valid date unchanged.
        SimpleDateFormat formatDotLine = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formatedDate = "";
        try {
            Date date = formatDotLine.parse(ddMMyyyy);
            formatDotLine = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            formatedDate = formatDotLine.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatedDate;
    }


    //convert date yyyy-MM-dd ->  yyyyMMdd
    public static String toCompactDate(String yyyyMMdd) {
        // Uses the default locale, unlike its US-locale neighbours, and logs the parsed Date
        // before formatting; a parse failure gives the empty string.
        SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatDotLine.parse(yyyyMMdd);
            Log.e("date值为", date + "");
            formatDotLine = new SimpleDateFormat("yyyyMMdd");
            yyyyMMdd = formatDotLine.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return yyyyMMdd;
    }

    //convert date yyyy-MM-dd ->  dd/MM/yyyy
    public static String toSlashDate(String yyyyMMdd) {
        // Dash date to slash order with day first; a parse failure gives the empty string.
        SimpleDateFormat formatDotLine = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formatedDate = "";
        try {
            Date date = formatDotLine.parse(yyyyMMdd);
            formatDotLine = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            formatedDate = formatDotLine.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatedDate;
    }

    //根据任意一天的日期，返回所在周的7天的日期
    public static String[] getWeekDaysOf(String date) {
        // Steps back a day at a time to the Sunday on or before the date, then records seven
        // consecutive days, so a Wednesday gives its Sunday through Saturday even across a month
        // or year end. A failed parse leaves cal at now, giving the current week.
        SimpleDateFormat userDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(userDate.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = userDate.format(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

} // end of dateutils
