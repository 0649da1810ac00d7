package nl.dorritro.profiles.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void toTimeShowsMinutesAndSecondsUnderAnHour() {
        assertEquals("0:00", StringUtil.toTime(0));
        assertEquals("0:09", StringUtil.toTime(9));
        assertEquals("2:05", StringUtil.toTime(125));
        assertEquals("59:59", StringUtil.toTime(3599));
    }

    @Test
    public void toTimePutsHoursFirstFromAnHourOn() {
        assertEquals("1:00:00", StringUtil.toTime(3600));
        assertEquals("1:02:05", StringUtil.toTime(3725));
        assertEquals("10:00:01", StringUtil.toTime(36001));
    }
}
