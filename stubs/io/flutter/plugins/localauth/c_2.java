// Stand-in for the local_auth plugin: c is set while an authentication's result is still pending.
package io.flutter.plugins.localauth;

import java.util.concurrent.atomic.AtomicBoolean;

public class c_2 {
    public final AtomicBoolean c = new AtomicBoolean();
}
