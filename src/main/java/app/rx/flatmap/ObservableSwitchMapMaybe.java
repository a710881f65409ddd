/*
 * Applies switchMap to Maybe sources: each upstream value is mapped to a MaybeSource, and only the
 * latest of them may deliver a value downstream. The main observer keeps the current inner in an
 * atomic slot, and each inner reports success, completion or error back to it. A single drain
 * loop, serialized by the AtomicInteger counter, decides what reaches the downstream observer: a
 * ready value, an error, or completion once upstream is done and no inner is pending. Errors are
 * emitted at once, or, with delayErrors, collected and emitted at the end.
 */
package app.rx.flatmap;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.util.AtomicThrowable;

import io.reactivex.functions.Function;

/**
 * Maps each upstream item to a MaybeSource and emits its success value. Only one inner observer is
 * kept at a time, because every new item disposes the one still pending.
 */
public final class ObservableSwitchMapMaybe<T, R> extends Observable<R> {
    public final Observable<T> source;
    public final boolean delayErrors;
    /**
     * Called once per upstream item; a null result is turned into an error by onNext.
     */
    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    public ObservableSwitchMapMaybe(Observable<T> source,
                                Function<? super T, ? extends MaybeSource<? extends R>> mapper,
                                boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    /**
     * On the scalar path the mapped MaybeSource is wrapped with Maybe.wrap and turned into an
     * Observable, so a single scalar value is emitted, or the stream completes empty, without any
     * main observer.
     */
    @Override
    public void subscribeActual(Observer<? super R> observer) {
        // A SwitchMapMaybeMainObserver is attached to the source only when
        // ObservableScalarXMap.tryScalarXMapSubscribe returns false.
        if (!ObservableScalarXMap.tryScalarXMapSubscribe(source, observer, t -> Maybe.wrap(mapper.apply(t)).toObservable())) {
            source.subscribe(new SwitchMapMaybeMainObserver<>(observer, mapper, delayErrors));
        }
    }

    /**
     * The AtomicInteger value counts pending drain requests. 'observers' holds the current inner,
     * null when there is none, or SENTINEL once terminated.
     */
    public static final class SwitchMapMaybeMainObserver<T, R>
            extends AtomicInteger
            implements Observer<T>, Disposable {

        /**
         * Needed only because AtomicInteger is Serializable.
         */
        public static final long serialVersionUID = -5402190102429853762L;

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        public final boolean delayErrors;

        /**
         * Collects upstream and inner errors. After terminate() addThrowable returns false, which
         * is how late errors are told apart and sent to RxJavaPlugins.
         */
        public final AtomicThrowable errors;

        public final AtomicReference<InnerObserver<R>> observers;

        /**
         * Set by onComplete and by onError; drain reads it together with the slot to decide on
         * termination.
         */
        public volatile boolean done;

        /**
         * Set only by dispose; drain checks it at the start of every pass.
         */
        public volatile boolean cancelled;

        /**
         * Assigned once in onSubscribe, then used by dispose, innerError and the mapper-failure
         * path to cancel the source.
         */
        public Disposable upstream;

        // Set once terminated so that no further inner observer gets subscribed.
        public static final InnerObserver<Object> SENTINEL = new InnerObserver<>(null);

        public SwitchMapMaybeMainObserver(Observer<? super R> downstream,
                                      Function<? super T, ? extends MaybeSource<? extends R>> mapper,
                                      boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.observers = new AtomicReference<>();
        }

        /**
         * Called on eager errors and on dispose; the double cast is needed because SENTINEL is
         * typed for Object.
         */
        @SuppressWarnings("unchecked")
        public void disposeInner() {
            // getAndSet leaves SENTINEL in place for good, so onNext stops installing inners.
            // SENTINEL itself is never disposed.
            InnerObserver<R> observer = observers.getAndSet((InnerObserver<R>) (InnerObserver<?>) SENTINEL);
            if (observer != null && observer != SENTINEL) {
                observer.dispose();
            }
        }

        /**
         * Reflects only the cancelled flag, so ending through onError or onComplete does not make
         * this return true.
         */
        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        /**
         * The only place where downstream receives signals. Because one thread at a time runs the
         * loop, downstream onNext, onError and onComplete are never called concurrently.
         */
        public void drain() {
            // Only the caller that moves the counter up from 0 runs the loop. Other callers just
            // increment it so the running loop goes round again.
            if (getAndIncrement() != 0) {
                return;
            }

            final Observer<? super R> downstream = this.downstream;
            final AtomicThrowable errors = this.errors;
            final AtomicReference<InnerObserver<R>> observers = this.observers;

            // Starts at 1 to account for this caller's own increment.
            int missed = 1;

            for (; ; ) {
                if (cancelled) {
                    return;
                }

                // Errors are checked before done, so in eager mode an error wins even when
                // upstream has finished at the same time.
                Throwable ex = errors.get();
                // Without delayErrors the first error is emitted at once, even while an inner is
                // still pending.
                if (ex != null && !delayErrors) {
                    downstream.onError(errors.terminate());
                    return;
                }

                // done is read before the slot. Upstream sends no onNext after it terminates, so
                // once done is seen as true the slot can gain no new inner.
                boolean d = done;
                InnerObserver<R> inner = observers.get();
                // SENTINEL (after a mapper failure) holds no pending inner.
                boolean empty = inner == null || inner == SENTINEL;

                // Termination needs upstream done and no inner pending. With delayErrors, any
                // collected errors are emitted here instead of onComplete.
                if (d && empty) {
                    ex = errors.terminate();
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    return;
                }

                // An inner that has not succeeded yet makes the loop wait. The loop exits only
                // when no drain came in meanwhile, e.g. missed 2 becomes 0 after addAndGet(-2).
                if (empty || inner.item == null) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    // Clearing the slot first stops the same item being emitted twice and lets the
                    // next pass see 'empty' for completion.
                    observers.compareAndSet(inner, null);

                    // Example: items A then B map to Maybes, A's slower. B's onNext disposes A's
                    // inner and installs B's, so only B's value reaches this line; a late success
                    // of A sets A's item, but drain only reads the slot.
                    downstream.onNext(inner.item);
                }
            }
        }

        /**
         * An empty Maybe clears the slot and drains. That completes downstream if upstream is
         * already done; otherwise the stream waits for the next item.
         */
        public void innerComplete(InnerObserver<R> inner) {
            // Only the inner still installed wins the CAS, so a replaced inner that completes
            // changes nothing.
            if (observers.compareAndSet(inner, null)) {
                drain();
            }
        }

        public void innerError(InnerObserver<R> inner, Throwable ex) {
            // Errors from a replaced inner, or arriving after terminate, go to RxJavaPlugins instead
            // of downstream.
            if (observers.compareAndSet(inner, null) && errors.addThrowable(ex)) {
                // With delayErrors the error is only recorded and the stream keeps running. It
                // surfaces when drain finds upstream done and no inner pending.
                if (!delayErrors) {
                    // In eager mode, upstream and the current inner are cancelled before the error
                    // is drained.
                    upstream.dispose();

                    disposeInner();
                }
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void dispose() {
            // cancelled is set first so a concurrent drain returns before emitting.
            cancelled = true;
            upstream.dispose();

            disposeInner();
        }

        /**
         * DisposableHelper.validate rejects a second subscription, so upstream is set once, and
         * downstream receives this object as its Disposable.
         */
        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        /**
         * Completion is held back while an inner is pending; drain emits onComplete only when the
         * slot is empty.
         */
        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable e) {
            // addThrowable fails once errors were terminated, and such late errors go to
            // RxJavaPlugins.
            if (errors.addThrowable(e)) {

                // In eager mode the pending inner is cancelled, so its value can never be emitted
                // after the error.
                if (!delayErrors) {
                    disposeInner();
                }

                // done is set after the error is recorded, so drain sees both.
                done = true;
                drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(T t) {
            // A new item supersedes the pending inner, and that inner's result is dropped if it
            // was not drained yet.
            InnerObserver<R> current = observers.get();
            // Disposing does not clear the slot. The loop below replaces the inner, and that
            // replacement makes later completion or error signals of the old inner fail their CAS.
            if (current != null) {
                current.dispose();
            }

            MaybeSource<? extends R> ms;

            try {
                ms = ObjectHelper.requireNonNull(
                        mapper.apply(t),
                        "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown here instead of being
                // routed downstream.
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                // SENTINEL goes in before onError so no inner can be added after the mapper
                // failed.
                observers.getAndSet((InnerObserver<R>) (InnerObserver<?>) SENTINEL);

                onError(ex);
                return;
            }

            // A fresh inner starts with item null, so drain treats it as pending until its
            // onSuccess.
            InnerObserver<R> nextInner = new InnerObserver<>(this);

            // Retries against concurrent swaps. On SENTINEL it returns and ms is never subscribed.
            for (; ; ) {
                current = observers.get();
                if (current == SENTINEL) {
                    return;
                }
                if (observers.compareAndSet(current, nextInner)) {
                    break;
                }
            }

            // Subscribing after the slot is set means an immediate onSuccess already finds this
            // inner current.
            ms.subscribe(nextInner);
        }

        /**
         * The AtomicReference holds the Maybe's Disposable. DisposableHelper.replace disposes an
         * incoming Disposable when this one is already disposed, so an inner cancelled before
         * onSubscribe still cancels its Maybe.
         */
        public static final class InnerObserver<R>
                extends AtomicReference<Disposable>
                implements MaybeObserver<R> {

            public static final long serialVersionUID = 8042919737683345351L;

            public final SwitchMapMaybeMainObserver<?, R> parent;

            /**
             * Non-null means the Maybe succeeded. It is written before parent.drain reads it.
             */
            public volatile R item;

            public InnerObserver(SwitchMapMaybeMainObserver<?, R> parent) {
                this.parent = parent;
            }

            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.replace(this, d);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            /**
             * The slot is not cleared here; drain clears it when it emits, so a succeeded inner
             * still counts as pending until then.
             */
            @Override
            public void onSuccess(R t) {
                item = t;
                parent.drain();
            }
        }
    }
}
