/*
 * Loads the app's JSON configuration once and caches it for the whole process. getInstance hands
 * out one shared manager holding the first Context it was given. getConfigInfo first asks
 * ConfigUtils for a config named "config"; when that yields null or empty text, it reads
 * assets/config.json instead. The parsed object lives in a static field, so after one success
 * every later call returns the same JSONObject, and getDeviceInfo wraps that object in a
 * DeviceInfo.
 */
package com.calberio.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件管理类
 *
 */
public class ConfigManager {

	private static ConfigManager instance;
	private Context context;
	private static JSONObject configInfoJson;
	
	private ConfigManager(Context argContext){
		context = argContext;
	}
	
	public static ConfigManager getInstance(Context argContext){
		// Later calls ignore their argument, so the Context from the first call is used for all
		// loading.
		if(instance == null){
			instance = new ConfigManager(argContext);
		}
		return instance;
	}
	
	
	/**
	 * 获取配置文件信息JSON对象
	 * @return
	 */
	public JSONObject getConfigInfo(){
		try {
			// Stays null after a read or parse failure, so the next call tries both sources again.
			if(configInfoJson == null){
				String apkConfig = ConfigUtils.getConfigToApk(context,"config");
				if(TextUtils.isEmpty(apkConfig)){
					configInfoJson = parseConfigJSONString(getConfigToLocal());
				}else{
					configInfoJson = parseConfigJSONString(apkConfig);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return configInfoJson;
	}
	
	/**
	 * The device and server settings of the config, or null when there is no config.
	 */
	public DeviceInfo getDeviceInfo(){
		JSONObject config = getConfigInfo();
		return config == null ? null : new DeviceInfo(config);
	}

	/**
	 * 将config文件信息解析为JSON对象
	 * @param argString
	 * @return
	 * @throws JSONException
	 */
	private JSONObject parseConfigJSONString(String argString) throws JSONException{
		return new JSONObject(argString);
	}

    /**
     * 从本地获取config文件信息
     * @return
     * @throws IOException
     */
    private String getConfigToLocal() throws IOException {
    	InputStream input = context.getResources().getAssets().open("config.json");
    	return readInputStream(input);
    }

    /**
     * 读取assets里面config文件内容
     * @param input
     * @return
     */
    private String readInputStream(InputStream input){
    	 StringBuffer result = new StringBuffer();
    	 try {
			InputStreamReader read = new InputStreamReader(input,"utf-8");
			 BufferedReader reader = new BufferedReader(read);
			 String line;
			 while((line = reader.readLine())!=null){
				 // Lines are joined with no separator, so the returned text has its line breaks
				 // removed before it is parsed.
				 result.append(line);
			 }
			 reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return result.toString();
    }
    
}
