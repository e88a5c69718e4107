/*
 * Stores and reads app settings in one private SharedPreferences file through a lazily created
 * shared instance. Every setter goes through the single editor made in the constructor and commits
 * at once, so each write is persisted synchronously before the call returns. The named helpers
 * further down wrap the generic getters and setters for a few fixed keys.
 */
package com.calberio.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SavePreferencesData {

  private SharedPreferences.Editor editor = null;

  private SharedPreferences sharePreferences = null;
  private static SavePreferencesData savePreferencesData = null;

  private final static String TAG = "SavePreferencesData";

  /**
   * The instance is built from the first Context passed in; later calls return that same instance
   * and ignore their argument.
   */
  public static SavePreferencesData getSavePreferencesData(Context argContext) {
    if (savePreferencesData == null) {
      savePreferencesData = new SavePreferencesData(argContext);
    }

    return savePreferencesData;
  }


  private SavePreferencesData(Context argContext) {
    sharePreferences = argContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    editor = sharePreferences.edit();
  }

  private SavePreferencesData(Context argContext, String filename) {
      sharePreferences = argContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
      editor = sharePreferences.edit();
  }

  public void putStringData(String argKey, String argValue) {
    editor.putString(argKey, argValue);
    editor.commit();
  }

  public void putIntegerData(String argKey, int argValue) {
    editor.putInt(argKey, argValue);
    editor.commit();
  }

  public  void putBooleanData(String argKey, boolean argValue){
    editor.putBoolean(argKey,argValue);
    editor.commit();
  }
  public  boolean getBooleanData(String argKey,boolean argValue){
	return sharePreferences.getBoolean(argKey, argValue);
  }
  
  public  void putLongData(String argKey, long argValue){
	  editor.putLong(argKey, argValue);
	  editor.commit();
  }
  public void remove(String key){
	  editor.remove(key);
	  editor.commit();
  }

  public long getLongData(String key,long defValue){
	  return sharePreferences.getLong(key, defValue);
  }

  /**
   * A missing key reads as the empty string, not null.
   */
  public String getStringData(String argKey) {
    String value = sharePreferences.getString(argKey, "");
    return value;
  }

  public int getIntegerData(String argKey,int argDefaultValue) {
    return sharePreferences.getInt(argKey, argDefaultValue);
  }

  public void deleteKey(String argKey) {
    editor.remove(argKey);
    editor.commit();
  }

  /**
   * Counts every key stored in the file, whatever the type of its value.
   */
  public int getSize() {
    Map<String, ?> tempMap = sharePreferences.getAll();
    int mapLen = tempMap.size();
    return mapLen;
  }

  public void clear() {
    editor.clear();
    editor.commit();

  }

  /**
   * 判断是否是首次运行
   */
  public boolean isFirstRunAPP() {
    // An absent key reads as 0, so the app counts as on its first run until setFirstRunAPPTagFalse
    // stores 1.
    if (getIntegerData("isFristRun", 0) == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 设置APP不是第一次运行
   */
  public void setFirstRunAPPTagFalse() {
    putIntegerData("isFristRun", 1);
  }

  /**
   * 判断是否首次进入scoreActivity
   */
  public boolean isShowCurrentScoreIndicator() {

    if (getIntegerData("isEnterScoreActivity", 0) == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 首次进入后，设置为false，后续不再提示
   */
  public void setShouldShowCurrentScoreIndicator(boolean isFirst) {
    // Stores 0 to show the indicator again and 1 to hide it, matching the check above, where an
    // absent key defaults to showing.
    if (isFirst)
      putIntegerData("isEnterScoreActivity", 0);
    else
      putIntegerData("isEnterScoreActivity", 1);
  }

  /**
   * 判断是否是未读取活动页
   */
  public boolean isShowCalberioEventIndicator(){
    // Unlike the score indicator, the default here is 1, so an absent key means the indicator is
    // not shown until the setter stores 0.
    return getIntegerData("isCalberioEventShow",1)==0;
  }

  /**
   * 设置是否为第一次进入活动
   */
  public void setShouldShowCalberioEventIndicator(boolean is){
    if(is){
      putIntegerData("isCalberioEventShow", 0);
    }else{
      putIntegerData("isCalberioEventShow", 1);
    }

  }

  /**
   * 存最后一次连接的key
   */
  public void putLastConnectedKey(String key){
    putStringData("lastConnectKey",key);
  }

  /**
   * 最后一次连接的key
   */
  public String getLastConnectedKey(){
    return getStringData("lastConnectKey");
  }
}
