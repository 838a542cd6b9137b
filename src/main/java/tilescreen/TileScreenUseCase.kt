package tilescreen

import datasource.LocalDataSourceWrapper

/**
 * Use case behind the tile screen's view model: it holds the local data source the tile screen
 * reads from.
 */
class TileScreenUseCase(val localDataSourceWrapper: LocalDataSourceWrapper)
