package app.view;

import android.view.Window;

/** Status-bar appearance from API 35: the same insets-controller path as API 30. */
public class Api35InsetsController extends Api30InsetsController {
    public Api35InsetsController(Window window) {
        super(window);
    }
}
