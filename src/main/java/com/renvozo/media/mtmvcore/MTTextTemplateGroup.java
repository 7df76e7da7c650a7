/*
 * Builds a text template as a group of sprite tracks. CreateTextTemplateGroup makes the native
 * group, and init adds one track per plain line, one per width segment of a split line, and one
 * per material line, each placed relative to the group's left-bottom corner. The tracks list keeps
 * them in addTrack order. updateTemplateGroup walks that same order to restyle tracks in place, so
 * the line and segment counts in an update must match those used at init. update instead rebuilds
 * the whole group when the output type is 2.
 */
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;

public class MTTextTemplateGroup extends MTMVGroup {
    /**
     * Left-bottom corner of the group, in the same coordinates as the centre; init and
     * updateTemplateGroup compute it as the centre minus half the size.
     */
    public float leftBottomX;
    public float leftBottomY;

    /**
     * Records every track added through addTrack, in order. updateTemplateGroup reads it by index,
     * and update clears it before rebuilding.
     */
    public List<MTITrack> tracks = new ArrayList<>();

    public static MTTextTemplateGroup CreateTextTemplateGroup(TextTemplateGroupInfo info) {
        // info must not be null, and init runs only when native creation succeeded.
        long nativeContext = createTextTemplateGroup(info.getTextID(), info.getStartTime());
        MTTextTemplateGroup group = nativeContext != 0 ? new MTTextTemplateGroup(nativeContext) : null;
        if (group != null) {
            group.init(info);
        }
        return group;
    }

    public MTTextTemplateGroup(long nativeContext) {
        super(nativeContext);
    }

    private void setCenter(float x, float y) {
        setCenter(mNativeContext, x, y);
    }

    private void setTextColorRGB(float[] RGBColor) {
        // The array must hold at least three entries: red, green and blue.
        setTextColorRGB(mNativeContext, RGBColor[0], RGBColor[1], RGBColor[2]);
    }

    private void setTextLines(int lines) {
        setTextLines(mNativeContext, lines);
    }

    private void setTextNums(int line, int nums) {
        setTextNums(mNativeContext, line, nums);
    }

    private void setWidthAndHeight(int width, int height) {
        setWidthAndHeight(mNativeContext, width, height);
    }

    private void init(TextTemplateGroupInfo info) {
        setTextColorRGB(info.getTextColorRGB());
        setWidthAndHeight(info.getWidth(), info.getHeight());
        setCenter(info.getCenterX(), info.getCenterY());

        // anchor / origin
        leftBottomX = info.getCenterX() - info.getWidth() / 2f;
        // Example: a centre of (200,100) and a size of 80x40 give leftBottomX 160 and leftBottomY
        // 80. Line and material centres are then treated as offsets from this corner.
        leftBottomY = info.getCenterY() - info.getHeight() / 2f;

        // init text trackes
        List<TextTemplateLineInfo> textLineInfos = info.getTextLineInfos();
        int textLineNum = textLineInfos.size();
        // The native side is told the line count before any track is added.
        setTextLines(textLineNum);

        int line, track;
        for (line = 0; line < textLineNum; ++line) {
            TextTemplateLineInfo lineInfo = textLineInfos.get(line);

            List<Integer> eachTextWidth = lineInfo.getEachTextWidth();
            // A line with no width entries becomes one sprite covering the whole line, placed by
            // updateTemplateTrack.
            if (eachTextWidth == null || eachTextWidth.isEmpty()) {
                setTextNums(line, 1);
                MTSpriteTrack spriteTrack = MTSpriteTrack.CreateTextTemplateTrack(lineInfo.getPath());
                updateTemplateTrack(spriteTrack, lineInfo);
                addTrack(spriteTrack);
            } else {
                // Otherwise the line is split into one sprite per width entry, and each sprite
                // shows its own horizontal slice of the same texture.
                int trackNum = eachTextWidth.size();
                setTextNums(line, trackNum);

                int lineWidth = lineInfo.getWidth();
                int lineHeight = lineInfo.getHeight();

                float trackCenterY = leftBottomY + lineInfo.getCenterY();
                // lineLeft is the line's absolute left edge: the corner, plus the line centre,
                // minus half the line width.
                float lineLeft = leftBottomX + lineInfo.getCenterX() - lineWidth / 2f;

                float uOffset = 0f;
                float widthOffset = 0f;
                for (track = 0; track < trackNum; ++track) {
                    MTITrack spriteTrack = MTSpriteTrack.CreateTextTemplateTrack(lineInfo.getPath());

                    int trackWidth = eachTextWidth.get(track);
                    // Example: with lineWidth 100 and widths [30,70], the first centre is
                    // lineLeft+15 with u from 0 to 0.3, and the second is lineLeft+65 with u from
                    // 0.3 to 1.0.
                    float trackCenterX = widthOffset + trackWidth / 2f + lineLeft;
                    spriteTrack.setCenter(trackCenterX, trackCenterY);
                    spriteTrack.setWidthAndHeight(trackWidth, lineHeight);

                    widthOffset += trackWidth;
                    // u is the fraction of the line width used so far, so the last slice ends at 1
                    // only when the widths sum to lineWidth.
                    float uRight = widthOffset / lineWidth;
                    spriteTrack.setUV(uOffset, uRight, 0f, 1f);
                    uOffset = uRight;
                    addTrack(spriteTrack);
                }
            }
        }

        // init material track
        List<TextTemplateLineInfo> materialLineInfos = info.getMaterialLineInfos();
        int materialTracknum = materialLineInfos.size();
        // Material sprites are added after all text sprites, which is where updateTemplateGroup
        // looks for them; this loop reuses the track counter.
        for (track = 0; track < materialTracknum; ++track) {
            TextTemplateLineInfo lineInfo = materialLineInfos.get(track);
            MTITrack spriteTrack = MTSpriteTrack.CreateTextTemplateTrack(lineInfo.getPath());
            updateTemplateTrack((MTSpriteTrack) spriteTrack, lineInfo);
            addTrack(spriteTrack);
        }
    }

    @Override
    public boolean addTrack(MTITrack track) {
        tracks.add(track);
        return super.addTrack(track);
    }

    public int getTextID() {
        return getTextID(mNativeContext);
    }

    /**
     * @param info
     * @return rebuild
     */
    public boolean update(TextTemplateGroupInfo info) {
        // Output type 2 means a rebuild from scratch. Any other value updates the existing tracks
        // in place, which assumes the same track layout.
        boolean rebuild = info.getOutputType() == 2;

        if (rebuild) {
            // Visibility is saved and the group hidden during the rebuild; it is restored only
            // when a new native group is created.
            boolean visible = isVisible();
            setVisible(false);

            // recycle drops the old native content, and tracks is cleared so init refills it
            // without stale entries.
            recycle();
            this.tracks.clear();
            long nativeContext = createTextTemplateGroup(info.getTextID(), info.getStartTime());
            if (nativeContext != 0) {
                this.mNativeContext = nativeContext;
                init(info);
                setVisible(visible);
            }
        } else {
            updateTemplateGroup(info);
        }

        return rebuild;
    }

    private void updateTemplateGroup(TextTemplateGroupInfo info) {
        setTextColorRGB(info.getTextColorRGB());

        // Unlike init, this path sets the start time explicitly, because no new native group is
        // created with it.
        setStartPos(info.getStartTime());

        setWidthAndHeight(info.getWidth(), info.getHeight());
        setCenter(info.getCenterX(), info.getCenterY());
        leftBottomX = info.getCenterX() - info.getWidth() / 2f;
        leftBottomY = info.getCenterY() - info.getHeight() / 2f;

        List<TextTemplateLineInfo> textLineInfos = info.getTextLineInfos();
        int textLineNum = textLineInfos.size();
        int line;
        int index = 0;
        for (line = 0; line < textLineNum; ++line) {
            TextTemplateLineInfo lineInfo = textLineInfos.get(line);
            // Tracks are walked in init's order: one track per whole line, or one per width entry.
            List<Integer> eachTextWidth = lineInfo.getEachTextWidth();
            if (eachTextWidth == null || eachTextWidth.isEmpty()) {
                updateTemplateTrack((MTSpriteTrack) tracks.get(index++), lineInfo);
            } else {
                // Uses the same slice layout as init, but gives the existing tracks the new
                // texture, centres, sizes and u ranges.
                int lineWidth = lineInfo.getWidth();
                float trackCenterY = leftBottomY + lineInfo.getCenterY();
                float lineLeft = leftBottomX + lineInfo.getCenterX() - lineWidth / 2f;
                float uOffset = 0f;
                float widthOffset = 0f;
                for (int trackWidth : eachTextWidth) {
                    MTSpriteTrack spriteTrack = (MTSpriteTrack) tracks.get(index++);
                    spriteTrack.updateTexture(lineInfo.getPath());
                    spriteTrack.setCenter(widthOffset + trackWidth / 2f + lineLeft, trackCenterY);
                    spriteTrack.setWidthAndHeight(trackWidth, lineInfo.getHeight());
                    widthOffset += trackWidth;
                    float uRight = widthOffset / lineWidth;
                    spriteTrack.setUV(uOffset, uRight, 0f, 1f);
                    uOffset = uRight;
                }
            }
        }

        List<TextTemplateLineInfo> materialLineInfos = info.getMaterialLineInfos();
        int materialTracknum = materialLineInfos.size();
        int tracknum;
        for (tracknum = 0; tracknum < materialTracknum; ++tracknum) {
            TextTemplateLineInfo lineInfo = materialLineInfos.get(tracknum);
            // Material tracks sit right after the text tracks, at index index + i.
            updateTemplateTrack((MTSpriteTrack) tracks.get(index + tracknum), lineInfo);
        }
    }

    /**
     * Reloads the texture and places the sprite at the corner plus the line's own centre, sized to
     * the line's width and height.
     */
    private void updateTemplateTrack(MTSpriteTrack spriteTrack, TextTemplateLineInfo info) {
        spriteTrack.updateTexture(info.getPath());
        spriteTrack.setCenter(leftBottomX + info.getCenterX(), leftBottomY + info.getCenterY());
        spriteTrack.setWidthAndHeight(info.getWidth(), info.getHeight());
    }

    /**
     * These native setters take the group pointer explicitly; the private wrappers above supply
     * mNativeContext.
     */
    private native void setTextColorRGB(long ptr, float r, float g, float b);

    private native void setCenter(long ptr, float x, float y);

    private native void setTextLines(long ptr, int lines);

    private native void setTextNums(long ptr, int line, int nums);

    private native void setWidthAndHeight(long ptr, int width, int height);

    private static native long createTextTemplateGroup(int id, long start);

    private native int getCenterX(long ptr);

    private native int getCenterY(long ptr);

    private native int getTextID(long ptr);

}
