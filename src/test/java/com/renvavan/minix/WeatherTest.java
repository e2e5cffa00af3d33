/*
 * Checks the clock and the weather panel against local HTTP servers that serve the city, weather
 * and current-condition pages. It covers the 12 and 24 hour formats, the first weather fetch and
 * the unit toggle, and the fallback to the weather page for the city name. It also covers keeping
 * the shown weather when both pages fail, the weather client used on its own, and Html_Code_Text.
 * A fresh server is started before each test and stopped after it.
 */
package com.renvavan.minix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavan.yahoo_weather.WeatherInfo;
import com.renvavan.yahoo_weather.YahooWeather;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import standin.WeatherServers;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    final Context context = RuntimeEnvironment.getApplication();
    WeatherServers servers;

    @Before
    public void startServers() throws Exception {
        servers = new WeatherServers();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    static String text(MINIX_Launcher launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }

    /**
     * The page URLs are set on the activity after create and before start, so the first weather
     * poll already uses these local paths.
     */
    MINIX_Launcher startWith(String cityPage, String weatherPage) {
        return Host.startHome(false, home -> {
            home.city_api_cmyip = servers.url(cityPage);
            home.city_api_yahoo = servers.url(weatherPage);
            YahooWeather.SERVICE_URL = servers.url("/current");
        }).get();
    }

    @Test
    public void theClockShowsTimeDayAndDateAndFollowsThe24HourSetting() {
        // With the 12 hour setting the time ends in AM or PM.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        MINIX_Launcher launcher = Host.startHome().get();
        String time = text(launcher, R.id.tv_Time);
        assertTrue(time, time.matches("\\d{1,2}:\\d\\d [AP]M"));
        assertTrue(text(launcher, R.id.tv_Day).matches("Monday|Tuesday|Wednesday|Thursday|Friday|Saturday|Sunday"));
        assertTrue(text(launcher, R.id.tv_Date).matches("\\d{4}-\\d\\d-\\d\\d"));

        // each tick writes the time of the clock anew
        ((TextView) launcher.findViewById(R.id.tv_Time)).setText("");
        // The time was blanked first, so text after one tick proves the tick rewrites it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(new SimpleDateFormat("h:mm a").format(new Date()), text(launcher, R.id.tv_Time));
        // Switching to 24 hours takes effect on the next tick, without a restart.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(launcher, R.id.tv_Time));
    }

    @Test
    public void aMinuteBringsTheCitysWeatherAndTheUnitButtonTogglesWithoutDrift() throws Exception {
        MINIX_Launcher launcher = startWith("/ip", "/weather");
        // The wait allows up to sixty seconds, since the weather may only arrive on the poll that
        // comes each minute.
        assertTrue(Host.idleUntil(() -> text(launcher, R.id.tv_temp).length() > 0, Duration.ofSeconds(60)));
        assertEquals("Paris", launcher.city);
        assertEquals("Sunny", text(launcher, R.id.tv_today_weather));
        assertEquals("68ºF", text(launcher, R.id.tv_temp));
        assertNotNull(((ImageView) launcher.findViewById(R.id.img_Weather)).getDrawable());

        launcher.findViewById(R.id.bn_change_temp).performClick();
        // Toggling converts 68 F as (68 - 32) × 5 / 9 = 20 C; repeated toggles must return exactly
        // 68 and 20, so no rounding builds up.
        assertEquals("20ºC", text(launcher, R.id.tv_temp));
        launcher.findViewById(R.id.bn_change_temp).performClick();
        assertEquals("68ºF", text(launcher, R.id.tv_temp));
        launcher.findViewById(R.id.bn_change_temp).performClick();
        assertEquals("20ºC", text(launcher, R.id.tv_temp));
    }

    @Test
    public void withNoCityOnTheAddressPageTheWeatherPageNamesIt() throws Exception {
        // The address page has no city, so the city name comes from the weather page, and
        // yahoo_or_cmyip records that it did.
        MINIX_Launcher launcher = startWith("/nothing-here", "/weather");
        assertTrue(Host.idleUntil(() -> text(launcher, R.id.tv_temp).length() > 0, Duration.ofSeconds(10)));
        assertEquals("Paris", launcher.city);
        assertTrue(launcher.yahoo_or_cmyip);
    }

    @Test
    public void whenBothPagesFailTheScreenKeepsWhatItShowed() throws Exception {
        MINIX_Launcher launcher = startWith("/ip", "/weather");
        assertTrue(Host.idleUntil(() -> text(launcher, R.id.tv_temp).length() > 0, Duration.ofSeconds(10)));
        // The city is blanked and both pages are pointed at paths that serve nothing, to see what
        // a failed poll leaves behind.
        launcher.city = "";
        launcher.city_api_cmyip = servers.url("/nothing-here");
        launcher.city_api_yahoo = servers.url("/nothing-here");
        // A minute of looper time triggers the next poll, the sleep lets its background thread
        // finish, and the final idle delivers anything it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed poll leaves the blank city and the earlier Sunny and 68ºF in place.
        assertEquals("", launcher.city);
        assertEquals("Sunny", text(launcher, R.id.tv_today_weather));
        assertEquals("68ºF", text(launcher, R.id.tv_temp));
    }

    @Test
    public void theWeatherClientAnswersInTheAskedUnitAndNullForAnUnknownPlace() throws Exception {
        YahooWeather.SERVICE_URL = servers.url("/current");
        YahooWeather weather = YahooWeather.getInstance(2000, 2000, false);
        weather.setNeedDownloadIcons(false);
        weather.setUnit(YahooWeather.UNIT.CELSIUS);
        AtomicReference<WeatherInfo> oslo = new AtomicReference<>();
        // This reference starts non-null, so the wait can tell that the callback really delivered
        // null for an unknown place.
        AtomicReference<WeatherInfo> atlantis = new AtomicReference<>(new WeatherInfo());
        weather.queryYahooWeatherByPlaceName(context, "Oslo", oslo::set);
        weather.queryYahooWeatherByPlaceName(context, "Atlantis", atlantis::set);
        // Both queries run in the background, and the wait ends only once both callbacks have
        // delivered.
        assertTrue(Host.idleUntil(() -> oslo.get() != null && atlantis.get() == null, Duration.ofSeconds(10)));
        assertEquals("Snow", oslo.get().getCurrentText());
        assertEquals(-3, oslo.get().getCurrentTemp());
        // Icons are not downloaded, so the current condition has no icon.
        assertNull(oslo.get().getCurrentConditionIcon());
    }

    @Test
    public void htmlCodeTextShowsThePageAndAppendsItToItsFile() throws Exception {
        File file = new File("/mnt/sdcard/ssssss.txt");
        file.getParentFile().mkdirs();
        // The file is deleted first, so after the append it holds exactly this one page.
        file.delete();
        Html_Code_Text.url = servers.url("/weather");
        Html_Code_Text page = Robolectric.buildActivity(Html_Code_Text.class).setup().get();
        TextView tv = page.findViewById(R.id.tv);
        assertTrue(Host.idleUntil(() -> tv.getText().length() > 0, Duration.ofSeconds(10)));
        assertTrue(tv.getText().toString().contains("\"displayName\":\"Paris\""));
        // The file content matches the shown text byte for byte, read as UTF-8.
        assertEquals(tv.getText().toString(), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        file.delete();
    }
}
