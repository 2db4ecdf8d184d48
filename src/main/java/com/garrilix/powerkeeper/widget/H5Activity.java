/*
 * A full-screen page that shows a web article in a WebView under a GeneralHeadLayout title bar.
 * onCreate reads the "url" and "from" extras of the launching Intent and passes them to setData;
 * "img" is read there. setData sets up the bar, loads the header image, then configures the
 * WebView and loads the page. The share icon opens an RSharePopWindow built from the same url and
 * title. Lifecycle callbacks forward pause, resume, stop and destroy to the WebView.
 */
package com.garrilix.powerkeeper.widget;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.utils.UILUtils;

public class H5Activity extends FragmentActivity {
    WebView wv_content;
    private RSharePopWindow popWindow;
    private View container;
    private GeneralHeadLayout generalHeadLayout;
    private ImageView ivArticleImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        generalHeadLayout = (GeneralHeadLayout) findViewById(R.id.generalHeadLayout);
        wv_content = (WebView) findViewById(R.id.wv_content);
        ivArticleImg = (ImageView) findViewById(R.id.ivArticleImg);
        container = (RelativeLayout) findViewById(R.id.container);
        // getExtras() must not be null, so the launching Intent has to carry these extras.
        setData(getIntent().getExtras().getString("url"), getIntent().getExtras().getString("from"));
    }

    public void setData(String url, String fromArticleTitle) {
        generalHeadLayout.setHeadBackGround(android.R.color.transparent);
        generalHeadLayout.setTitle(fromArticleTitle);
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        generalHeadLayout.setRightMenu(R.drawable.article_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        ImageLoader.getInstance().displayImage(getIntent().getExtras().getString("img"), ivArticleImg, UILUtils.getDefaultOptions(0));

        // Window opening by script is allowed; with multiple windows off, such a page opens in
        // this view.
        wv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_content.getSettings().setAllowFileAccess(false);
        wv_content.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_content.getSettings().setBlockNetworkImage(false);
        wv_content.getSettings().setBlockNetworkLoads(false);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.getSettings().setSupportMultipleWindows(false);
        //加载需要显示的网页
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.setWebViewClient(new HelloWebViewClient());
        wv_content.setWebChromeClient(new MyChormWebViewClient());
        // Only http and https urls are loaded. For anything else, such as a file: or javascript:
        // url, the page stays empty.
        if (isWebUrl(url)) {
            wv_content.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    //Web视图
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in every case keeps the WebView from navigating on its own. Web links
            // load in this same view, while other schemes, such as a tel: link, are ignored.
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }


    private class MyChormWebViewClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Defers to the default handling, which opens no new window.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history and closes the Activity only
        // when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_content.canGoBack()) {
            wv_content.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView along with the Activity stops its extra processing while hidden;
        // onResume reverses this.
        wv_content.onPause();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        wv_content.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any page load still in progress once the Activity is no longer visible.
        wv_content.stopLoading();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy. After destroy the WebView must not be used
        // again.
        wv_content.removeAllViews();
        wv_content.destroy();
    }

    private void show() {
        // A new popup is built on every tap from the extras the page was opened with, and it
        // replaces the earlier reference.
        popWindow = new RSharePopWindow(this, getIntent().getExtras().getString("url"), getIntent().getExtras().getString("from"));
        //设置layout在PopupWindow中显示的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup shows. The dismiss listener
        // restores full opacity, so leaving the popup by any route returns the screen to normal.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        // 设置Popwindow的结束事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
}
