package util;

/**
 * Shared constants and checks: lower-case hex digits, an empty id array, and an argument check.
 */
public final class CoverUtils {
   public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
   public static final int[] EMPTY_INTS = new int[0];

   private CoverUtils() {
   }

   public static void checkArgument(boolean expression) {
      if (!expression) {
         throw new IllegalArgumentException();
      }
   }
}
