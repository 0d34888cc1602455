// Stand-in for a plugin's pigeon reply that carries a local-auth result: c sends it.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugins.localauth.f_2;

public interface z_2 {
    void c(f_2 result);
}
