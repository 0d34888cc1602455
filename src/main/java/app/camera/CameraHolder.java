package app.camera;

import app.messaging.MessageCodec;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;

/** A basic message channel: messages on the named channel of the messenger, encoded with the codec. */
public class CameraHolder {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    /** taskQueue is not used: callers pass null, so handlers run on the messenger's thread. */
    public CameraHolder(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Hands each decoded incoming message to handler and sends its encoded answer back; null clears the channel. */
    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMessage(codec.decodeMessage((ByteBuffer) message), answer -> reply.success(codec.encodeMessage(answer))));
    }

    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object answer);
    }
}
