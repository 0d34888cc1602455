// Stand-in for Play services' GoogleApi: a client of one API, bound to a context and, optionally, an activity.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

public class n_2 {
    public final Activity activity;
    public final i_2 api;

    public n_2(Context context, Activity activity, i_2 api, e_2 options, m_2 settings) {
        this.activity = activity;
        this.api = api;
    }
}
