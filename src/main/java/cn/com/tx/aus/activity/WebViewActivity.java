/*
 * Shows one web page full-screen, taking the window title from the "title" extra and the address
 * to load from the "url" extra.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends BaseActivity
{
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        web = new WebView(this);
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
