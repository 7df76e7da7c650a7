package com.nordadex.vcus.model.util

import android.database.MatrixCursor

/**
 * A cursor with no columns and no rows, handed back by VcusDatabase when a query fails.
 */
class EmptyCursor : MatrixCursor(arrayOf())
