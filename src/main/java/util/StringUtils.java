/*
 * Joins the string form of each part, in order, into one string; a null part becomes "null".
 */
package util;

public final class StringUtils {
   private StringUtils() {
   }

   public static String concat(Object... parts) {
      StringBuilder builder = new StringBuilder();
      for (Object part : parts) {
         builder.append(part);
      }
      return builder.toString();
   }
}
