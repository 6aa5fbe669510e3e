// Stand-in for the maker's audio player SDK: makes the data source a player plays.
package com.tencent.qqmusic.mediaplayer.upstream;

public interface IDataSourceFactory {
    IDataSource createDataSource() throws DataSourceException;

    INativeDataSource createNativeDataSource();
}
