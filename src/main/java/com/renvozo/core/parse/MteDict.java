package com.renvozo.core.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * A plist dict or array in document order: an array's entries have no key.
 */
public class MteDict {
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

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
}
