/*
 * Shows one web page in a WebView with a back arrow, a title and a progress bar. The launching
 * intent chooses the URL: a non-empty webUrl wins, otherwise an ad_id is appended to the ad
 * content address, otherwise webType (default 1) is appended to the agreement address. Links open
 * inside the view, and back walks the WebView history before it closes the page.
 */
package com.belrolix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.request.NetworkUtil;

/**
 * 网页：webUrl 直接打开；ad_id 打开广告详情；webType 打开协议（1 用户服务协议，4 隐私保护政策）
 */
public class WebViewActivity extends BaseActivity {

    WebView wb_show;
    ProgressBar wb_progressBar;
    TextView tv_title_text;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        wb_show = (WebView) findViewById(R.id.wb_show);
        wb_progressBar = (ProgressBar) findViewById(R.id.wb_progressBar);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // Final so the chrome client below can check whether the caller supplied a title.
        final String webTitle = intent.getStringExtra("webTitle");
        tv_title_text.setText(webTitle);
        String url = intent.getStringExtra("webUrl");
        // Worked example: with no webUrl and ad_id 7 the page loads HOME_ADS_CONTENT_URL + "7".
        // With neither extra it loads AGREEMENT_RULE_URL + "1".
        if (TextUtils.isEmpty(url)) {
            if (intent.hasExtra("ad_id")) {
                url = NetworkUtil.HOME_ADS_CONTENT_URL + intent.getIntExtra("ad_id", 0);
            } else {
                url = NetworkUtil.AGREEMENT_RULE_URL + intent.getIntExtra("webType", 1);
            }
        }

        WebSettings setting = wb_show.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLoadWithOverviewMode(true);
        // 链接在本页打开
        wb_show.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the load, so such a page does not appear.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        wb_show.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                wb_progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again for the next navigation.
                wb_progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 没传标题时用网页标题
                if (TextUtils.isEmpty(webTitle)) {
                    tv_title_text.setText(title);
                }
            }
        });
        wb_show.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title arrow land here. Each press steps back one page
        // until the WebView history is empty, then closes the activity.
        if (wb_show.canGoBack()) {
            wb_show.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
