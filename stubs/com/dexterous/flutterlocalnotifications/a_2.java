// Stand-in for the plugin's event-stream handler: c holds the sink the Dart side listens on (an ec.EventSink).
package com.dexterous.flutterlocalnotifications;

public class a_2 {
    public Object c;
}
