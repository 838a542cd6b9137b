/*
 * RowHolderBase subclass that adds a mutable long rowId alongside the int passed to the base
 * constructor.
 */
package app.sqlite;

import app.rows.RowHolderBase;

public final class SqliteRowHolder extends RowHolderBase
{
    public long rowId;

    public SqliteRowHolder(int i)
    {
        super(i);
    }
}
