/*
 * Holds shared compile-time values: millisecond durations, negative error codes in a nested
 * interface, and push SDK setting strings.
 */
package app.push;

public class PushConstants {

    /**
     * 30L makes the product long from the first step: 30 × 60 × 1000 = 1,800,000 ms, the same
     * value as HALF_HOUR_MILLIS_2 and HALF_HOUR_MILLIS_3.
     */
    public static final long HALF_HOUR_MILLIS = 30L * 60 * 1000;

    public static final int ZERO = 0;
    public static final long ONE_SECOND_MILLIS = 1000L;
    public static final long ONE_MINUTE_MILLIS = 60L * ONE_SECOND_MILLIS;
    /**
     * Here 24 × 60 × 60 = 86,400 is an int product, then × 1000L is done in long, giving
     * 86,400,000.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L;
    public static final long HALF_DAY_MILLIS = 12 * 60 * 60 * 1000L;
    public static final long FIFTEEN_MINUTES_MILLIS = 15 * 60 * 1000L;
    public static final long FOUR_MINUTES_MILLIS = 4 * 60 * 1000L;
    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;
    public static final long TEN_MINUTES_MILLIS = 10 * 60 * 1000L;
    public static final long TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000L;
    public static final long HALF_HOUR_MILLIS_2 = 30L * 60 * 1000;
    public static final long HALF_HOUR_MILLIS_3 = 30L * 60 * 1000L;
    public static final long FIVE_MINUTES_MILLIS_2 = 5 * 60 * 1000L;
    public static final long FIVE_SECONDS_MILLIS = 5 * 1000L;
    public static final long TEN_SECONDS_MILLIS = 10 * 1000L;
    /**
     * The hex literal 0x12C equals 300.
     */
    public static final long THREE_HUNDRED_MILLIS = 0x12C;
    public static final long TEN_MINUTES_MILLIS_2 = 10 * 60 * 1000L;

    /**
     * Interface fields are implicitly public static final; the codes run from -1 to -17, listed
     * out of numeric order.
     */
    public interface ErrorCodes {

        int ERROR_NEG_1 = -1;
        int ERROR_NEG_2 = -2;
        int ERROR_NEG_3 = -3;
        int ERROR_NEG_4 = -4;
        int ERROR_NEG_6 = -6;
        int ERROR_NEG_5 = -5;
        int ERROR_NEG_7 = -7;
        int ERROR_NEG_9 = -9;
        int ERROR_NEG_8 = -8;
        int ERROR_NEG_10 = -10;
        int ERROR_NEG_11 = -11;
        int ERROR_NEG_12 = -12;
        int ERROR_NEG_14 = -14;
        int ERROR_NEG_13 = -13;
        int ERROR_NEG_15 = -15;
        int ERROR_NEG_16 = -16;
        int ERROR_NEG_17 = -17;
    }

    /**
     * A boxed Long, unlike the int ZERO above.
     */
    public static final Long ZERO_LONG = 0L;

    public interface PushSdkSettings {
        String SDK_ID = "57913";
        String PUSH_SDK_LIMIT_100 = "pushSdkLimit100";
    }


}
