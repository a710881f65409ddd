package app.rx.observable;

import io.reactivex.Flowable;

import annotations.NullSafe;

/**
 * A Flowable carrying a fixed key set at construction and returned by getKey.
 */
public abstract class KeyedFlowable<K, T> extends Flowable<T> {
    public final K key;

    public KeyedFlowable(@NullSafe K key) {
        this.key = key;
    }


    @NullSafe
    public K getKey() {
        return key;
    }
}
