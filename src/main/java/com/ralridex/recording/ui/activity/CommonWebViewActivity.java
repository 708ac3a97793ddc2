/*
 * Shows a web page taken from the launching Intent's "url" extra. Tapping the back image closes
 * the activity. The text size is set to larger after loading has begun.
 */
package com.ralridex.recording.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralridex.recording.R;

public class CommonWebViewActivity extends Activity {
    private ImageView iv_back;
    private WebView webview_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_web_view);

        iv_back = findViewById(R.id.iv_back);
        webview_main = findViewById(R.id.webview_main);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Callers must put a "url" string extra in the Intent, because the extras bundle is read
        // without a check.
        String url = getIntent().getExtras().getString("url");

        webview_main.loadUrl(url);
        // 加载需要显示的网页
        WebSettings settings = webview_main.getSettings();
        settings.setTextSize(WebSettings.TextSize.LARGER);
        // 设置字体大小
    }

}
