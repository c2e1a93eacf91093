/*
 * Shows a web page inside the app, with the address from the "url" extra and a title chosen by the
 * "type" extra. Pages load fresh from the network every time, with JavaScript on, zooming allowed
 * and the page fitted to the screen width. The title bar's first position closes the page.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

/**
 * @ClassName: WebViewActivity
 * @Description: WebView页面显示资讯详情、注册协议、奖惩规则、常见问题-网络
 */
public class WebViewActivity extends BaseActivity implements OnPositionSelectedListener {
	/** 标题栏 **/
	private CommonTitle commonTitle;

	/** webView **/
	private WebView webView;

	/** 网络地址 **/
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		Intent intent = getIntent();
		// A missing type extra becomes 0, which selects the news detail title.
		int type = intent.getIntExtra("type", 0);
		url = intent.getStringExtra("url");
		commonTitle = (CommonTitle) findViewById(R.id.commontitle);
		commonTitle.setOnTitleClickListener(this);
		// 显示标题
		showTitleForType(type);
		webView = (WebView) findViewById(R.id.web_view);
		// 缓存模式如下：
		// LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
		// LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据
		// LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
		// LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
		webView.getSettings().setJavaScriptEnabled(true); // 启用JS
		webView.getSettings().setSupportZoom(true);
		// Wide viewport, overview mode and the smallest initial scale together open the page
		// zoomed out to its full width, not at 100%.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setInitialScale(1);
		// Setting a client keeps link navigation inside this WebView.
		webView.setWebViewClient(new ProgressWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onPositionSelected(int position) {
		switch (position) {
		case 0:
			finish();
			break;
		}
	}

	/**
	 * Types outside 0 to 3 leave the title as the layout sets it.
	 */
	private void showTitleForType(int type) {
		switch (type) {
		case 0: // 新闻资讯
			commonTitle.setTitleText(getResources().getString(
					R.string.news_detail_title));
			break;
		case 1: // 注册协议
			commonTitle.setTitleText(getResources().getString(
					R.string.registration_agreement_text));
			break;
		case 2: // 奖惩规则
			commonTitle.setTitleText(getResources().getString(
					R.string.reward_rule));
			break;
		case 3: // 常见问题
			commonTitle.setTitleText(getResources().getString(
					R.string.common_problem));
		default:
			break;
		}
	}

}
