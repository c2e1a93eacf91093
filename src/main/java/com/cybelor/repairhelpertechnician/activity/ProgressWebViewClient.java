/*
 * Shows a progress dialog while a page loads in WebViewActivity's web view and removes it when
 * loading finishes.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybelor.repairhelpertechnician.dialogs.CustomProgressDialog;

class ProgressWebViewClient extends WebViewClient
{

    final WebViewActivity activity;
    /**
     * Non-null only between a page start and the next page finish.
     */
    CustomProgressDialog dialog;

    ProgressWebViewClient(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
        dialog = null;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        if (dialog != null)
        {
            dialog.dismiss();
            // Clearing the field lets the next page start create a new dialog.
            dialog = null;
        }
        super.onPageFinished(webview, s);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        // One dialog serves every page start until a page finishes, so redirects leave none behind.
        if (dialog == null)
        {
            dialog = activity.createDialogHelper();
        }
        dialog.show();
        super.onPageStarted(webview, s, bitmap);
    }
}
