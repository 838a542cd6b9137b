package selection

/**
 * Takes part in building a selection statement: prepares the statement and gives the value it
 * selects by.
 */
interface StatementHandler {
    fun prepare(statement: Statement)

    fun currentValue(): String?
}
