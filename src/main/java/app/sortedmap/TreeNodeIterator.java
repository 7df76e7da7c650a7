/*
 * Walks an LLRB tree in ascending key order from the first key not less than a start key, using a
 * stack of nodes still to visit. Removal is not supported, and reverse is always false.
 */
package app.sortedmap;

import com.google.firebase.database.collection.LLRBNode;
import com.google.firebase.database.collection.LLRBValueNode;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TreeNodeIterator<K, V> implements Iterator {
    public final ArrayDeque<LLRBValueNode<K, V>> nodeStack;
    public final boolean reverse;

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove called on immutable collection");
    }

    @Override
    public final boolean hasNext() {
        return nodeStack.size() > 0;
    }

    @Override
    public final Object next() {
        try {
            // Popping an empty stack ends in a NoSuchElementException for the caller.
            LLRBValueNode node = this.nodeStack.pop();
            AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry<>(node.key, node.value);

            // Push the path to the next node in iteration order
            if (this.reverse) {
                for (LLRBNode next = node.left; !next.isEmpty(); next = next.getRight()) {
                    this.nodeStack.push((LLRBValueNode) next);
                }
            } else {
                for (LLRBNode next = node.right; !next.isEmpty(); next = next.getLeft()) {
                    this.nodeStack.push((LLRBValueNode) next);
                }
            }

            return entry;
        } catch (EmptyStackException e) {
            throw new NoSuchElementException();
        }
    }

    /**
     * With keys 1 to 7 rooted at 4 and a startKey of 3, 4 is pushed and the walk goes left to 2; 2
     * is less, so it goes right to 3, which is pushed, giving a stack of [3,4]. next then returns
     * 3, and returns 4 after pushing 6 and 5.
     */
    public TreeNodeIterator(LLRBNode root, Object startKey, Comparator comparator) {
        this.nodeStack = new ArrayDeque<>();

        this.reverse = false;
        // Descend to the first node whose key is not less than startKey
        while (!root.isEmpty()) {
            int cmp;
            if (startKey != null) {
                cmp = comparator.compare(root.getKey(), startKey);
            } else {
                // A null startKey always goes left, pushing the whole left spine, so iteration
                // starts at the smallest key.
                cmp = 1;
            }

            if (cmp < 0) {
                root = root.getRight();
            } else if (cmp == 0) {
                // The equal node is pushed and the descent stops; the nodes after it are reached
                // through next.
                this.nodeStack.push((LLRBValueNode) root);
                break;
            } else {
                this.nodeStack.push((LLRBValueNode) root);
                root = root.getLeft();
            }
        }

    }
}
