/*
 * Plain holder for one text template group. The fields are public, and each getter returns its
 * field itself, not a copy, so callers share the same array and lists and see each other's
 * changes.
 */
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;

/**
 * A text template as MTTextTemplateGroup builds it: id, start, colour, size, centre, its text
 * lines and materials; output type 2 asks for a rebuild.
 */
public class TextTemplateGroupInfo {
    public int textID;
    public long startTime;
    /**
     * Starts as three zeros. Writers fill this array in place unless they replace the field.
     */
    public float[] textColorRGB = new float[3];
    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public int outputType;
    /**
     * Both lists start empty rather than null, so a group with no text lines or no materials can
     * be iterated without a null check.
     */
    public List<TextTemplateLineInfo> textLineInfos = new ArrayList<>();
    public List<TextTemplateLineInfo> materialLineInfos = new ArrayList<>();

    public int getTextID() {
        return textID;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the live array: writing into it changes this group's colour.
     */
    public float[] getTextColorRGB() {
        return textColorRGB;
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

    public int getOutputType() {
        return outputType;
    }

    public List<TextTemplateLineInfo> getTextLineInfos() {
        return textLineInfos;
    }

    public List<TextTemplateLineInfo> getMaterialLineInfos() {
        return materialLineInfos;
    }
}
