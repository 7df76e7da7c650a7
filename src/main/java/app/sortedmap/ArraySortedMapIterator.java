/*
 * Walks an ArraySortedMap's parallel key and value arrays from a given index, returning each pair
 * as an immutable entry. reverse is always false here, so iteration only moves forward; removal is
 * not supported.
 */
package app.sortedmap;

import com.google.firebase.database.collection.ArraySortedMap;

import java.util.AbstractMap;
import java.util.Iterator;

public final class ArraySortedMapIterator implements Iterator {
    public final ArraySortedMap map;
    public int index;
    public final boolean reverse;

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Can't remove elements from ImmutableSortedMap");
    }

    @Override
    public final boolean hasNext() {
        // With reverse false this is index < keys.length, so a start index of 0 on an empty map
        // yields nothing.
        boolean less = reverse ? index >= 0 : index < map.keys.length;

        return less;
    }

    @Override
    public final Object next() {
        final ArraySortedMap sortedMap = this.map;
        Object value = new AbstractMap.SimpleImmutableEntry<>(sortedMap.keys[index], sortedMap.values[index]);

        if (reverse) {
            --index;
        } else {
            ++index;
        }

        return value;
    }

    public ArraySortedMapIterator(ArraySortedMap map, int index) {
        this.map = map;
        this.reverse = false;
        this.index = index;
    }
}
