// Stand-in for the local_auth plugin's completion handler: the plugin hands its result to completeOnce.
package io.flutter.plugins.localauth;

public interface CompletionHandler {
    void completeOnce(f_2 result);
}
