package messages;

import app.camera.CameraHolder;
import app.messaging.MessageCodec;
import channels.Messenger;
import io.flutter.plugin.common.MethodChannel;
import java.nio.ByteBuffer;
import java.util.List;
import webview.ReplyHandler;

/** A basic message channel (as CameraHolder) that also sends: the message goes out encoded, the reply comes back decoded. */
public class MessageChannel extends CameraHolder {
    public MessageChannel(Messenger messenger, String name, MessageCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    /** Sends the message; Dart's decoded reply (null when none comes or it fails) goes to handler. */
    public void send(List<Object> message, ReplyHandler handler) {
        messenger.send(name, codec.encodeMessage(message), new MethodChannel.Result() {
            @Override
            public void success(Object reply) {
                handler.reply(codec.decodeMessage((ByteBuffer) reply));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                handler.reply(null);
            }

            @Override
            public void notImplemented() {
                handler.reply(null);
            }
        });
    }
}
