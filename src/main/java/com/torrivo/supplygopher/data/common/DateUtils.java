package com.torrivo.supplygopher.data.common;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Every parse and format method here uses this pattern; the quoted Z is matched as plain text,
     * not read as a zone offset.
     */
    static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Returns text like "Jan 05": the first three letters of the full month name in the default
     * locale (all of a shorter name), a space, then the two-digit day.
     */
    public static String getScheduledDate(Date date) {

        // Format MMMM gives the full month name; at most its first three letters are kept
        CharSequence fullMonth = DateFormat.format("MMMM", date);
        String month = (String) fullMonth.subSequence(0, Math.min(3, fullMonth.length())); // getting month name
        String day = (String) DateFormat.format("dd", date); // getting day date

        // getting a string formatted date to be used directly by TextView
        String formattedDate = month + " " + day;
        return formattedDate;
    }

    /**
     * Uses a 12-hour clock with a marker, so 14:05 becomes "02:05 PM".
     */
    public static String getScheduledTime(Date date) {

        String time = (String) DateFormat.format("hh:mm a", date); // getting formatted time

        return time;
    }

    /**
     * The text is read in the device's default time zone because the Z is literal; returns null
     * when parsing fails.
     */
    public static Date getDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                DATE_FORMAT, Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String getDateInUTCFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                DATE_FORMAT, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = dateFormat.format(date);

        return dateString;
    }

    /**
     * Same pattern as the UTC variant, but the time is rendered in America/Los_Angeles and still
     * ends with a literal Z.
     */
    public static String getDateInFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                DATE_FORMAT, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        String dateString = dateFormat.format(date);
        return dateString;
    }

    /**
     * Reads the text as America/Los_Angeles time; unparseable input yields the current time
     * instead of null.
     */
    public static Date getServerTimestampAsDate(String dateString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    DATE_FORMAT, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            return dateFormat.parse(dateString);
        } catch (ParseException exception) {
            return new Date();
        }

    }
}
