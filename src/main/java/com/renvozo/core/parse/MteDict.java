/*
 * Stores a parsed plist container as two parallel lists of keys and values, filled in order by
 * package-level add calls, with a null key for each array entry. Index lookups read the lists
 * directly, and key lookups take the first entry whose key matches.
 */
package com.renvozo.core.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * A plist dict or array in document order: an array's entries have no key.
 */
public class MteDict {
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    DICT_TYPE dictType = DICT_TYPE.TYPE_DICT;

    public enum DICT_TYPE {
        TYPE_DICT,
        TYPE_ARRAY
    }

    public DICT_TYPE type() {
        return dictType;
    }

    /**
     * Both lists grow together, so index i names the same entry in each.
     */
    void add(String key, Object value) {
        keys.add(key);
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public Object objectForIndex(int index) {
        return values.get(index);
    }

    public String keyForIndex(int index) {
        return keys.get(index);
    }

    public Object objectForKey(String key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }

    /** A missing key reads as 0, 0f, null or false. */
    public int intValueForKey(String key) {
        Object value = objectForKey(key);
        // Parsing through double lets text such as "3.7" give 3, where Integer.parseInt would
        // throw; text that is not numeric still throws NumberFormatException.
        return value == null ? 0 : (int) Double.parseDouble(value.toString());
    }

    public float floatValueForKey(String key) {
        Object value = objectForKey(key);
        return value == null ? 0f : Float.parseFloat(value.toString());
    }

    public String stringValueForKey(String key) {
        Object value = objectForKey(key);
        return value == null ? null : value.toString();
    }

    public boolean booleanValueForKey(String key) {
        // Only the exact string "true", as the parser stores for a true tag, reads as true.
        return "true".equals(objectForKey(key));
    }
}
