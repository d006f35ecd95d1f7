/*
 * Lenient JSONObject readers that catch every exception. They return 0, null, false or 0.0f when
 * the object is null, the key is missing or the value does not parse.
 */
package cn.mibetia.common.util;

import org.json.JSONObject;

public class JsonUtil {
	public static int getInt(JSONObject jsonObj, String key) {	
		int temp = 0;
		try {
			// The value is read as a string and then parsed, so both 5 and "5" give 5, while 5.5
			// fails to parse and gives 0.
			temp = Integer.parseInt(jsonObj.getString(key));
		} catch (Exception e) {}
		return temp;
	}

	public static long getLong(JSONObject jsonObj, String key) {
		long temp = 0l;
		try {
			temp = Long.parseLong(jsonObj.getString(key));
		} catch (Exception e) {
		}
		return temp;
	}

	public static String getString(JSONObject jsonObj, String key) {
		String value = null;
		try {
			value = jsonObj.getString(key);
		} catch (Exception e) {
		}
		return value;
	}
	
	public static boolean getBoolean(JSONObject jsonObj, String key) {
		boolean flag = false;
		try {
			// Any nonzero integer is true; a JSON true, "true" or a missing key all give 0 and so
			// false.
			int ret = getInt(jsonObj, key);
			if(ret == 0) {
				flag = false;
			}else {
				flag = true;
			}
		} catch (Exception e) {}
		return flag;
	}
	
	 public static float getDouble(JSONObject jsonObj, String key) {
		 float  temp = 0.0f;
		 try {
			 // The double is narrowed to float, so precision beyond about seven significant digits
			 // is lost.
			 temp = (float) jsonObj.getDouble(key);
		 }catch(Exception e) {}
		return temp;
	}

}
