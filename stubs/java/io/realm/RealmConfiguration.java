/*
 * Keeps only the file name and migration flag, whereas Realm's build() also settles the directory,
 * the schema version and its other settings.
 */
package io.realm;

/**
 * Stand-in for io.realm.RealmConfiguration (Realm Java, shrunk build whose Builder members are
 * a(name), a() = deleteRealmIfMigrationNeeded, b() = build). Realms of one file name share their
 * data.
 */
public final class RealmConfiguration {
    final String name;
    final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.deleteIfMigrationNeeded = builder.deleteIfMigrationNeeded;
    }

    public String getRealmFileName() {
        return name;
    }

    public static final class Builder {
        private String name = "default.realm";
        private boolean deleteIfMigrationNeeded;

        public Builder() {
            Realm.checkInit();
        }

        /** name(String) */
        public Builder a(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        /** deleteRealmIfMigrationNeeded() */
        public Builder a() {
            this.deleteIfMigrationNeeded = true;
            return this;
        }

        /** build() */
        public RealmConfiguration b() {
            return new RealmConfiguration(this);
        }
    }
}
