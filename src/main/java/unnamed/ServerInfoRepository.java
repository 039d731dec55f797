/*
 * Stores and reads a single cached ServerInfo record in a Realm database and exposes both
 * operations as DataRequest objects. The static load and save helpers each build a fresh
 * RealmDataSource around the lazily created repository singleton, open a session, work through a
 * Dao for ServerInfo and release the session afterwards. loadServerInfo and saveServerInfo return
 * anonymous BaseDataRequest subclasses. Their synchronous methods call these helpers directly,
 * while the asynchronous ones run them on mExecutor and hand results or RuntimeExceptions to the
 * listener on the UI thread through runOnUiThread. Save truncates before inserting, which lets
 * load fetch the one stored row with selectOne.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.oblatix.ezdatasource.db.Dao;
import com.videogo.pre.model.config.ServerInfo;

public class ServerInfoRepository extends BaseRepository {
    /**
     * Singleton passed to every data source built in load and save; created on first use by
     * getInstance.
     */
    private static ServerInfoRepository instance;

    private ServerInfoRepository() {

    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    private static ServerInfoRepository getInstance() {
        if (instance == null) {
            synchronized (ServerInfoRepository.class) {
                if (instance == null) {
                    instance = new ServerInfoRepository();
                }
            }
        }

        return instance;
    }

    protected static ServerInfo load(){
        // A new data source per call means each load opens and releases its own session;
        // initDbSession has to run before getDbSession is used.
        RealmDataSource dataSource = new RealmDataSource(getInstance());
        dataSource.initDbSession();
        // Release sits in finally, so the session is freed even when dao or selectOne throws; the
        // exception itself still reaches the caller.
        try {
            Dao dao = dataSource.getDbSession().dao(ServerInfo.class);
            // Returns the single ServerInfo row that save leaves behind, cast from the untyped Dao
            // result.
            return (ServerInfo) dao.selectOne();
        } finally {
            dataSource.getDbSession().release();
        }
    }

    /**
     * Replaces the stored ServerInfo inside one transaction and returns null, matching the Void
     * type of the save request.
     */
    private static Void save(ServerInfo serverInfo) {
        RealmDataSource dataSource = new RealmDataSource(getInstance());
        dataSource.initDbSession();
        // The session is initialised and the transaction begun outside the try, so an exception
        // here propagates to the caller instead of triggering a rollback.
        dataSource.getDbSession().beginTransaction();
        try {
            ServerInfo info = serverInfo;
            Dao dao = dataSource.getDbSession().dao(ServerInfo.class);
            // Truncating first leaves the given object as the only stored row, which is what
            // load's selectOne relies on.
            dao.truncate();
            dao.insertOrUpdate(info);

            dataSource.getDbSession().commit();
        } catch (Throwable e) {
            dataSource.getDbSession().rollback();
        } finally {
            // The session is released on every path, after either commit or rollback.
            dataSource.getDbSession().release();
        }
        return null;
    }



    /**
     * 加载本地缓存serverInfo的DataRequest
     */
    public static DataRequest<ServerInfo, RuntimeException> loadServerInfo() {
        // Each call returns a new request object whose local paths read the cache through load;
        // nothing in this request writes to it.
        return new BaseDataRequest() {




            @Override
            public final Object get() throws Throwable {
                // The freshly loaded record, which may be null, is passed through the inherited
                // wrap before being returned.
                return wrap(load());
            }

            @Override
            protected final Object rawLocal(Object localData) {
                // The localData argument is ignored; the record is read again from the database.
                return load();
            }

            @Override
            public final Object remote() throws Throwable {
                // Remote fetching is left entirely to BaseDataRequest's own implementation.
                return super.remote();
            }





            public final ServerInfo fetchRemote() throws RuntimeException {
                // Calling remote() through the generic DataRequest type gives a ServerInfo result
                // and a RuntimeException signature, so asyncRemote only needs to catch
                // RuntimeException.
                return ((DataRequest<ServerInfo, RuntimeException>) this).remote();
            }


            @Override
            public final void asyncRemote(final AsyncListener listener) {
                // The fetch runs on the inherited mExecutor, and both the result and any
                // RuntimeException are delivered on the UI thread. With a null listener the fetch
                // still runs but nothing is reported.
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run () {
                        try {
                            final ServerInfo data = fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                         listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                         listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                }
                );
            }

            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run () {
                        try {
                            final ServerInfo data = load();
                            // Both branches deliver the wrapped value tagged From.LOCAL, so a null
                            // record reaches onResult rather than onError.
                            if (data != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            listener.onResult(wrap(data), From.LOCAL);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            listener.onResult(wrap(data), From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                         listener.onError(e);
                                    }
                                });
                            }
                        }

                       }
                    }
                );
            }

            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                // Flow variant: the loaded record is handed to onLocal, and this override starts
                // no remote stage afterwards.
                mExecutor.execute(new Runnable() {
                                      @Override
                                      public final void run () {
                                          try {
                                              final ServerInfo data = load();
                                              if (listener != null) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public final void run() {
                                                          listener.onLocal(wrap(data));
                                                      }
                                                  });
                                              }
                                          } catch (final RuntimeException e) {
                                              if (listener != null) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public final void run() {
                                                          listener.onError(e);
                                                      }
                                                  });
                                              }
                                          }

                                      }
                                  }
                );
            }


        };
    }

    /**
     * 缓存serverInfo的DataRequest
     */
    public static DataRequest<Void, RuntimeException> saveServerInfo(final ServerInfo serverInfo) {
        // The request captures serverInfo, and every path that writes it goes through the inner
        // save helper below.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                // The Void result of save is discarded and null returned.
                save();
                return null;
            }

            @Override
            protected final Object rawLocal(Object localData) {
                // localData is ignored; the captured serverInfo is what gets written.
                return save();
            }

            public final Void fetchRemote() throws RuntimeException {
                // Same typed call through the generic interface as in the load request, here
                // yielding Void with only RuntimeException to catch.
                return ((DataRequest<Void, RuntimeException>) this).remote();
            }

            @Override
            public final Object remote() throws Throwable {
                return super.remote();
            }

            protected final Void save(){
                // Qualifying with the class name is required: this no-argument save shadows the
                // outer name, so an unqualified save(serverInfo) would not compile.
                return ServerInfoRepository.save(serverInfo);
            }


            @Override
            public final void asyncRemote(final AsyncListener listener) {
                // Same pattern as the load request: the work runs on the executor thread,
                // callbacks run on the UI thread, and nothing is delivered when the listener is
                // null.
                mExecutor.execute(new Runnable() {
                                      @Override
                                      public final void run () {
                                          try {
                                              final Void data = fetchRemote();
                                              if (listener != null) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public final void run() {
                                                          listener.onResult(data, From.REMOTE);
                                                      }
                                                  });
                                              }
                                          } catch (final RuntimeException e) {
                                              if (listener != null) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public final void run() {
                                                          listener.onError(e);
                                                      }
                                                  });
                                              }
                                          }
                                      }
                                  }
                );
            }

            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                                      @Override
                                      public final void run () {

                                              try {
                                                  // The static save swallows its own transaction
                                                  // failures, so onError fires only for
                                                  // RuntimeExceptions raised outside its catch, such
                                                  // as from initDbSession or beginTransaction.
                                                  final Void data = save();
                                                  if (listener != null) {
                                                      runOnUiThread(new Runnable() {
                                                          @Override
                                                          public final void run() {
                                                              // data is null here, since the static save returns
                                                              // null on every completed path.
                                                              listener.onResult(data, From.LOCAL);
                                                          }
                                                      });
                                                  }
                                              } catch (final RuntimeException e) {
                                                  if (listener != null) {
                                                      runOnUiThread(new Runnable() {
                                                          @Override
                                                          public final void run() {
                                                              listener.onError(e);
                                                          }
                                                      });
                                                  }
                                              }

                                      }
                                  }
                );
            }

            @Override
            public final void asyncGet(final AsyncFlowListener listener) {

                mExecutor.execute(new Runnable() {
                                      @Override
                                      public final void run () {

                                              try {
                                                  // The result is unused; onLocal receives a literal
                                                  // null after the save.
                                                  final Void data = save();
                                                  if (listener != null) {
                                                      runOnUiThread(new Runnable() {
                                                          @Override
                                                          public final void run() {
                                                              listener.onLocal(null);
                                                          }
                                                      });
                                                  }
                                              } catch (final RuntimeException e) {
                                                  if (listener != null) {
                                                      runOnUiThread(new Runnable() {
                                                          @Override
                                                          public final void run() {
                                                              listener.onError(e);
                                                          }
                                                      });
                                                  }
                                              }


                                      }
                                  }
                );
            }

        };
    }



}
