/*
 * Sends two kinds of request to the WeChat app through its open SDK: an authorization request, and
 * a web page shared either to a chat or to Moments. Each call builds a new API handle registered
 * with APP_ID and first checks that the app is installed. login reports a missing app by returning
 * false, and the share reports it with a toast. Neither method learns the outcome of the request
 * it sends.
 */
package com.garrilix.powerkeeper.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat login request and web-page sharing to a friend or to Moments through the WeChat app.
 */
public class WXUtils {

    // Placeholder: the real WeChat app id is configured at release.
    public static final String APP_ID = "WX_APP_ID_NOT_CONFIGURED";

    /**
     * Both sides are forced to this size, so a non-square drawable is stretched.
     */
    private static final int THUMB_SIZE = 100;

    private static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Registration comes before any sendReq on the handle.
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * Asks the WeChat app for authorization; false when WeChat is not installed.
     */
    public static boolean login(Context context) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
        return true;
    }

    public static void weChatShare(Context context, String url, String title, String description,
                                   int thumbResId, boolean toTimeline) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), thumbResId);
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        msg.thumbData = out.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tagged with the current time, so requests sent in different milliseconds get different
        // transactions.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // true shares to Moments, false to a single chat.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
