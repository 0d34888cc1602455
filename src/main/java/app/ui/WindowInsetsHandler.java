/*
 * Pairs a stored int with a stored object and a kind for two unrelated roles. As an
 * InsetsApplyListener, used by WindowCompat.applyWindowColor below API 30, it pads a view by the
 * status bar top inset, paints it, and sets icon appearance from the color's luma through a
 * controller chosen by SDK level. As a ListenerEvent, invoke passes the int to a PlayerListener.
 */
package app.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.common.ListenerEvent;
import app.graphics.InsetValues;
import app.media.MediaEntry;
import app.media.PlayerListener;
import app.player.PlaybackState;
import app.view.Api30InsetsController;
import app.view.Api35InsetsController;
import app.view.InsetsApplyListener;
import app.view.LegacyInsetsController;
import app.view.WindowInsetsState;

public final class WindowInsetsHandler implements InsetsApplyListener, ListenerEvent {
    public final int classId;
    public final int color;
    public final Object window;

    /**
     * Sets kind 0. onApplyInsets ignores classId and always casts the stored object to Window.
     */
    public WindowInsetsHandler(int color, Window window) {
        this.classId = 0;
        this.color = color;
        this.window = window;
    }

    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        Window window = (Window) this.window;
        // type 1 selects the status bar insets
        InsetValues statusBars = insets.impl.getInsets(1);
        // Only the top is padded, so content starts below the status bar while the other edges
        // stay flush.
        view.setPadding(0, statusBars.top, 0, 0);
        int color = this.color;
        view.setBackgroundColor(color);
        double red = Color.red(color) * 0.299;
        double redGreen = Color.green(color) * 0.587 + red;
        // a bright background asks for dark status bar icons
        boolean isLight = (Color.blue(color) * 0.114 + redGreen) / 255 > 0.5;
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new Api35InsetsController(window) : sdk >= Build.VERSION_CODES.R ? new Api30InsetsController(window) : new LegacyInsetsController(window)).setLightStatusBars(isLight);
        return insets;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.classId) {
            case 1:
                // Kind 1 forwards only the int as the new reason; the stored PlaybackState is not
                // passed to the listener.
                PlaybackState state = (PlaybackState) this.window;
                PlayerListener listener = (PlayerListener) obj;
                listener.onReasonChanged(this.color);
                return;
            default:
                // Any kind other than 1 lands here and needs a MediaEntry as the stored object.
                MediaEntry entry = (MediaEntry) this.window;
                int reason = this.color;
                ((PlayerListener) obj).onEntryChanged(entry, reason);
                return;
        }
    }

    public WindowInsetsHandler(Object obj, int i, int kind) {
        this.classId = kind;
        this.window = obj;
        this.color = i;
    }
}
