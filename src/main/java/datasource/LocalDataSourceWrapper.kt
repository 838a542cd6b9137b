/*
 * Holds a LocalDataSource alongside the FeatureFlags behaviour it inherits unchanged.
 */
package datasource

import featureflags.FeatureFlags
import localdata.LocalDataSource

class LocalDataSourceWrapper(val localDS: LocalDataSource) : FeatureFlags()
