package com.renvavan.state;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the clock into the home screen's views and keeps it current: the time, in 12 or 24 hours
 * as the system is set, the weekday and the date. The setting is read again on every tick, once a
 * second.
 */
public class Get_Time {
	Handler handler;
	Runnable runnable;

	public void time(TextView time, TextView day, Context context) {
		time(time, day, null, context);
	}

	/** date may be null; a later call replaces the views an earlier one kept current. */
	public void time(final TextView time, final TextView day, final TextView date, final Context context) {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				Date now = new Date();
				time.setText(new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a").format(now));
				day.setText(new SimpleDateFormat("EEEE").format(now));
				if (date != null) {
					date.setText(new SimpleDateFormat("yyyy-MM-dd").format(now));
				}
				handler.postDelayed(this, 1000);
			}
		};
		runnable.run();
	}
}
