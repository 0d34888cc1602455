package app.dispatch;

import app.messaging.MessageCodec;

/** Registrar of the pigeon APIs: supplies the codec their channels share. */
public interface Dispatcher {
    MessageCodec createCodec();
}
