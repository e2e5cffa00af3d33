package com.renvavan.minix;

import android.graphics.drawable.Drawable;

/**
 * One launchable app as the pickers list it: its label, package name and icon.
 */
public class APP {
	String name;
	String packageName;
	Drawable icon;

	public APP(String name, String packageName, Drawable icon) {
		this.name = name;
		this.packageName = packageName;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getIcon() {
		return icon;
	}
}
