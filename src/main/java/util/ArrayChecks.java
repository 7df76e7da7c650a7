/*
 * Tells whether an array holds at least one element; a null or zero-length array gives false.
 */
package util;

public final class ArrayChecks {
   private ArrayChecks() {
   }

   public static boolean isNotEmpty(Object[] array) {
      return array != null && array.length > 0;
   }
}
