package io.realm;

/**
 * Stand-in for io.realm.ProxyState (Realm Java): the state of a managed model object.
 */
public final class ProxyState<E extends RealmModel> {
    /**
     * Only the model is kept here; Realm Java's ProxyState also holds the object's Realm and row.
     */
    private final E model;

    public ProxyState(E model) {
        this.model = model;
    }

    public E getModel() {
        return model;
    }
}
