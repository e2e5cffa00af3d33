package com.renvavan.state;

import java.util.HashMap;

/**
 * The weather the older home screen (ONDA_Launcher) reads.
 */
public class Get_Weather {
	public static HashMap<String, Object> map = new HashMap<String, Object>();
}
