package app.messaging;

import io.flutter.plugin.common.BinaryMessenger;

/** The messenger between this side and Dart: the project's name for the Flutter BinaryMessenger. */
public interface Messenger extends BinaryMessenger {
}
