package dispatch;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The progress dialog over the payment page. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
