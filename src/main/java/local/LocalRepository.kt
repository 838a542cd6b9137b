package local

import localdata.LocalDataSource

/**
 * The tile screen's local data source; the component builds it without the database it is
 * offered.
 */
class LocalRepository : LocalDataSource
