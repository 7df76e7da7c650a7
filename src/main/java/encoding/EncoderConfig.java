/*
 * Names a ClipConverter whose second type argument is fixed to ConvertState.
 */
package encoding;

public interface EncoderConfig<T> extends ClipConverter<T, ConvertState> {
}
