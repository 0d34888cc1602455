// Stand-in for the local_auth plugin class: n0 is the activity the plugin is attached to.
package io.flutter.plugins.localauth;

import android.app.Activity;

public class b_2 {
    public Activity n0;
}
