/*
 * Encodes an object into an output stream by looking up a TypeEncoder for its exact class and
 * running it against a ProtobufDataEncoderContext built over the stream and the registered maps.
 * Builder collects the registrations and builds with new HashMap copies, so later registrations do
 * not change an encoder that is already built.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoding.TypeEncoder;
import encoding.ValueTypeEncoder;
import registry.EncoderRegistry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class DataEncoder {
    public final Map<Class<?>, TypeEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueTypeEncoder<?>> valueEncoders;
    public final TypeEncoder<Object> fallbackEncoder;

    public DataEncoder(Map<Class<?>, TypeEncoder<?>> objectEncoders, Map<Class<?>, ValueTypeEncoder<?>> valueEncoders, TypeEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encode(Object obj, OutputStream outputStream) throws IOException {
        ProtobufDataEncoderContext proto = new ProtobufDataEncoderContext(outputStream, objectEncoders, valueEncoders, fallbackEncoder);
        if (obj != null) {
            // The lookup uses the exact runtime class, so a subclass of a registered type finds no
            // encoder and throws; a null object writes nothing.
            TypeEncoder encoder = objectEncoders.get(obj.getClass());
            if (encoder != null) {
                encoder.encode(obj, proto);
            } else {
                throw new EncodingException("No encoder for " + obj.getClass());
            }
        }
    }

    public final static class Builder implements EncoderRegistry {
        public final HashMap objectEncoders = new HashMap();
        public final HashMap valueEncoders = new HashMap();
        public FallbackEncoder fallbackEncoder;

        public Builder() {
            // The default fallback throws, so any type reached without a registered encoder fails
            // rather than being skipped.
            fallbackEncoder = FallbackEncoder.INSTANCE;
        }

        @Override
        public final EncoderRegistry register(Class cls, TypeEncoder encoder) {
            objectEncoders.put(cls, encoder);
            // Registering a class as an object encoder drops any value encoder for it, so each
            // class keeps only one kind of encoder.
            valueEncoders.remove(cls);
            return this;
        }

        public final DataEncoder build() {
            return new DataEncoder(new HashMap(objectEncoders), new HashMap(valueEncoders), fallbackEncoder);
        }
    }
}
