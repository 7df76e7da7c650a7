/*
 * Encodes one Map.Entry as two fields on the encoder context, first the key under the protobuf
 * map-key descriptor and then the value under the map-value descriptor; the shared INSTANCE holds
 * no state.
 */
package encoders;

import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoding.EncoderContext;
import encoding.TypeEncoder;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements TypeEncoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        EncoderContext context = (EncoderContext) target;
        context.add(ProtobufDataEncoderContext.MAP_KEY_DESC, entry.getKey());
        context.add(ProtobufDataEncoderContext.MAP_VALUE_DESC, entry.getValue());
    }
}
