package app.serialize;

/**
 * Reads a colour written as "#RRGGBB" or "#RRGGBBAA" into its channels, each 0..255; a colour
 * without alpha is opaque.
 */
public final class ColorParser {
    private ColorParser() {
    }

    public static int[] toRgba(String color) {
        String hex = color.startsWith("#") ? color.substring(1) : color;
        int[] rgba = {0, 0, 0, 255};
        for (int i = 0; i < 4 && i * 2 + 2 <= hex.length(); i++) {
            rgba[i] = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return rgba;
    }

    public static int[] toRgb(String color) {
        int[] rgba = toRgba(color);
        return new int[] {rgba[0], rgba[1], rgba[2]};
    }
}
