/*
 * Orders values of several unrelated types with one Comparator, picking the rule by kind: byte
 * arrays, ranked entries, timed entries, span entries by key, or cover views by sort key. Each
 * companion instance fixes one kind, and each branch casts both arguments to its type, so a null
 * or an argument of another type throws.
 */
package app.sorting

import com.nordadex.vcus.screen.video.edit.cover.CoverView
import ranking.RankIndex
import spans.SpanEntry
import timing.TimedEntry
import util.Comparisons

class SortComparator(@JvmField val kind: Int) : Comparator<Any> {
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            // Shorter arrays first, equal lengths by the first differing byte
            0 -> {
                val left = o1 as ByteArray
                val right = o2 as ByteArray
                if (left.size != right.size) left.size - right.size
                else {
                    for (i in left.indices) {
                        if (left[i] != right[i]) {
                            // Bytes are signed here, so -128 sorts before 127.
                            return left[i] - right[i]
                        }
                    }
                    0
                }
            }
            1 -> RankIndex.Entry.compare(o1 as RankIndex.Entry, o2 as RankIndex.Entry)
            // Earlier timestamp first, ties broken by the entries' natural order
            2 -> {
                val left = o1 as TimedEntry
                val right = o2 as TimedEntry
                // A zero difference means equal timestamps, which fall back to compareTo.
                if (left.timestamp - right.timestamp == 0L) left.compareTo(right)
                else if (left.timestamp < right.timestamp) -1 else 1
            }
            3 -> Comparisons.compareKeys(
                (o1 as SpanEntry).key,
                (o2 as SpanEntry).key
            )

            // Descending by sort key
            else -> {
                // Kind 4 and any other unmatched kind land here; sort keys 5 and 2 put 5 first.
                val first = o1 as CoverView
                val second = o2 as CoverView
                second.sortKey().compareTo(first.sortKey())
            }
        }
    }

    companion object {
        @JvmField val bytes = SortComparator(0)
        @JvmField val ranked = SortComparator(1)
        @JvmField val timed = SortComparator(2)
        @JvmField val span = SortComparator(3)
        @JvmField val ticks = SortComparator(4)
    }

}
