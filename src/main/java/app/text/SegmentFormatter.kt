package app.text

object SegmentFormatter {
    // A segment's value as a plain number, without leading zeros; a segment that is no number
    // gives "" (CommonHelpers then drops its group).
    fun formatSegment(source: String): String = source.toLongOrNull()?.toString() ?: ""
}
