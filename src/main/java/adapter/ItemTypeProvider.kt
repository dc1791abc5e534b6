package adapter

/** A list item that says which of a list's row types shows it. */
interface ItemTypeProvider {
    /**
     * Items returning the same value are drawn with the same kind of row.
     */
    val itemType: Int
}
