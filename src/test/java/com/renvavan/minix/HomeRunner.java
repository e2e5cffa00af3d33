package com.renvavan.minix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvavan.window.Window_BG;
import com.renvavan.yahoo_weather.YahooWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.WeatherServers;

/**
 * Starts the app as a TV box starts its home app, with a few apps installed and the weather
 * stand-in running, and prints what the home screen and then the Video window show. Not part of
 * the tests: run it with mvn -q test -Dtest=HomeRunner
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeRunner {
    @Test
    public void start() throws Exception {
        Host.layDefaultLists();
        Host.installApp("com.google.android.youtube.tv", "YouTube");
        Host.installApp("org.videolan.vlc", "VLC");
        Host.installApp("com.netflix.ninja", "Netflix");
        Host.installApp("com.example.notes", "Notes");
        WeatherServers weather = new WeatherServers();

        MINIX_Launcher launcher = Host.startHome(true, home -> {
            home.city_api_cmyip = weather.url("/ip");
            home.city_api_yahoo = weather.url("/weather");
            YahooWeather.SERVICE_URL = weather.url("/current");
        }).get();
        Host.idleUntil(() -> launcher.tv_temp.getText().length() > 0, Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("== Home screen\n" + Host.describe(launcher.getWindow().getDecorView()));

        launcher.findViewById(R.id.bn_Video).performClick();
        Intent video = shadowOf(launcher).getNextStartedActivity();
        Activity window = Robolectric.buildActivity(Window_BG.class, video).setup().get();
        System.out.println("== Video window\n" + Host.describe(window.getWindow().getDecorView()));
        weather.stop();
    }
}
