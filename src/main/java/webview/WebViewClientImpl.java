/*
 * Forwards two WebView callbacks to Dart by running a CallbackDispatcher synchronously on the
 * calling thread. Kind 12 handles a client-certificate request and kind 13 handles URL loading.
 */
package webview;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.dispatch.CallbackDispatcher;

/** A WebViewClient that reports its callbacks to Dart (CallbackDispatcher kinds 12 and 13). */
public class WebViewClientImpl extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientImpl(WebViewClientApi api) {
        this.api = api;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        new CallbackDispatcher(this, view, request, 12).run();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        new CallbackDispatcher(this, view, request, 13).run();
        // Returning false lets the WebView load the URL itself, whatever the dispatched call does
        // with the request.
        return false;
    }
}
