/*
 * Reads and writes typed values in one SharedPreferences file through static helpers. Each call
 * reopens the file through the Context, and each setter saves with commit(), which writes to disk
 * before returning and so blocks the calling thread. Keys are either plain strings, such as the
 * constants below, or string resource ids turned into text by getKey. A resource id and a plain
 * string with the same text reach the same entry.
 */
package com.ixnoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the single private preferences file SETTINGS_NAME.
 * Renaming it would hide all previously stored values.
 */
public class PreferencesUtils {
	public static final String SETTINGS_NAME = "DEA";
    public static final String AJUSTES_IDIOMA = "ajustes_idioma";
    public static final String AJUSTES_IDIOMA_TEMPORAL = "ajustes_idioma_temporal";
    public static final String AJUSTES_TELEFONO = "ajustes_telefono";
    public static final String PRIMERA_VEZ = "primera_vez";
    
    /**
     * Resolves a string resource id to its text through the Context; an id with no string resource
     * throws Resources.NotFoundException.
     */
    public static String getKey(Context context, int keyReference) {
		return context.getString(keyReference);
	}
		
	/**
	 * Reading a key that was stored with a different type, for instance with setInt, makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}
	
	 public static void setBoolean(Context context, String key, boolean value) {
		 SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putBoolean(key, value);
		 editor.commit();
	}
	 
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}
	
	 public static void setInt(Context context, String key, int value) {
		 SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt(key, value);
		 editor.commit();
	}
	
	/**
	 * Float values are addressed only by resource id, so a float saved under a plain string key
	 * has no getter here.
	 */
	public static float getFloat(Context context, int keyReference, float defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		return settings.getFloat(getKey(context, keyReference), defaultValue);
	}
	
	public static void setFloat(Context context, int keyReference, float value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(getKey(context, keyReference), value);
		editor.commit();
	}
	
	/**
	 * Both getLong overloads return -1 for a missing key, so a stored -1 cannot be told apart from
	 * no value.
	 */
	public static long getLong(Context context, int keyReference) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		return settings.getLong(getKey(context, keyReference), -1);
	}
	
	public static long getLong(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		return settings.getLong(key, -1);
	}
	
	public static void setLong(Context context, int keyReference, long value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(getKey(context, keyReference), value);
		editor.commit();
	}
	
	public static void setLong(Context context, String key, long value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * defaultValue may be null; it is returned as given when the key is absent.
	 */
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}
	
	/**
	 * Passing null as value removes the key, since SharedPreferences.Editor.putString treats null
	 * like remove.
	 */
	public static void setString(Context context, String key, String value) {
		 SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString(key, value);
		 editor.commit();
	}   
}
