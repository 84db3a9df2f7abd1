/*
 * Stores and reads typed values in one private preferences file through static methods, with the
 * key constants below naming the entries callers use. Every method first opens the file into a
 * shared static handle if no earlier call has done so, so the first context to arrive creates it
 * and later contexts are ignored. Writes go through saveData, which picks the typed setter from
 * the value's runtime class and commits synchronously. Each getter reads back with the matching
 * type.
 */
package com.belrolix.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 可以保存布尔值、字符串、整数、浮点数、长整型数据
 *
 */
public class SharedPreferencesTool {
	/**保存Sharedpreferences的id*/
	private static final String YINFOUSP = "yinfo_sp";
	/**首次登录名称*/
	public static final String LOGINSP = "yinfo_login";
	/**用户的ID*/
	public static final String USERIDSP = "yinfo_user_id_data";
	/**用户的token*/
	public static final String TOKENSP = "yinfo_token_data";
	/**是否选中充值币*/
	public static final String ISPAYCOINSP = "yinfo_is_pay_coin_data";
	/**App的versionCode*/
	public static final String VERSIONCODESP = "version_code_data";
	/**系统通知是否打开*/
	public static final String SYSTEMNOTICEOPENSP = "system_notice_open_data";
	/**注册协议对话框是否提示*/
	public static final String PRIVAVYSP = "yinfo_agreement_privacy";
	/**登录的默认序号*/
	public static final String LOGINNUMSP = "yinfo_login_num";
	/**默认序号*/
	public static final String SEQUENCESP = "yinfo_sequence_data";
	/**用户的昵称*/
	public static final String NICKNAMESP = "yinfo_nick_name_data";
	
	/**
	 * Set by the first call of any method and then reused for the life of the process.
	 */
	private static SharedPreferences sPreferences;
	
	/**
	 * 保存多种类型数据
	 */
	public static void saveData(Context context,String name, Object value) {
		if(null==sPreferences){
			sPreferences = context.getSharedPreferences(YINFOUSP, Context.MODE_PRIVATE);
		}
		// Only Boolean, String, Integer, Float and Long values are stored; any other type, or
		// null, matches no branch and nothing is written. Each branch opens and commits its own
		// editor, so the value is on disk before the method returns.
		if(value instanceof Boolean){
			sPreferences.edit().putBoolean(name, (Boolean)value).commit();
		}else if(value instanceof String){
			sPreferences.edit().putString(name, (String)value).commit();
		}else if(value instanceof Integer){
			sPreferences.edit().putInt(name, (Integer)value).commit();
		}else if(value instanceof Float){
			sPreferences.edit().putFloat(name, (Float)value).commit();
		}else if(value instanceof Long){
			sPreferences.edit().putLong(name, (Long)value).commit();
		}
	}


    /**
	 * 读取Boolean类型数据
	 */
	public static boolean getBoolean(Context context,String name, boolean defaultValue) {
		if(null==sPreferences){
			sPreferences = context.getSharedPreferences(YINFOUSP, Context.MODE_PRIVATE);
		}
		return sPreferences.getBoolean(name, defaultValue);
	}

    /**
     * 读取String类型数据
     */
    public static String getString(Context context,String name) {
        if(null==sPreferences){
            sPreferences = context.getSharedPreferences(YINFOUSP, Context.MODE_PRIVATE);
        }
        // A missing key yields an empty string, since this getter takes no default parameter.
        return sPreferences.getString(name, "");
    }
	
	/**
	 * 读取Int类型数据
	 */
	public static int getInt(Context context,String name, int defaultValue) {
		if(null==sPreferences){
			sPreferences = context.getSharedPreferences(YINFOUSP, Context.MODE_PRIVATE);
		}
		return sPreferences.getInt(name, defaultValue);
	}
	
	/**
	  * 读取Float类型数据
	  */
	 public static Float getFloat(Context context,String name, float defaultValue) {
		if(null==sPreferences){
			sPreferences = context.getSharedPreferences(YINFOUSP, Context.MODE_PRIVATE);
		}
		return sPreferences.getFloat(name, defaultValue);
	 }
	 
	 /**
	  * 读取Long类型数据
	  */
	 public static Long getLong(Context context,String name, long defaultValue) {
		if(null==sPreferences){
			sPreferences = context.getSharedPreferences(YINFOUSP, Context.MODE_PRIVATE);
		}
		return sPreferences.getLong(name, defaultValue);
	 }
}
