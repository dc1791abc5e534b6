package com.ralterix.android.wmoney.views.divider

/**
 * Where a DefaultDecoration puts its gaps: between the items of a linear list, along its
 * direction, or between the rows and columns of a grid.
 */
enum class DividerOrientation { LIST, GRID }
