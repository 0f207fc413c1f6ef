/*
 * Turns numeric weather codes into localized text by mapping each code to an index into the
 * R.array.whether string array. The code-to-index map is built once, saved through PreferenceUtils
 * and read back on later calls. getInstance keeps one shared instance, but appContext is static,
 * so every construction replaces the context used by all instances.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;

import com.dorlebex.juowatch.R;

import java.util.HashMap;

/**
 * 天气文字语言, 公共类缓存
 *
 */
public class WeatherTextCache {

	static Context appContext;
	static WeatherTextCache instance;
	/**
	 * A string literal is interned, so every instance synchronizes on the same monitor.
	 */
	String lock = "WhetherLanguagePublic_lock";
	
	public WeatherTextCache(Context context) {
		appContext = context;
	}
	
	public static WeatherTextCache getInstance(Context context) {
		if (instance==null) {
			
			instance = new WeatherTextCache(context);
		}
		return instance;
	}
	
	public String getWeatherText(int weatherId) {
		
		String[] weatherTexts = appContext.getResources().getStringArray(R.array.whether);
		// An unmapped code makes get return null, and unboxing it into int throws
		// NullPointerException. getTextIndex returns that null instead.
		int index = getTextIndexMap().get(weatherId);
		return weatherTexts[index];
	}
	
	
	HashMap<Integer, Integer> getTextIndexMap() {
		synchronized(lock) {
			// The persisted map is read on each call and is built and saved only when none is
			// stored. Edits to createTextIndexMap therefore do not reach installs that already
			// saved a map.
			HashMap<Integer, Integer> textIndexMap = (HashMap<Integer, Integer>) PreferenceUtils.readObject(appContext, PrefKeys.weatherCode);
			
			if (textIndexMap==null) {
				textIndexMap = createTextIndexMap();
				PreferenceUtils.saveObject(appContext, PrefKeys.weatherCode, textIndexMap);
			}
			
			return textIndexMap;
		}
	}
	
	public Integer getTextIndex(int weatherCode) {
		return getTextIndexMap().get(weatherCode);
	}
	
	// 天气代码 -> R.array.whether 中的下标
	HashMap<Integer, Integer> createTextIndexMap() {
		
		// Codes are grouped by hundreds, and several share one index: 200 to 204 all map to 24.
		// Codes missing from the table, such as 505 and 506, have no text.
		HashMap<Integer, Integer> textIndexMap = new HashMap<Integer, Integer>();
		
		textIndexMap.put(100, 32);
		textIndexMap.put(101, 44);
		textIndexMap.put(102, 34);
		textIndexMap.put(103, 30);
		textIndexMap.put(104, 26);
		
		textIndexMap.put(200, 24);
		textIndexMap.put(201, 24);
		textIndexMap.put(202, 24);
		textIndexMap.put(203, 24);
		textIndexMap.put(204, 24);
		textIndexMap.put(205, 23);
		textIndexMap.put(206, 23);
		textIndexMap.put(207, 23);
		textIndexMap.put(208, 23);
		textIndexMap.put(209, 1);
		textIndexMap.put(210, 1);
		textIndexMap.put(211, 2);
		textIndexMap.put(212, 0);
		textIndexMap.put(213, 1);
		
		textIndexMap.put(300, 12);
		textIndexMap.put(301, 4);
		textIndexMap.put(302, 45);
		textIndexMap.put(303, 3);
		textIndexMap.put(304, 17);
		textIndexMap.put(305, 12);
		textIndexMap.put(306, 4);
		textIndexMap.put(307, 4);
		textIndexMap.put(308, 4);
		textIndexMap.put(309, 12);
		textIndexMap.put(310, 4);
		textIndexMap.put(311, 3);
		textIndexMap.put(312, 3);
		textIndexMap.put(313, 10);
		textIndexMap.put(314, 12);
		textIndexMap.put(315, 12);
		textIndexMap.put(316, 4);
		textIndexMap.put(317, 4);
		textIndexMap.put(318, 3);
		
		textIndexMap.put(399, 12);
		
		textIndexMap.put(400, 16);
		textIndexMap.put(401, 14);
		textIndexMap.put(402, 41);
		textIndexMap.put(403, 41);
		textIndexMap.put(404, 5);
		textIndexMap.put(405, 5);
		textIndexMap.put(406, 5);
		textIndexMap.put(407, 46);
		textIndexMap.put(408, 16);
		textIndexMap.put(409, 14);
		textIndexMap.put(410, 41);

		textIndexMap.put(499, 16);
		
		textIndexMap.put(500, 21);
		textIndexMap.put(501, 20);
		textIndexMap.put(502, 22);
		textIndexMap.put(503, 19);
		textIndexMap.put(504, 19);
		textIndexMap.put(507, 19);
		textIndexMap.put(508, 19);
		textIndexMap.put(509, 20);
		textIndexMap.put(510, 20);
		textIndexMap.put(511, 22);
		textIndexMap.put(512, 22);
		textIndexMap.put(513, 22);
		textIndexMap.put(514, 20);
		textIndexMap.put(515, 20);
		
		textIndexMap.put(900, 36);
		textIndexMap.put(901, 25);
		
		return textIndexMap;
	}
}
