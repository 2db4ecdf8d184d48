/*
 * Prepares outgoing requests. userFilter and addFilterData both check for a stored user; when
 * there is none they open LoginActivity and return false. When a user exists, addFilterData
 * instead writes the user id, token and device number into the caller's parameter map. addSign
 * hands that map back unchanged, and getRequestUrl then flattens the base URL and the map into one
 * UTF-8 encoded query string. The only shared state is the lazily built key list read by isSign.
 */
package com.garrilix.powerkeeper.utils.http;

import android.content.Intent;

import com.garrilix.powerkeeper.RApplication;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.garrilix.powerkeeper.utils.DeviceUtils;
import com.garrilix.powerkeeper.utils.UserUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/***
 * 接口助手
 * 在接口请求前 对 URL和Params进行处理，添加通用参数、请求编码格式
 */
public class InterfaceHelper {


    /**
     * Built on the first isSign call and reused afterwards; holds the keys that isSign reports as
     * not signed.
     */
    private static ArrayList<String> withOutParam;


    /***
     * 登录过滤，未登录时跳转到登录页
     * @return 是否已登录
     */
    public static Boolean userFilter() {
        // Starts true and turns false only when no user is stored, so the caller can stop its
        // request after the login screen has been opened.
        Boolean isLogin = true;

        if (UserUtils.getUser(RApplication.getContext()) == null) {
            Intent intent = new Intent(RApplication.getContext(), LoginActivity.class);
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RApplication.getContext().startActivity(intent);
            isLogin = false;
        }
        return isLogin;

    }


    /***
     * 增加通用参数
     * @param params 参数
     * @return 如果需要特殊判断，需要外面再进行一次验证
     */

    public static boolean addFilterData(Map<String, String> params) {
        boolean isLogin = true;

        // params is changed in place. With a user present it gains the three keys below,
        // overwriting any earlier values under those names; without one it is left untouched.
        if (UserUtils.getUser(RApplication.getContext()) == null) {

            Intent intent = new Intent(RApplication.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RApplication.getContext().startActivity(intent);

            isLogin = false;//如果需要特殊判断，需要外面在在进行一次验证。
        } else {
            // The user is fetched again for each key; loginSerialNumber takes the user's rc_token.
            params.put("userId", UserUtils.getUser(RApplication.getContext()).getId());
            params.put("loginSerialNumber", UserUtils.getUser(RApplication.getContext()).getRc_token());
            params.put("phoneSerialNumber", DeviceUtils.getDeviceNum());
        }
        return isLogin;
    }


    /***
     *
     * 签名（当前不做处理，原样返回参数）
     * @param params 请求参数
     * @return 请求参数
     */
    public static Map<String, String> addSign(Map<String, String> params) {
        // Returns the same map object it was given, so addFilterData, addSign and getRequestUrl
        // can all work on one map.
        return params;
    }

    /***
     * 需要签名的 参数 接口
     * @param keyName 参数字段
     * @return 该字段是否需要签名
     */
    private static boolean isSign(String keyName) {

        // With this list, isSign("act") returns false and isSign("userId") returns true.
        if (withOutParam == null) {
            withOutParam = new ArrayList<String>();
            withOutParam.add("app");
            withOutParam.add("act");
            withOutParam.add("order_id");
        }

        return !withOutParam.contains(keyName);
    }


    /***
     * @param params 请求接口参数
     * @param url    接口基地址
     * @return post请求完整的链接
     */
    public static String getRequestUrl(String url, Map<String, String> params) {


        String paramsEncoding = "utf-8";//编码方式

        // Each pair is written as key=value followed by '&'. Base B with {a=1, b=x y} becomes
        // "B?a=1&b=x+y&", in the map's iteration order, and an empty map leaves just "B?".
        // URLEncoder turns a space into '+'.
        StringBuilder encodedParams = new StringBuilder();
        encodedParams.append(url);
        encodedParams.append("?");


        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // Every Java platform must support UTF-8, so this branch exists only to satisfy the
            // checked exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }


}
