package com.oblatix.ezdatasource;

/**
 * Base of the repositories; their data sources are built bound to one.
 */
public abstract class BaseRepository {
    protected BaseRepository() {
    }
}
