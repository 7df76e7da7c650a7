/*
 * Splits text decoded from bytes into user-visible units and tags each unit as emoji or not. A
 * unit can be a joined emoji sequence, an emoji with modifiers, a regional-indicator pair, a digit
 * with keycap code points, or a Thai letter with its combining marks. EmojiReader builds a fresh
 * EmojiSegmenter for each call and runs splitText over the whole string. It then either counts the
 * segments or copies them into Node objects with UTF-16 offsets and lengths. The segmenter is a
 * state machine whose index, state and open segment are shared between splitText and the helpers
 * it calls, so one instance serves a single pass over one text.
 */
package com.renvozo.utils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Keep
public final class EmojiReader {

    /**
     * Holds no state of its own, so the single instance can be shared; each call creates its own
     * segmenter.
     */
    public static final EmojiReader INSTANCE = new EmojiReader();

    @Keep
    public static class Node {
        /**
         * Offset in UTF-16 chars of the unit's first code point within the decoded string.
         */
        public int startIndex = 0;
        public int length = 0;
        public boolean isEmoji = false;
        /**
         * Raw list; analyzeText fills it with Integer code points in text order.
         */
        public List codePoint = new ArrayList<>();

    }

    private EmojiReader() {
    }

    /**
     * String(byte[]) decodes with the platform default charset; null bytes give null, which
     * callers treat as no text.
     */
    private CharSequence toCharSequence(byte[] textBuffer) {
        CharSequence text = null;
        if (textBuffer != null) {
            String temp = new String(textBuffer);
            text = temp;
        }
        return text;
    }

    /**
     * Counts visible units, not chars or code points, so a regional-indicator pair or a joined
     * emoji sequence counts as one. Null input yields 0.
     */
    public final int getTextLength(byte[] textBuffer) {
        CharSequence text = toCharSequence(textBuffer);
        if (text == null) {
            return 0;
        }
        EmojiSegmenter segmenter = new EmojiSegmenter();
        EmojiSegmenter.splitText(segmenter, text, text.length());
        return segmenter.segments.size();
    }

    /**
     * Decodes and segments again on every call; the index counts segments, not chars, and null
     * bytes give false.
     */
    public final boolean isEmojiOfVisionIndex(byte[] textBuffer, int indexVision) {
        return isEmojiOfVisionIndex(analyzeText(textBuffer), indexVision);
    }

    /**
     * Returns null for null bytes and an empty list for empty text. Example: "a" followed by a
     * code point in 0x1F201–0x1FFFF and a skin-tone modifier yields two Nodes, {startIndex 0,
     * length 1, isEmoji false} and {startIndex 1, length 4, isEmoji true}.
     */
    public final List<EmojiReader.Node> analyzeText(byte[] textBuffer) {
        CharSequence text = toCharSequence(textBuffer);
        if (text == null) {
            return null;
        }
        EmojiSegmenter segmenter = new EmojiSegmenter();
        EmojiSegmenter.splitText(segmenter, text, text.length());
        Iterator iter = segmenter.segments.iterator();
        ArrayList<Node> returnList = new ArrayList<>();
        while (iter.hasNext()) {
            TextSegment segment = (TextSegment) iter.next();
            List<Integer> tempCodePoints = new ArrayList<>();
            int length = 0;
            Iterator it = segment.codePoints.iterator();
            while (it.hasNext()) {
                int tempCodePoint = ((Integer) it.next()).intValue();
                tempCodePoints.add(tempCodePoint);
                // Character.charCount gives 2 for supplementary code points, so length is in
                // UTF-16 chars, matching startIndex.
                length += Character.charCount(tempCodePoint);
            }
            Node temp = new Node();
            temp.startIndex = segment.startIndex;
            temp.length = length;
            temp.isEmoji = segment.isEmoji;
            temp.codePoint = tempCodePoints;
            returnList.add(temp);
        }
        return returnList;
    }

    /**
     * vIndex is a segment position, not a char offset, and goes to list.get without a range check;
     * null or empty lists give false.
     */
    public final boolean isEmojiOfVisionIndex(List<Node> list, int vIndex) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        Node node = list.get(vIndex);
        return node.isEmoji;
    }

    /**
     * codePoints is a LinkedList so splitText can drop a trailing joiner with removeLast.
     */
    public static final class TextSegment {
        public int startIndex = 0;
        public boolean isEmoji = false;
        public LinkedList codePoints = new LinkedList();
    }

    public static final class EmojiSegmenter {

        /**
         * Merged with the skin-tone and tag ranges into each segmenter's extend set, which decides
         * what may follow a digit or an emoji in the same segment.
         */
        public static final List keycapCodePoints = Arrays.asList(8419, 65039);

        /**
         * Filled once by the static block below, with five and ninety-six code points, and then
         * only read and copied into each new segmenter.
         */
        public static final ArrayList skinToneModifiers = new ArrayList();
        public static final ArrayList tagCodePoints = new ArrayList();

        /**
         * BASIC, REGIONAL and EXTENDED have this bit, so a segment closed in one of them is marked
         * emoji; DIGITS, JOINER and THAI lack it.
         */
        private static final int MASK_EMOJI = 1;

        private static final int NONE = 0;
        private static final int BASIC = 1;
        private static final int DIGITS = 16;
        private static final int REGIONAL = (256 | BASIC);
        private static final int EXTENDED = (4096 | BASIC);
        private static final int JOINER = 65536;
        private static final int THAI = 1048576;

        /**
         * Char offset of the next code point to read; only appendCodePoint moves it forward, and
         * only the joiner handling moves it back.
         */
        public int index = 0;
        /**
         * Code point last read at index; appendCodePoint stores this value, so it must be set
         * before that call.
         */
        public int codePoint = 0;
        public int state = NONE;

        /**
         * Per-instance set of 104 code points that extend an emoji or digit; contains() boxes the
         * int and scans the list linearly.
         */
        public final ArrayList extendCodePoints = new ArrayList();
        public final ArrayList segments = new ArrayList();

        /**
         * Open segment; its startIndex stays correct because index never moves while the segment
         * is empty.
         */
        public TextSegment current = new TextSegment();

        static {
            for (int cp = 0x1F3FB; cp <= 0x1F3FF; ++cp) {
                skinToneModifiers.add(cp);
            }
            for (int cp = 0xE0020; cp <= 0xE007F; ++cp) {
                tagCodePoints.add(cp);
            }
        }

        /**
         * Expects a fresh segmenter (index 0, state NONE). Each pass reads the code point at index
         * and either appends it, advancing index, or flushes without appending. In the second case
         * index stays put, so the same code point is read again in state NONE and opens the next
         * segment. Example on "12": '1' enters DIGITS. '2' is not an extend code point, so '1' is
         * flushed as plain text. '2' is then reread, enters DIGITS, and is flushed as plain at the
         * end.
         */
        public static void splitText(EmojiSegmenter segmenter, CharSequence text, int charCount) {
            while (segmenter.index < text.length()) {
                segmenter.codePoint = Character.codePointAt(text, segmenter.index);
                int state = segmenter.state;
                if (state == JOINER) {
                    if (segmenter.isEmojiCodePoint(segmenter.codePoint)) {
                        segmenter.state = BASIC;
                        segmenter.appendCodePoint();
                    } else {
                        // no emoji after the joiner: drop the joiner and end the segment before it
                        Integer joiner = (Integer) segmenter.current.codePoints.removeLast();
                        // The joiner is one char, so index steps back onto it; read again in state
                        // NONE it is neither emoji nor Thai and becomes its own plain segment.
                        segmenter.index -= Character.charCount(joiner);
                        segmenter.markEmoji();
                        segmenter.flushSegment();
                    }
                } else if (state == REGIONAL) {
                    // Two regional indicators form one emoji segment; a lone one is still flushed
                    // as emoji and the following code point is reread.
                    if (segmenter.codePoint >= 0x1F1E6 && segmenter.codePoint <= 0x1F1FF) {
                        segmenter.appendCodePoint();
                    }
                    segmenter.markEmoji();
                    segmenter.flushSegment();
                } else if (state == DIGITS) {
                    // Example: '1' followed by the two keycap code points; the first moves the
                    // state to EXTENDED, the emoji branch below takes the second, and the segment
                    // ends as emoji.
                    if (segmenter.extendCodePoints.contains(segmenter.codePoint)) {
                        segmenter.state = EXTENDED;
                        segmenter.appendCodePoint();
                    } else {
                        segmenter.flushSegment();
                    }
                } else if ((state & MASK_EMOJI) != 0) {
                    if (segmenter.codePoint == 0x200D) { // zero width joiner
                        segmenter.state = JOINER;
                        segmenter.appendCodePoint();
                    } else if (segmenter.extendCodePoints.contains(segmenter.codePoint)) {
                        segmenter.state = EXTENDED;
                        segmenter.appendCodePoint();
                    } else {
                        segmenter.markEmoji();
                        segmenter.flushSegment();
                    }
                } else if (state == THAI) {
                    // Thai combining vowels and tone marks stay with the preceding character
                    if (segmenter.codePoint >= 0x0E31 && segmenter.codePoint <= 0x0E3A
                            || segmenter.codePoint >= 0x0E47 && segmenter.codePoint <= 0x0E4E) {
                        segmenter.state = THAI;
                        segmenter.appendCodePoint();
                    } else {
                        segmenter.flushSegment();
                    }
                } else if (segmenter.codePoint >= 0x1F1E6 && segmenter.codePoint <= 0x1F1FF) {
                    segmenter.state = REGIONAL;
                    segmenter.appendCodePoint();
                } else if (segmenter.codePoint >= 0x30 && segmenter.codePoint <= 0x39
                        || segmenter.codePoint == 0x23 || segmenter.codePoint == 0x2A) {
                    segmenter.state = DIGITS;
                    segmenter.appendCodePoint();
                } else if (segmenter.isEmojiCodePoint(segmenter.codePoint)) {
                    segmenter.state = BASIC;
                    segmenter.appendCodePoint();
                } else if (segmenter.codePoint >= 0x0E00 && segmenter.codePoint <= 0x0E7F) {
                    segmenter.state = THAI;
                    segmenter.appendCodePoint();
                } else {
                    // Any other code point becomes a one-code-point plain segment.
                    segmenter.appendCodePoint();
                    segmenter.flushSegment();
                }
                // Each segment holds at least one char, so when charCount is text.length() this
                // cap is reached only once the text is used up.
                if (segmenter.segments.size() >= charCount) {
                    break;
                }
            }
            // Flushes the segment still open at the end of text; a trailing joiner is split off as
            // its own segment, and otherwise only states with bit 0 mark it as emoji.
            if (segmenter.state == JOINER) {
                Integer joiner = (Integer) segmenter.current.codePoints.removeLast();
                segmenter.index -= Character.charCount(joiner);
                segmenter.markEmoji();
                segmenter.flushSegment();
                // Feeds the removed joiner into the new segment so it is kept as its own plain
                // unit rather than dropped.
                segmenter.codePoint = joiner;
                segmenter.appendCodePoint();
                segmenter.flushSegment();
            } else if (segmenter.state != NONE) {
                if ((segmenter.state & MASK_EMOJI) != 0) {
                    segmenter.markEmoji();
                }
                segmenter.flushSegment();
            }
        }

        public EmojiSegmenter() {
            extendCodePoints.addAll(keycapCodePoints);
            extendCodePoints.addAll(skinToneModifiers);
            extendCodePoints.addAll(tagCodePoints);
            extendCodePoints.add(65038);
        }

        public final void markEmoji() {
            current.isEmoji = true;
        }

        /**
         * Always resets state to NONE; an empty segment is not stored, and the next segment starts
         * at the current index.
         */
        public final void flushSegment() {
            state = NONE;
            if (!current.codePoints.isEmpty()) {
                segments.add(current);
                current = new TextSegment();
                current.startIndex = index;
            }
        }

        /**
         * Range and switch test only; 0x200D is not included, so a joiner can never open a segment
         * on its own path.
         */
        public final boolean isEmojiCodePoint(int tempCodePoint) {
            if (tempCodePoint >= 0x2194 && tempCodePoint <= 0x2199
                    || tempCodePoint >= 0x21a9 && tempCodePoint <= 0x21aa
                    || tempCodePoint >= 0x231a && tempCodePoint <= 0x231b
                    || tempCodePoint >= 0x23e9 && tempCodePoint <= 0x23f3
                    || tempCodePoint >= 0x23f8 && tempCodePoint <= 0x23fa
                    || tempCodePoint >= 0x2500 && tempCodePoint <= 0x2fff
                    || tempCodePoint >= 0x1f170 && tempCodePoint <= 0x1f171
                    || tempCodePoint >= 0x1f17e && tempCodePoint <= 0x1f17f
                    || tempCodePoint >= 0x1f191 && tempCodePoint <= 0x1f19a
                    || tempCodePoint >= 0x1f1e6 && tempCodePoint <= 0x1f1ff
                    || tempCodePoint >= 0x1f201 && tempCodePoint <= 0x1ffff) {
                return true;
            }
            switch (tempCodePoint) {
                case 0x3030:
                case 0x00a9:
                case 0x00ae:
                case 0x203c:
                case 0x2049:
                case 0x2122:
                case 0x2139:
                case 0x2328:
                case 0x23cf:
                case 0x24c2:
                case 0x303d:
                case 0x3297:
                case 0x3299:
                case 0x1f004:
                case 0x1f0cf:
                case 0x1f18e:
                    return true;
                default:
                    return false;
            }
        }

        public final void appendCodePoint() {
            current.codePoints.add(codePoint);
            // Advancing by charCount keeps index on a code point boundary for surrogate pairs.
            index += Character.charCount(codePoint);
        }
    }
}
