/*
 * Last-resort encoder that always throws an EncodingException naming the value's canonical class
 * name, and writes nothing to the context.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;

import encoding.EncoderContext;
import encoding.TypeEncoder;

public final class FallbackEncoder implements TypeEncoder {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(Object value, Object target) {
        EncoderContext context = (EncoderContext) target;
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
