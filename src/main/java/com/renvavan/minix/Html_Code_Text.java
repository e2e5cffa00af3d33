/*
 * Fetches the page at url on a background thread and shows its raw source in a TextView. onCreate
 * builds a main-thread Handler, then starts a thread that runs getHtmlFromURLALL. That method
 * stores the body in the static html field and posts message 1. The handler then displays html,
 * logs whether it contains "displayName", and appends it to a text file.
 */
package com.renvavan.minix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Html_Code_Text extends Activity {
	TextView tv;
	static Handler handler;
	static String html="";
	/** The weather page; a run points it at another server. */
	public static String url = "https://www.yahoo.com/news/weather";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sssssssss);
		tv=(TextView)findViewById(R.id.tv);
		// Created in onCreate on the main thread, so handleMessage runs there and may touch tv. It
		// must exist before the worker thread starts, since getHtmlFromURLALL posts to it.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1){
					tv.setText(html);
					if(html.contains("displayName")){
						Log.i("renvavan", "contains");
					}else{
						Log.i("renvavan", "!contains");
					}
					File proFile = new File("/mnt/sdcard/ssssss.txt");
					try {
					if (!proFile.exists()) {
						proFile.createNewFile();
						}
					FileWriter fw = new FileWriter(proFile, true);
					fw.write(html);
					fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
			}
		};
		new Thread(new Runnable() {//获得网页源码
			@Override
			public void run() {
				getHtmlFromURLALL();
			}
		}).start();
	}
	
	
	public  void getHtmlFromURLALL() {
		// html is set before the message is sent, so the handler reads the new body. On failure
		// html holds "error", which is then shown and written like any page.
		html = doGet(url);
		handler.sendEmptyMessage(1);
	}

	/**
	 * The whole body, as MINIX_Launcher.doGet fetches it; "error" on a non-200 status or a failure.
	 */
	public static String doGet(String url) {
		try {
			HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
			if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				urlConn.disconnect();
				return "error";
			}
			InputStream inStream = urlConn.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int ch;
			while ((ch = inStream.read()) != -1) {
				outStream.write(ch);
			}
			inStream.close();
			urlConn.disconnect();
			// Bytes are gathered one at a time and decoded with the platform default charset.
			return new String(outStream.toByteArray());
		} catch (IOException e) {
			Log.i("renvavan", "error = " + e.getMessage());
			return "error";
		}
	}
}
