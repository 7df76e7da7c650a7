package com.renvozo.media.mtmvcore;

import java.util.List;

/**
 * One text line or material of a text template: its texture, size, centre (from the group's
 * bottom-left corner) and, for a text line, the width of each character.
 */
public class TextTemplateLineInfo {
    public String path;
    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public List<Integer> eachTextWidth;

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public List<Integer> getEachTextWidth() {
        return eachTextWidth;
    }
}
