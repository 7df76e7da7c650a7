/*
 * Context that writes exactly one boolean or string to the wrapped ProtobufDataEncoderContext
 * under fieldDescriptor, passing the inline flag through. valueEncoded enforces the single-value
 * rule, so a second add call throws EncodingException. fieldDescriptor and inline must be set
 * before adding.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoding.FieldSpec;
import encoding.ValueContext;

import java.io.IOException;

public final class ValueEncoderContext implements ValueContext {
    public FieldSpec fieldDescriptor;
    public boolean valueEncoded = false;
    public boolean inline = false;
    public final ProtobufDataEncoderContext proto;

    public ValueEncoderContext(ProtobufDataEncoderContext proto) {
        this.proto = proto;
    }

    @Override
    public final ValueContext addBoolean(boolean val) throws IOException {
        if (valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueEncoded = true;
        // Booleans are written as the integers 1 and 0.
        proto.add(fieldDescriptor, val ? 1 : 0, inline);
        return this;
    }

    @Override
    public final ValueContext addString(String val) throws IOException {
        if (valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueEncoded = true;
        proto.add(fieldDescriptor, val, inline);
        return this;
    }
}
