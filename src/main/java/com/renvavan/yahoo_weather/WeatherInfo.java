package com.renvavan.yahoo_weather;

import android.graphics.Bitmap;

/**
 * The current conditions at one place, the temperature in the unit the query asked for. The icon is
 * null unless icons were downloaded.
 */
public class WeatherInfo {
	String mCurrentText;
	int mCurrentTemp;
	Bitmap mCurrentConditionIcon;

	public String getCurrentText() {
		return mCurrentText;
	}

	public int getCurrentTemp() {
		return mCurrentTemp;
	}

	public Bitmap getCurrentConditionIcon() {
		return mCurrentConditionIcon;
	}
}
