package selection

/**
 * A selection statement being built for a query; handlers prepare it before it runs.
 */
interface Statement
