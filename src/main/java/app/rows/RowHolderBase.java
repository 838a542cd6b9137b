/*
 * An immutable holder: the index is fixed when the row holder is made.
 */
package app.rows;

/**
 * Holds the index of one row.
 */
public class RowHolderBase
{
    public final int index;

    public RowHolderBase(int index)
    {
        this.index = index;
    }
}
