/*
 * Holds the repository it was built for, fixed at construction, so subclasses can reach it through
 * getRepository.
 */
package com.oblatix.ezdatasource;

/**
 * A source of data (remote API or database) that works for one repository.
 */
public abstract class BaseDataSource {
    private final BaseRepository mRepository;

    public BaseDataSource(BaseRepository repository) {
        mRepository = repository;
    }

    public BaseRepository getRepository() {
        return mRepository;
    }
}
