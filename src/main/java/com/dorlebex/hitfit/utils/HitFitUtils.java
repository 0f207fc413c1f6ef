/*
 * Static helpers for a watch companion app: BigDecimal rounding and parsing, text-size spans for
 * display strings, labels and goal texts built from string resources, checks of the connected
 * device type, and small string, date, hashing and Bluetooth helpers. The class holds no fields,
 * but several methods read application-wide state through HitFitApplication.getInstance(), its
 * session, DeviceConfig and the UNIT_SETTING preference, so they need the application to be
 * running first. buildGoalText picks its distance unit through isMetricUnitSetting,
 * formatSleepTime pads its numbers with padTwoDigits, and defaultIfEmpty and replaceDashWithSlash
 * build on isNullOrEmpty. The exercise helpers share one numbering, codes 0 to 5, each mapped by
 * its own switch.
 */
package com.dorlebex.hitfit.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HitFitUtils {

    /**
     * Truncates toward zero to the given number of decimals. new BigDecimal(double) takes the
     * exact binary value, so 0.29, stored as 0.28999999999999998..., gives 0.28 at two decimals,
     * and -2.679 gives -2.67. Any result of zero, for example 0.004 at two decimals, is replaced
     * by fallback, so a true zero cannot be told apart from a value that truncated to zero.
     */
    public static double roundDoubleOr(double value, int decimals, double fallback) {
        BigDecimal bd = new BigDecimal(value);
        double v = bd.setScale(decimals, BigDecimal.ROUND_DOWN).doubleValue();
        return (v == 0.0D) ? fallback : v;
    }

    /**
     * The float is widened exactly, and BigDecimal rounds it half-even. 0.125f is exactly
     * representable, so at two decimals it rounds to the even neighbour, 0.12, where roundFloatAlt
     * gives 0.13. A result of zero returns fallback instead.
     */
    public static double roundFloatOr(float value, int decimals, double fallback) {
        BigDecimal bd = new BigDecimal(value);
        double v = bd.setScale(decimals, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        return (v == 0.0D) ? fallback : v;
    }

    /**
     * Only the exact text "0.0" takes the shortcut; "0" or "0.00" reach BigDecimal and also give
     * 0.0. Parsing is decimal, so "2.345" at two decimals rounds half-up to 2.35 without binary
     * error. Text that is not a number makes the BigDecimal constructor throw
     * NumberFormatException, and a null text throws at equals.
     */
    public static double parseScaledDouble(String text, int decimals) {
        if (text.equals("0.0")) {
            return 0.0D;
        }
        BigDecimal bd = new BigDecimal(text);
        return bd.setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // Start index of the n-th match of regex in text
    public static int indexOfNthMatch(String text, String regex, int n) {
        // Counts matches seen so far; the loop stops on the n-th so the matcher still holds that
        // match. For text "a,b,c", regex "," and n 2 the result is 3.
        int idx = 0;
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        // Needs 1 <= n <= number of matches. With fewer matches, or n of zero or less, the loop
        // ends on a failed find() and m.start() throws IllegalStateException.
        while (m.find()) {
            idx++;
            if (idx == n)
                break;
        }
        return m.start();
    }

    /**
     * Sets one size over the whole text; the context argument is used only for DensityUtils.toPx.
     */
    public static SpannableStringBuilder buildHeadlineSpan(String text, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The language comes from the application's resources, not from the passed context, so
        // both sources must share a configuration for the size to match the shown locale.
        String lang = HitFitApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
        // Language codes ending in "el" get the smaller size 20, all others 26.
        // SPAN_INCLUSIVE_INCLUSIVE lets text inserted at either edge take the same size.
        if (lang.endsWith("el")) {
            ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 20.0F)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 26.0F)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    /**
     * Sizes four adjacent parts 18, 12, 18, 12. p1, p2 and p3 are the running end offsets of the
     * first three parts.
     */
    public static SpannableStringBuilder buildFourPartSpan(String part1, String part2, String part3, String part4, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(part1 + part2 + part3 + part4);
        int p1 = part1.length();
        int p2 = p1 + part2.length();
        int p3 = p2 + part3.length();
        // Each of the first three spans ends one character past its part, so neighbouring spans
        // overlap by one character. For "12", "h", "30", "m" the text is "12h30m", p1 2, p2 3, p3
        // 5, and the spans cover [0,3), [2,4), [3,6) and [5,6). part4 must be non-empty, since
        // otherwise p3 + 1 passes the end of the text and setSpan throws.
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 18.0F)), 0, p1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 12.0F)), p1, p2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 18.0F)), p2, p3 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 12.0F)), p3, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Same layout as buildFourPartSpan with sizes 28 and 14, but a space follows each of the first
     * three parts. parts needs at least four elements, and a null element is added as the text
     * "null".
     */
    public static SpannableStringBuilder buildSpacedFourPartSpan(String[] parts, Context context) {
        String part1 = parts[0] + " ";
        String part2 = parts[1] + " ";
        String part3 = parts[2] + " ";
        String part4 = "" + parts[3];
        SpannableStringBuilder ssb = new SpannableStringBuilder(part1 + part2 + part3 + part4);
        int p1 = part1.length();
        int p2 = p1 + part2.length();
        int p3 = p2 + part3.length();
        // With the spaces, each extra character covers the separator and the first character of
        // the next part. For {"12", "h", "30", "min"} the text is "12 h 30 min", p1 3, p2 5, p3 8,
        // and the spans cover [0,4), [3,6), [5,9) and [8,11). An empty parts[3] puts p3 + 1 past
        // the end and setSpan throws.
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 28.0F)), 0, p1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 14.0F)), p1, p2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 28.0F)), p2, p3 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, 14.0F)), p3, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    // Digits get sizeA, the text between them sizeB
    public static SpannableStringBuilder buildDigitHighlightSpan(String[] parts, Context context, int sizeA, int sizeB) {
        // Only parts[0] is read. Each index saved below is the position of one ASCII digit, in
        // order, and text with no digit gets no span at all.
        String value = "" + parts[0];
        Pattern pattern = Pattern.compile("\\d");
        Matcher matcher = pattern.matcher(value);
        List<Integer> indices = new ArrayList<>();
        while (matcher.find()) {
            indices.add(matcher.start());
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        // i is the position in the digit list and index the position in the text, so indices.get(i
        // - 1) + 1 is the first character after the previous digit. For "1h2", indices are [0, 2]:
        // the first pass sets sizeA on [0,1); the second pass hits the last-character case and
        // sets sizeB on [1,2) and sizeA on [2,3).
        for (int i = 0; i < indices.size(); i++) {
            int index = indices.get(i);
            // A digit at the start gets only its own sizeA span; nothing precedes it.
            if (index == 0) {
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeA)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (i == 0) {
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeB)), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeA)), index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (index == value.length() - 1) {
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeB)), indices.get(i - 1) + 1, index,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeA)), index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeB)), indices.get(i - 1) + 1, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeA)), index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, sizeB)), index + 1, value.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * Compares the type held by the DeviceConfig singleton and boxes the result; the enum
     * constants are compared by identity.
     */
    public static Boolean isDevice019() {
        DeviceTypeEnum deviceType = DeviceConfig.getInstance().getDeviceType();
        return (deviceType == DeviceTypeEnum.DEVICE_019) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * The float is widened exactly before rounding half-up, so 1.005f, stored as 1.00499999523...,
     * gives "1.00", while 3.0f gives "3.00". The scale of two keeps both decimals in the string.
     */
    public static String formatTwoDecimals(float value) {
        BigDecimal bd = new BigDecimal(value);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * One comma goes before the last three digits when the value is above 1000. 1000 itself stays
     * "1000", 12345 gives "12,345", 1234567 gives "1234,567", and negative values never pass the
     * test and are returned unchanged.
     */
    public static String formatThousands(int value) {
        String valStr = "" + value;
        if (value > 1000) {
            StringBuilder sb = new StringBuilder(valStr);
            sb.insert(sb.length() - 3, ",");
            return sb.toString();
        }
        return "" + value;
    }

    /**
     * Codes 0 to 5 use the same numbering as getExerciseName and getExerciseIconRes; any other
     * code gets the unknown-mode string instead of failing.
     */
    public static String getModeName(Context context, int methodCode) {
        int resId;
        switch (methodCode) {
            case 0:
                resId = R.string.walk_mode;
                break;
            case 1:
                resId = R.string.run_mode;
                break;
            case 2:
                resId = R.string.ride_mode;
                break;
            case 3:
                resId = R.string.clim_mode;
                break;
            case 4:
                resId = R.string.indoor_run_mode;
                break;
            case 5:
                resId = R.string.cross_country_run_mode;
                break;
            default:
                resId = R.string.unkown_mode;
                break;
        }
        return context.getString(resId);
    }

    // isFitTarget selects the distance goal, otherwise the duration goal (value in minutes)
    public static String buildGoalText(Context context, int exerciseType, int valueType, int value, boolean isFitTarget) {
        // The unit system comes from the UNIT_SETTING preference, not from the context argument.
        // valueType 0 or 1 chooses between two sets of strings, and exerciseType 0 to 5 chooses
        // the string within the set. Exercise n uses goal number 4n+1 for duration and 4n+2 for
        // distance when valueType is 0, and 4n+3 and 4n+4 when it is 1; exercise 2 with valueType
        // 1 uses goal_0011 and goal_0012.
        if (isMetricUnitSetting()) {
            String unitTimeHour;
            int resId1, resId2;
            Object[] args1, args2;
            String goalText;
            if (valueType == 0) {
                switch (exerciseType) {
                    case 0:
                        if (isFitTarget) {
                            resId1 = R.string.goal_0002;
                            // Metric distance goals are the whole integer with a "km" suffix: 5
                            // gives "5km".
                            args2 = new Object[]{value + "km"};
                            return context.getString(resId1, args2);
                        } else {
                            resId1 = R.string.goal_0001;
                            // Durations above 60 minutes are split: 135 gives "2H15Min" and 120
                            // gives "2H0Min". The test is strictly greater, so exactly 60 stays
                            // "60Min".
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                // Reassigning the parameter is harmless because every case returns
                                // before value is read again.
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            args1 = new Object[]{unitTime};
                            return context.getString(resId1, args1);
                        }
                    case 1:
                        if (isFitTarget) {
                            resId1 = R.string.goal_0006;
                            args2 = new Object[]{value + "km"};
                            return context.getString(resId1, args2);
                        } else {
                            resId1 = R.string.goal_0005;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            args1 = new Object[]{unitTime};
                            return context.getString(resId1, args1);
                        }
                    case 2:
                        if (isFitTarget) {
                            goalText = context.getString(R.string.goal_0010, value + "km");
                        } else {
                            unitTimeHour = "";
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            goalText = context.getString(R.string.goal_0009, unitTime);
                        }
                        return goalText;
                    case 3:
                        if (isFitTarget) {
                            goalText = context.getString(R.string.goal_0014, value + "km");
                        } else {
                            unitTimeHour = "";
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            goalText = context.getString(R.string.goal_0013, unitTime);
                        }
                        return goalText;
                    case 4:
                        if (isFitTarget) {
                            goalText = context.getString(R.string.goal_0018, value + "km");
                        } else {
                            unitTimeHour = "";
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            goalText = context.getString(R.string.goal_0017, unitTime);
                        }
                        return goalText;
                    case 5:
                        if (isFitTarget) {
                            goalText = context.getString(R.string.goal_0022, value + "km");
                        } else {
                            unitTimeHour = "";
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            goalText = context.getString(R.string.goal_0021, unitTime);
                        }
                        return goalText;
                }
            } else if (valueType == 1) {
                switch (exerciseType) {
                    case 0:
                        if (isFitTarget) {
                            resId1 = R.string.goal_0004;
                            args2 = new Object[]{value + "km"};
                        } else {
                            resId1 = R.string.goal_0003;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId1, args2);
                    case 1:
                        if (isFitTarget) {
                            resId2 = R.string.goal_0008;
                            args1 = new Object[]{value + "km"};
                        } else {
                            resId2 = R.string.goal_0007;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args1 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args1);
                    case 2:
                        if (isFitTarget) {
                            resId2 = R.string.goal_0012;
                            args1 = new Object[]{value + "km"};
                        } else {
                            resId2 = R.string.goal_0011;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args1 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args1);
                    case 3:
                        if (isFitTarget) {
                            resId2 = R.string.goal_0016;
                            args1 = new Object[]{value + "km"};
                        } else {
                            resId2 = R.string.goal_0015;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args1 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args1);
                    case 4:
                        if (isFitTarget) {
                            resId2 = R.string.goal_0020;
                            args1 = new Object[]{value + "km"};
                        } else {
                            resId2 = R.string.goal_0019;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args1 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args1);
                    case 5:
                        if (isFitTarget) {
                            resId2 = R.string.goal_0024;
                            args1 = new Object[]{value + "km"};
                        } else {
                            resId2 = R.string.goal_0023;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args1 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args1);
                }
            }
        } else {
            // The imperial branch picks the same goal strings as the metric one; only the distance
            // argument changes.
            String unitTimeHour;
            Object[] args2;
            int resId1, resId2;
            String goalText;
            if (valueType == 0) {
                switch (exerciseType) {
                    case 0:
                        if (isFitTarget) {
                            // The integer goal is passed to BodyMetrics.convertDistanceFloat
                            // and suffixed with "mi". Duration goals are formatted the same way in
                            // both unit systems.
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId1 = R.string.goal_0002;
                        } else {
                            resId1 = R.string.goal_0001;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            args2 = new Object[]{unitTime};
                        }
                        return context.getString(resId1, args2);
                    case 1:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId1 = R.string.goal_0006;
                        } else {
                            resId1 = R.string.goal_0005;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            String unitTime = unitTimeHour + value + "Min";
                            args2 = new Object[]{unitTime};
                        }
                        return context.getString(resId1, args2);
                    case 2:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            goalText = context.getString(R.string.goal_0010, val);
                        } else {
                            String hoursText = "";
                            if (value > 60) {
                                hoursText = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = hoursText + value + "Min";
                            goalText = context.getString(R.string.goal_0009, unitTime);
                        }
                        return goalText;
                    case 3:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            goalText = context.getString(R.string.goal_0014, val);
                        } else {
                            String hoursText = "";
                            if (value > 60) {
                                hoursText = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = hoursText + value + "Min";
                            goalText = context.getString(R.string.goal_0013, unitTime);
                        }
                        return goalText;
                    case 4:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            goalText = context.getString(R.string.goal_0018, val);
                        } else {
                            String hoursText = "";
                            if (value > 60) {
                                hoursText = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = hoursText + value + "Min";
                            goalText = context.getString(R.string.goal_0017, unitTime);
                        }
                        return goalText;
                    case 5:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            goalText = context.getString(R.string.goal_0022, val);
                        } else {
                            String hoursText = "";
                            if (value > 60) {
                                hoursText = (value / 60) + "H";
                                value %= 60;
                            }
                            String unitTime = hoursText + value + "Min";
                            goalText = context.getString(R.string.goal_0021, unitTime);
                        }
                        return goalText;
                }
            } else if (valueType == 1) {
                switch (exerciseType) {
                    case 0:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId2 = R.string.goal_0004;
                        } else {
                            resId2 = R.string.goal_0003;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args2);
                    case 1:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId2 = R.string.goal_0008;
                        } else {
                            resId2 = R.string.goal_0007;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args2);
                    case 2:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId2 = R.string.goal_0012;
                        } else {
                            resId2 = R.string.goal_0011;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args2);
                    case 3:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId2 = R.string.goal_0016;
                        } else {
                            resId2 = R.string.goal_0015;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args2);
                    case 4:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId2 = R.string.goal_0020;
                        } else {
                            resId2 = R.string.goal_0019;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args2);
                    case 5:
                        if (isFitTarget) {
                            String val = BodyMetrics.convertDistanceFloat(value, "mi", true, 0) + "mi";
                            args2 = new Object[]{val};
                            resId2 = R.string.goal_0024;
                        } else {
                            resId2 = R.string.goal_0023;
                            if (value > 60) {
                                unitTimeHour = (value / 60) + "H";
                                value %= 60;
                            } else {
                                unitTimeHour = "";
                            }
                            args2 = new Object[]{unitTimeHour + value + "Min"};
                        }
                        return context.getString(resId2, args2);
                }
            }
        }
        // Reached when valueType is neither 0 nor 1 or exerciseType is outside 0 to 5, giving an
        // empty text rather than an exception.
        return "";
    }

    /**
     * Builds a new seven-entry list on each call with Monday at index 0 and Sunday at index 6, so
     * callers indexing by day must use that order.
     */
    public static ArrayList<String> getWeekdayNames(Context context) {
        ArrayList<String> weekdays = new ArrayList<>();
        weekdays.add(context.getResources().getString(R.string.monday));
        weekdays.add(context.getResources().getString(R.string.tuesday));
        weekdays.add(context.getResources().getString(R.string.wednesday));
        weekdays.add(context.getResources().getString(R.string.thursday));
        weekdays.add(context.getResources().getString(R.string.friday));
        weekdays.add(context.getResources().getString(R.string.saturday));
        weekdays.add(context.getResources().getString(R.string.sunday));
        return weekdays;
    }

    // removeBond is not public API, so it is called via reflection
    public static void unpairDevice(BluetoothDevice device) {
        try {
            // A null parameter-type array looks up the public no-argument removeBond, and a null
            // argument array invokes it with none. Its return value is not read, and any exception
            // from lookup or invocation is only logged, so the caller gets no sign of failure.
            Method method = device.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("vendor/unpairDevice", "" + e.getMessage());
        }
    }

    /**
     * Only null and the empty string count; text of spaces is not empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return (str == null || str.equals(""));
    }

    /**
     * null gives a one-element array holding "". Otherwise String.split treats the delimiter as a
     * regular expression, so "." or "|" must be escaped, and trailing empty strings are dropped:
     * "a,b,," split on "," gives two elements.
     */
    public static String[] splitSafe(String text, String delimiter) {
        return (text == null) ? (new String[]{""}) : text.split(delimiter);
    }

    /**
     * Like roundDoubleOr but rounding half-even: at zero decimals 2.5 gives 2.0 and 3.5 gives 4.0.
     * A result of zero returns fallback.
     */
    public static double roundDoubleAlt(double value, int decimals, double fallback) {
        BigDecimal bd = new BigDecimal(value);
        double v = bd.setScale(decimals, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        return (v == 0.0D) ? fallback : v;
    }

    /**
     * Like roundFloatOr but rounding half-up, so 0.125f at two decimals gives 0.13. A result of
     * zero returns fallback.
     */
    public static double roundFloatAlt(float value, int decimals, double fallback) {
        BigDecimal bd = new BigDecimal(value);
        double v = bd.setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (v == 0.0D) ? fallback : v;
    }

    /**
     * Compares the DeviceConfig type against DEVICE_019_PRO; DEVICE_019 alone does not match here.
     */
    public static Boolean isDevice019Pro() {
        DeviceTypeEnum deviceType = DeviceConfig.getInstance().getDeviceType();
        return (deviceType == DeviceTypeEnum.DEVICE_019_PRO) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * Values below 10 get one leading zero, so 7 gives "07", and larger values are unchanged. It
     * returns the same string as padLeadingZero for every int.
     */
    public static String padTwoDigits(int value) {
        return (value < 10) ? ("0" + String.valueOf(value)) : String.valueOf(value);
    }

    /**
     * Same code table as getExerciseNameFromApp, but resolved through the passed context, and
     * unknown codes give the unknown-mode string rather than "".
     */
    public static String getExerciseName(Context context, int exerciseType) {
        int resId;
        switch (exerciseType) {
            case 0:
                resId = R.string.exercise_walk;
                break;
            case 1:
                resId = R.string.exercise_run;
                break;
            case 2:
                resId = R.string.exercise_ride;
                break;
            case 3:
                resId = R.string.exercise_mountaineering;
                break;
            case 4:
                resId = R.string.exercise_indoor_run;
                break;
            case 5:
                resId = R.string.exercise_cross_country_run;
                break;
            default:
                resId = R.string.unkown_mode;
                break;
        }
        return context.getString(resId);
    }

    /**
     * rawTime is a minute count as text. A null input or one that Integer.parseInt rejects yields
     * null, with the exception printed rather than thrown.
     */
    public static String formatSleepTime(String rawTime, Context context) {
        String result = null;
        if (rawTime != null) {
            try {
                int duration = Integer.parseInt(rawTime);
                // minutes past a full day wrap into the next day
                if (duration > 1440)
                    duration -= 1440;
                // 1500 wraps to 60 and gives the arguments "01" and "00". Only one day is taken
                // off and only above 1440, so 1440 itself gives "24" and "00".
                result = context.getString(R.string.sleep_hour,
                        new Object[]{padTwoDigits(duration / 60), padTwoDigits(duration % 60)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String defaultIfEmpty(String value, String fallback) {
        // Returns fallback for null or "" only; text of spaces is passed through.
        return isNullOrEmpty(value) ? fallback : value;
    }

    public static String splitAndGet(String text, String delimiter, int index) {
        // A null text gives "" before any split happens.
        if (text == null)
            return "";
        // The delimiter is a regular expression and trailing empty pieces are dropped, so index
        // must be below the count that remains: "a,b," split on "," has two pieces, and index 2
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = text.split(delimiter);
        return parts[index];
    }

    /**
     * An unset preference defaults to metric; any stored value other than exactly "UNIT_METRIC"
     * counts as non-metric.
     */
    public static boolean isMetricUnit(Context context) {
        String unit = PreferenceUtils.getString(context, "UNIT_SETTING", "UNIT_METRIC");
        return unit.equals("UNIT_METRIC");
    }

    /**
     * Only these four exact texts count; "0.00" or " 0" are treated as non-zero.
     */
    public static boolean isZeroOrEmpty(String value) {
        return (value == null || value.equals("") || value.equals("0") || value.equals("0.0"));
    }

    /**
     * Returns 15 whatever context is given; the parameter is not read.
     */
    public static int getDefaultInterval(Context context) {
        return 15;
    }

    public static Boolean isDevice018S() {
        DeviceTypeEnum deviceType = DeviceConfig.getInstance().getDeviceType();
        return (deviceType == DeviceTypeEnum.DEVICE_018S) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * Resolves names through the application instance, so no Context is needed; codes outside 0 to
     * 5 return "".
     */
    public static String getExerciseNameFromApp(int exerciseType) {
        String result = "";
        switch (exerciseType) {
            case 0:
                result = HitFitApplication.getInstance().getString(R.string.exercise_walk);
                break;
            case 1:
                result = HitFitApplication.getInstance().getString(R.string.exercise_run);
                break;
            case 2:
                result = HitFitApplication.getInstance().getString(R.string.exercise_ride);
                break;
            case 3:
                result = HitFitApplication.getInstance().getString(R.string.exercise_mountaineering);
                break;
            case 4:
                result = HitFitApplication.getInstance().getString(R.string.exercise_indoor_run);
                break;
            case 5:
                result = HitFitApplication.getInstance().getString(R.string.exercise_cross_country_run);
                break;
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public static String reformatDate(String date, String pattern) {
        // Both formatters use the default locale and time zone, and SimpleDateFormat is lenient by
        // default, so an out-of-range month or day rolls over rather than failing. An invalid
        // output pattern throws from the constructor above the try, while unparseable input prints
        // the exception and returns "".
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfOutput = new SimpleDateFormat(pattern);
        String result = "";
        try {
            Date parsedDate = sdfInput.parse(date);
            result = sdfOutput.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void logDebug(String message) {
        // Index 3 picks a frame a fixed depth below the stack walk itself, so the logged class
        // depends on call depth; calling this through another helper changes which class is named.
        String className = Thread.currentThread().getStackTrace()[3].getClassName();
        Log.d("vendorSql", className + ":----" + message);
    }

    /**
     * 0 is returned for unknown codes; 0 is never a valid resource id, so callers must check it
     * before loading the drawable.
     */
    public static int getExerciseIconRes(int exerciseType) {
        int resId;
        switch (exerciseType) {
            case 0:
                resId = R.drawable.exercise_walk;
                break;
            case 1:
                resId = R.drawable.exercise_run;
                break;
            case 2:
                resId = R.drawable.exercise_bike;
                break;
            case 3:
                resId = R.drawable.exercise_climb;
                break;
            case 4:
                resId = R.drawable.exercise_runindoor;
                break;
            case 5:
                resId = R.drawable.exercise_trailrun;
                break;
            default:
                resId = 0;
                break;
        }
        return resId;
    }

    public static Boolean isSw02Device() {
        DeviceTypeEnum deviceType = DeviceConfig.getInstance().getDeviceType();
        // Logs the current and the compared type on every call before the comparison.
        Log.d("vendordv", "isSw02: " + deviceType + "----" + DeviceTypeEnum.DEVICE_SW02);
        return (deviceType == DeviceTypeEnum.DEVICE_SW02) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static String md5Hex(String input) {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] digestHex;
        int idx = 0;
        try {
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // input. A null input throws inside the try and therefore also returns null.
            byte[] bytes = input.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digest = md.digest();
            digestHex = new char[digest.length * 2];
            for (byte b : digest) {
                // >> binds tighter than &, so this is (b >> 4) & 0xF; the mask drops the sign bits
                // of a negative byte. Byte 0xAB (-85) shifts to -6, masks to 10 and gives 'a',
                // then its low nibble gives 'b'. The 16-byte digest yields 32 lowercase hex
                // characters, high nibble first.
                digestHex[idx++] = hexChars[b >> 4 & 0xF];
                digestHex[idx++] = hexChars[b & 0xF];
            }
            return new String(digestHex);
        } catch (Exception ex) {
            return null;
        }
    }

    public static Boolean isDevice027() {
        DeviceTypeEnum deviceType = DeviceConfig.getInstance().getDeviceType();
        // Matches only DEVICE_SW027 from the DeviceConfig singleton.
        return (deviceType == DeviceTypeEnum.DEVICE_SW027) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * Below one hour the result is minutes then "'" then seconds then "''": 125 gives 2 minutes
     * and 5 seconds, each passed through DateUtils.formatTwoDigits.
     */
    public static String formatDuration(int seconds) {
        int minutes = seconds / 60;
        String result;
        if (minutes < 60) {
            String min = DateUtils.formatTwoDigits(minutes) + "'";
            String sec = DateUtils.formatTwoDigits(seconds % 60) + "''";
            result = min + sec;
        } else {
            // From one hour on, the hour count is written unpadded before "h". 3725 gives minutes
            // 62, so the result is 1, "h", formatTwoDigits of 2, "'", formatTwoDigits of 5 and
            // "''".
            String hours = DateUtils.formatTwoDigits(minutes % 60);
            String min = DateUtils.formatTwoDigits(seconds % 60);
            int hourCount = minutes / 60;
            result = hourCount + "h" + hours + "'" + min + "''";
        }
        return result;
    }

    public static String replaceDashWithSlash(String text) {
        // replaceAll takes a regular expression, but "-" outside brackets matches itself, so
        // "a-b-c" gives "a/b/c". null and "" both give "".
        return !isNullOrEmpty(text) ? text.replaceAll("-", "/") : "";
    }

    public static Boolean isG703Device() {
        DeviceTypeEnum deviceType = DeviceConfig.getInstance().getDeviceType();
        return (deviceType == DeviceTypeEnum.DEVICE_G703) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static String padLeadingZero(int value) {
        // Values up to 9 get a leading zero, so 5 gives "05" and 12 stays "12".
        return (value > 9) ? String.valueOf(value) : ("0" + value);
    }

    public static String extractDigits(String input) {
        // Keeps the ASCII digits 0 to 9 in their order and drops everything else, so "a1b 2" gives
        // "12". null or blank input gives "".
        input = (input == null) ? null : input.trim();
        String digits = "";
        if (input != null && !"".equals(input)) {
            for (int i = 0; i < input.length(); i++) {
                if (input.charAt(i) >= '0' && input.charAt(i) <= '9')
                    digits = digits + input.charAt(i);
            }
        }
        return digits;
    }

    public static int parseIntSafe(String value) {
        // Only "0" and "0.0" skip the parse. Other text goes through BigDecimal, which throws
        // NumberFormatException on non-numeric text and is not caught here; a null value throws at
        // equals.
        if (value.equals("0") || value.equals("0.0"))
            return 0;
        BigDecimal bd = new BigDecimal(value);
        // Half-up rounds away from zero on a tie, so "2.5" gives 3 and "-2.5" gives -3. intValue
        // keeps only the low 32 bits of values outside int range.
        return bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String getCurrentDateTime() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between threads. Default locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    public static String getCurrentDate() {
        // Same approach as getCurrentDateTime, date part only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    // Converts a "low-high" Celsius range to Fahrenheit
    public static String convertRangeToFahrenheit(String rangeString) {
        String fahrenheitRange = "";
        try {
            // Input without "-" returns "". Only a minus after a digit, spaces allowed between,
            // separates the bounds, so "12 - 20" and negative bounds such as "-5 - -3" parse too.
            if (rangeString.contains("-")) {
                String[] parts = rangeString.split("(?<=\\d)\\s*-");
                double firstVal = Double.parseDouble(parts[0]);
                double secondVal = Double.parseDouble(parts[1]);
                // The formula is F = C * 1.8 + 32 and the int cast truncates toward zero. "12-20"
                // gives 53.6 and 68.0, so "53-68"; "-5 - -3" splits into "-5" and " -3", which
                // Double.parseDouble accepts with its space, giving "23-26".
                int firstFahrenheit = (int) (firstVal * 1.8D + 32.0D);
                int secondFahrenheit = (int) (secondVal * 1.8D + 32.0D);
                fahrenheitRange = firstFahrenheit + "-" + secondFahrenheit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fahrenheitRange;
    }

    public static Typeface getAchieveTypeface() {
        // A new Typeface is loaded from the assets on each call; nothing is cached here.
        return Typeface.createFromAsset(HitFitApplication.getInstance().getAssets(), "fonts/achieve.ttf");
    }

    public static int getTargetSteps() {
        // Reads the value from the application session, so the application must be initialised.
        return HitFitApplication.getInstance().getSession().getTargetSteps();
    }

    public static String getBluetoothDeviceId() {
        // Reads the value from the same application session as getTargetSteps.
        return HitFitApplication.getInstance().getSession().getBluetoothDeviceId();
    }

    public static boolean isMetricUnitSetting() {
        // Same test as isMetricUnit but through the application context, so it works without a
        // Context argument; buildGoalText relies on it.
        String unit = PreferenceUtils.getString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_METRIC");
        return unit.equals("UNIT_METRIC");
    }

    /**
     * True for the multilaser brand build, fixed by the package name the build carries.
     */
    public static boolean isMultilaserBuild() {
        return "com.dorlebex.juowatch".contains("multilaser");
    }

    public static boolean isPartnerBuild() {
        // Tests a fixed literal, so the result is the same on every call and does not depend on
        // the installed package.
        String pkg = "com.vendor.watchapp";
        if (pkg.contains("partnerbrand"))
            return true;
        return false;
    }
}
