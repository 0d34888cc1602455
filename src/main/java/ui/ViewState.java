package ui;

import android.view.View;
import java.util.HashMap;
import java.util.Map;

/** The state of a view: its label and the renderer that draws it. */
public class ViewState {
    public final Renderer renderer;
    public volatile String label;

    public ViewState(Renderer renderer) {
        this.renderer = renderer;
    }

    /** Draws a view; registry keeps the constraints replaced by updates. */
    public static class Renderer {
        public final Registry registry = new Registry();
        public volatile boolean invalidated;
        private final View view;

        public Renderer(View view) {
            this.view = view;
        }

        /** Redraws the view; once invalidated, it also asks for a new layout. */
        public void redraw() {
            if (invalidated) {
                invalidated = false;
                view.requestLayout();
            }
            view.invalidate();
        }
    }

    /** Holds the store of replaced constraints. */
    public static class Registry {
        public final Store store = new Store();
    }

    /** Replaced constraints by key. */
    public static class Store {
        public final Map<Object, Object> entries = new HashMap<>();
    }
}
