/*
 * Serializes a value tree through DataOutputStream as a one-byte tag followed by a big-endian
 * payload. Strings and byte arrays are prefixed with their length, and lists and maps are prefixed
 * with an element count before their elements are written recursively. Decoding reads the same
 * layout back. Maps decode into LinkedHashMap, so key order is kept.
 */
package app.codec;

import app.messaging.MessageCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain tagged codec for channel messages: null, Boolean, Integer, Long, Double, String, byte[],
 * List and Map. A null message is a null buffer. kind is not used.
 */
public class StandardCodec implements MessageCodec {
    public StandardCodec(int kind) {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // Only a top-level null becomes a null buffer; a null inside a list or map is written as
        // tag 0.
        if (message == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // An unsupported value's IllegalArgumentException is not caught here and reaches the
            // caller as it is.
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        // Copies only the remaining bytes, which moves the buffer's position up to its limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return readValue(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            // Truncated input shows up as EOFException, which is an IOException, so it is reported
            // as a corrupted message.
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        // Null and Boolean share a branch: null writes 0, true writes 1 and false writes 2. For
        // example, Boolean.FALSE is the single byte 0x02.
        if (value == null || value instanceof Boolean) {
            out.write(value == null ? 0 : (Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(6);
            out.writeDouble((Double) value);
        } else if (value instanceof String || value instanceof byte[]) {
            // For example, "hi" is tag 7, then the four-byte length 2, then its two UTF-8 bytes,
            // seven bytes in all. The length counts bytes, not characters.
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? 7 : 8);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof List) {
            out.write(12);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) writeValue(out, item);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Any other type, such as Float, Short or a Set, is rejected.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        // The tag is read unsigned, so a byte 0xFF gives 255 and falls to the default case.
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 6: return in.readDouble();
            case 7:
            // Tags 7 and 8 share the length-prefixed layout and differ only in whether the bytes
            // are decoded as UTF-8.
            case 8:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return tag == 7 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            case 12:
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(in));
                return list;
            case 13:
                int count = in.readInt();
                Map<Object, Object> map = new LinkedHashMap<>();
                // The key is read before the value, matching writeValue's order. A repeated key
                // keeps its later value, so the decoded map can hold fewer entries than count.
                for (int i = 0; i < count; i++) map.put(readValue(in), readValue(in));
                return map;
            default:
                throw new IllegalArgumentException("Message corrupted: unknown tag " + tag);
        }
    }
}
