// Stand-in for the plugin's event-stream handler: c holds the sink the Dart side listens on (an ec.h_2).
package com.dexterous.flutterlocalnotifications;

public class a_2 {
    public Object c;
}
