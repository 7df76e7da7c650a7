/*
 * Converts a gRPC Status into a FirebaseFirestoreException, returns the first element of an
 * iterator, orders byte arrays, ByteStrings, ints and a double against a long, repeats text with
 * separators, hex-encodes bytes and names an object's class. Every method is static and reads no
 * shared state, so any of them can be called alone; the only class state is DEFAULT, assigned once
 * in the static initializer.
 */
package firestore.util;

import androidx.camera.camera2.internal.e3_2;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.protobuf.ByteString;

import io.grpc.Status;
import io.grpc.StatusException;

import numeric.NumberComparisons;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Objects;

public final class FirestoreUtils {
   public static final e3_2 DEFAULT;

   static {
      new SecureRandom();
      DEFAULT = e3_2.v;
   }

   public static FirebaseFirestoreException toFirestoreException(Status status) {
      Objects.requireNonNull(status);
      // The StatusException supplies both the message text and the cause, and the Firestore code
      // is chosen by the numeric value of the gRPC code.
      Throwable cause = new StatusException(status);
      return new FirebaseFirestoreException(cause.getMessage(),
              FirebaseFirestoreException.Code.fromValue(status.getCode().value()), cause);
   }

   /**
    * Returns null both for an empty iterator and for a null first element, so a caller cannot tell
    * the two apart.
    */
   public static <T> T firstOrNull(Iterator<T> iterator) {
      return iterator.hasNext() ? iterator.next() : null;
   }

   /**
    * Compares bytes as unsigned values in order: the first differing byte decides, and if one
    * array is a prefix of the other the shorter one sorts first. For example, {1, 0xFF} against
    * {1, 2} gives 1 because 255 > 2, and {1} against {1, 0} gives -1.
    */
   public static int compareBytes(byte[] left, byte[] right) {
      int length = Math.min(left.length, right.length);

      for(int index = 0; index < length; ++index) {
         // Masking with 255 maps each byte to 0..255, so 0x80 ranks above 0x7F instead of below it
         // as a signed byte would.
         int leftByte = left[index] & 255;
         int rightByte = right[index] & 255;
         if (leftByte < rightByte) {
            return -1;
         }

         if (leftByte > rightByte) {
            return 1;
         }
      }

      return compareInts(left.length, right.length);
   }

   /**
    * Uses the same unsigned, prefix-first order as compareBytes, applied to ByteString contents.
    */
   public static int compareByteStrings(ByteString left, ByteString right) {
      int length = Math.min(left.size(), right.size());

      for(int index = 0; index < length; ++index) {
         int leftByte = left.byteAt(index) & 255;
         int rightByte = right.byteAt(index) & 255;
         if (leftByte < rightByte) {
            return -1;
         }

         if (leftByte > rightByte) {
            return 1;
         }
      }

      return compareInts(left.size(), right.size());
   }

   public static int compareInts(int left, int right) {
      return left < right ? -1 : (left > right ? 1 : 0);
   }

   /**
    * NaN and values below -2^63 sort below every long, and values at or above 2^63 sort above
    * every long. Otherwise the truncated integer part decides, and only a tie goes to
    * NumberComparisons.compare with the original double; for example, 5.5 against 5 truncates to 5
    * and takes that path.
    */
   public static int compareDoubleToLong(double doubleValue, long longValue) {
      byte result = -1;
      if (Double.isNaN(doubleValue)) {
         return result;
      } else if (doubleValue < -9.223372036854776E18) {
         return result;
      } else if (doubleValue >= 9.223372036854776E18) {
         return 1;
      } else {
         long truncated = (long)doubleValue;
         if (truncated < longValue) {
            return result;
         } else {
            return truncated > longValue ? 1 : NumberComparisons.compare(doubleValue, longValue);
         }
      }
   }

   /**
    * Repeats item with the separator between copies, so ("?", 3, ", ") gives "?, ?, ?". A count of
    * 0 gives an empty builder, and a negative count gives one item because only count != 0 is
    * checked.
    */
   public static StringBuilder repeatJoin(CharSequence item, int count, CharSequence separator) {
      StringBuilder builder = new StringBuilder();
      if (count != 0) {
         builder.append(item);

         for(int index = 1; index < count; ++index) {
            builder.append(separator);
            builder.append(item);
         }
      }

      return builder;
   }

   /**
    * Writes two lowercase hex digits per byte, high nibble first, so 0x0A becomes "0a"; the
    * builder is sized to twice the byte count.
    */
   public static String toHex(ByteString bytes) {
      int size = bytes.size();
      StringBuilder builder = new StringBuilder(size * 2);

      for(int index = 0; index < size; ++index) {
         int value = bytes.byteAt(index) & 255;
         builder.append(Character.forDigit(value >>> 4, 16));
         builder.append(Character.forDigit(value & 15, 16));
      }

      return builder.toString();
   }

   public static String describeClass(Object object) {
      // Gives the fully qualified runtime class name, or the literal text null for a null
      // reference.
      return object == null ? "null" : object.getClass().getName();
   }
}
