/*
 * A Flowable carrying a fixed, possibly null key, chosen at construction and read through key or
 * getKey().
 */
package app.rx.observable;

import io.reactivex.Flowable;

import io.reactivex.annotations.Nullable;

public abstract class KeyedFlowable<K, T> extends Flowable<T> {
    public final K key;

    public KeyedFlowable(@Nullable K key) {
        this.key = key;
    }


    @Nullable
    public K getKey() {
        return key;
    }
}
