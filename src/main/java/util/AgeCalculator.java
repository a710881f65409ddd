/*
 * Computes age in whole years from a birthday, using the current date in the device's default time
 * zone.
 */
package util;

import java.util.Calendar;
import java.util.Date;

/**
 * 根据生日计算周岁
 */
public class AgeCalculator {

    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Example: born month 6 day 15, today month 6 day 10 of a year 24 later. The year
        // difference gives 24 and the day check lowers it to 23; on day 15 it stays 24.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日还没到
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return age;
    }
}
