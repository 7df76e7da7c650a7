/*
 * Owns one TextMetrics, created at construction and never reassigned.
 */
package text.render;

public final class TextParamHolder {
   public final TextMetrics metrics;

   public TextParamHolder() {
      this.metrics = new TextMetrics();
   }
}
