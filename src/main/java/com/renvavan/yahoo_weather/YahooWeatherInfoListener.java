package com.renvavan.yahoo_weather;

/**
 * Gets the answer of a weather query on the main thread: the conditions, or null when the query
 * failed.
 */
public interface YahooWeatherInfoListener {
	void gotWeatherInfo(WeatherInfo weatherInfo);
}
