package model

/**
 * A goods category tab: the category's type (1 food, 2 travel, 3 music, 4 video), its name, and
 * whether it is the one selected.
 */
class TabItem(val type: Int, val name: String, var isSelect: Boolean = false)
