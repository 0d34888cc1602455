// Stand-in for the bank SDK's payment screen: an Activity with the members the project uses, no payment logic.
package in.bank.sbi.sbiepay.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import app.epay.PluginSession;
import app.epay.TransactionListener;

import java.lang.ref.WeakReference;

public class TransactionActivity extends Activity {
    /** The screen now showing. */
    public static WeakReference<TransactionActivity> activityRef;
    /** The host kind, set by the plugin before it starts the screen. */
    public static String platform;
    /** Where the screen reports loading and results. */
    public static WeakReference<TransactionListener> listenerRef;
    /** The plugin that started the screen, for the cancel button. */
    public static WeakReference<PluginSession> N0;

    /** A response waiting to go out; empty when there is none. */
    public String pendingResponse = "";
    /** The page showing PAYMENT_URL. */
    public WebView epayWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        epayWebView = new WebView(this);
        setContentView(epayWebView);
    }

    /** Paints the button with a "#RRGGBB" colour. */
    public void p(Button button, String color) {
        button.setBackgroundColor(Color.parseColor(color));
    }
}
