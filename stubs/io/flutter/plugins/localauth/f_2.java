// Stand-in for the local_auth plugin's authentication result.
package io.flutter.plugins.localauth;

public class f_2 {
}
