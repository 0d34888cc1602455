/*
 * Wraps a message codec so that native objects cross the channel as numeric ids kept by the
 * instance manager. Encoding walks lists recursively and replaces each value that is not null, a
 * boolean, a number, a string, a byte array or a map with its id. Decoding walks lists the same
 * way and turns each Long the manager holds back into its instance. createCodec hands out this
 * wrapper, so the APIs sharing the registrar share one id mapping.
 */
package webview;

import app.dispatch.Dispatcher;
import app.messaging.MessageCodec;
import channels.Messenger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The registrar of the pigeon proxy APIs: their messenger, instance manager and shared codec. */
public class ProxyRegistrar implements Dispatcher {
    public final Messenger messenger;
    public final InstanceManager instanceManager;
    private final MessageCodec codec;

    public ProxyRegistrar(Messenger messenger, InstanceManager instanceManager, MessageCodec codec) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
        this.codec = codec;
    }

    /** The shared codec; a native instance in a message goes out as its instance-manager id (a Long), and an id it holds comes back as the instance. */
    public MessageCodec codec() {
        // Each call builds a new wrapper, but every wrapper delegates to the same inner codec and
        // instance manager.
        return new MessageCodec() {
            @Override
            public ByteBuffer encodeMessage(Object message) {
                return codec.encodeMessage(toIds(message));
            }

            @Override
            public Object decodeMessage(ByteBuffer message) {
                return fromIds(codec.decodeMessage(message));
            }
        };
    }

    @Override
    public MessageCodec createCodec() {
        return codec();
    }

    private Object toIds(Object value) {
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(toIds(item));
            }
            return items;
        }
        // Maps pass through whole, so objects nested inside a map are not converted on either
        // side.
        boolean plain = value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[] || value instanceof Map;
        // identifierOf adds an instance it has not seen under the next id, so encoding a message
        // also registers its objects.
        return plain ? value : instanceManager.identifierOf(value);
    }

    private Object fromIds(Object value) {
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(fromIds(item));
            }
            return items;
        }
        // A Long decodes as an instance whenever the manager holds that id. With an object held
        // under id 0, an incoming 0L becomes that object, while 7L with nothing under 7 stays 7L.
        Object instance = value instanceof Long ? instanceManager.instanceOf((Long) value) : null;
        return instance == null ? value : instance;
    }
}
