/*
 * Checks that DeviceUtil.formatTime gives zero-padded hours, minutes and seconds: 3725 s is 1 h 2
 * min 5 s, and 360000 s keeps all 100 hours.
 */
package game.solitaire.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    @Test
    public void formatTimeShowsHoursMinutesSecondsUncapped() {
        assertEquals("01:02:05", DeviceUtil.formatTime(3725));
        assertEquals("100:00:00", DeviceUtil.formatTime(360000));
    }
}
