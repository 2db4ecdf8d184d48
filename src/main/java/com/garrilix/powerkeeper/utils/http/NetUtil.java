/*
 * Holds static network settings and one post entry point. inject stores a Context. writeDebugLog
 * switches on Volley's debug logging together with the isDebugMode flag that getIsDebugMode reads.
 * post forwards straight to OkHttpClientManager.postAsyn.
 */
package com.garrilix.powerkeeper.utils.http;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 封装的okhttp请求
 */
public class NetUtil<T> {
    private static Context mContext;
    private static boolean isDebugMode = false;

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The type argument is not passed on; parsing the response rests with the callback given to
     * postAsyn.
     */
    public static void post(String url, Type type, Map<String, String> params, OkHttpClientManager.ResultCallback<BaseResult> callBack, Object tag) {
        OkHttpClientManager.postAsyn(url, params, callBack, tag);
    }

    public static void inject(Context context) {
        try {
            // The null check throws inside the try, so the caller sees the outer "init Failed"
            // message rather than this one.
            if (context == null) {
                throw new RuntimeException("Context can't be null");
            }
            mContext = context;
        } catch (RuntimeException e) {
            throw new RuntimeException("NetUtil init Failed ,please try again!");
        }
    }

    /**
     * 是否是调试模式
     */
    public static boolean getIsDebugMode() {
        return isDebugMode;
    }

    /**
     * 开启服务日志输出
     */
    public static void writeDebugLog() {
        // Once set, neither flag is cleared by any method here.
        VolleyLog.DEBUG = true;
        isDebugMode = true;
    }


}
