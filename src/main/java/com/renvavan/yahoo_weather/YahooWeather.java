package com.renvavan.yahoo_weather;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the weather service. A query asks for the current conditions at a place by name, off
 * the main thread, and hands them to the listener on the main thread, or null when it fails. The
 * service answers GET SERVICE_URL?place=&lt;name&gt;&amp;u=&lt;c|f&gt; with
 * {"place":..,"text":..,"temp":..,"icon":"&lt;url&gt;"}, the temperature in the asked unit, and a
 * place it does not know with a non-200 status.
 */
public class YahooWeather {
	public enum UNIT {
		CELSIUS, FAHRENHEIT
	}

	public enum SEARCH_MODE {
		PLACE_NAME
	}

	/**
	 * The weather service's address; a run points it at another server.
	 */
	public static String SERVICE_URL = "https://weather.yahooapis.com/v1/current";

	private static YahooWeather mInstance;
	int mConnectTimeout, mReadTimeout;
	boolean mIsDebug, mNeedDownloadIcons;
	UNIT mUnit = UNIT.FAHRENHEIT;
	SEARCH_MODE mSearchMode = SEARCH_MODE.PLACE_NAME;

	/**
	 * The one client of the process, with the given timeouts in milliseconds; isDebug logs each
	 * query and answer.
	 */
	public static synchronized YahooWeather getInstance(int connectTimeout, int readTimeout, boolean isDebug) {
		if (mInstance == null) {
			mInstance = new YahooWeather();
		}
		mInstance.mConnectTimeout = connectTimeout;
		mInstance.mReadTimeout = readTimeout;
		mInstance.mIsDebug = isDebug;
		return mInstance;
	}

	public void setNeedDownloadIcons(boolean needDownloadIcons) {
		mNeedDownloadIcons = needDownloadIcons;
	}

	public void setUnit(UNIT unit) {
		mUnit = unit;
	}

	public void setSearchMode(SEARCH_MODE searchMode) {
		mSearchMode = searchMode;
	}

	public void queryYahooWeatherByPlaceName(Context context, final String placeName, final YahooWeatherInfoListener listener) {
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final WeatherInfo weatherInfo = query(placeName);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.gotWeatherInfo(weatherInfo);
					}
				});
			}
		}).start();
	}

	WeatherInfo query(String placeName) {
		try {
			String url = SERVICE_URL + "?place=" + URLEncoder.encode(placeName, "UTF-8") + "&u=" + (mUnit == UNIT.CELSIUS ? "c" : "f");
			HttpURLConnection connection = connect(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i("renvavan", "weather query for " + placeName + " failed: " + connection.getResponseCode());
				return null;
			}
			String answer = read(connection.getInputStream());
			if (mIsDebug) {
				Log.d("renvavan", url + " -> " + answer);
			}
			JSONObject json = new JSONObject(answer);
			WeatherInfo weatherInfo = new WeatherInfo();
			weatherInfo.mCurrentText = json.getString("text");
			weatherInfo.mCurrentTemp = json.getInt("temp");
			if (mNeedDownloadIcons) {
				InputStream icon = connect(json.getString("icon")).getInputStream();
				weatherInfo.mCurrentConditionIcon = BitmapFactory.decodeStream(icon);
				icon.close();
			}
			return weatherInfo;
		} catch (IOException e) {
			Log.i("renvavan", "weather query for " + placeName + " failed: " + e.getMessage());
		} catch (JSONException e) {
			Log.i("renvavan", "weather answer for " + placeName + " unreadable: " + e.getMessage());
		}
		return null;
	}

	HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(mConnectTimeout);
		connection.setReadTimeout(mReadTimeout);
		return connection;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
