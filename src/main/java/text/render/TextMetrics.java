/*
 * Holds a text layout's line count and the font's ascent, descent and leading.
 */
package text.render;

public final class TextMetrics {
   public int lineCount;
   public float ascent;
   public float descent;
   public float leading;
}
