/*
 * Gives subclasses the connectable API of RxJava: a subclass implements connect(Consumer) to start
 * the shared upstream and hand the connection's Disposable to the consumer, along with the
 * subscribeActual it inherits from Flowable. The autoConnect and refCount overloads hold no
 * connection logic of their own. Instead they wrap this flowable in the adapter from connectable()
 * and pass it to the library's FlowableAutoConnect and FlowableRefCount operators, with every
 * result sent through RxJavaPlugins.onAssembly.
 */
package app.rx.observable;

import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.util.ConnectConsumer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.BackpressureKind;
import io.reactivex.annotations.BackpressureSupport;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.SchedulerSupport;

import io.reactivex.functions.Consumer;

import io.reactivex.plugins.RxJavaPlugins;

public abstract class ConnectableFlowable<T> extends Flowable<T> {

    public abstract void connect(@NonNull Consumer<? super Disposable> connection);


    @NonNull
    public Flowable<T> autoConnect() {
        // Connects as soon as the first subscriber arrives.
        return autoConnect(1);
    }


    @NonNull
    public Flowable<T> autoConnect(int numberOfSubscribers) {
        // The empty consumer throws away the connection's Disposable, so this overload leaves the
        // caller no handle to cancel the connection.
        return autoConnect(numberOfSubscribers, Functions.emptyConsumer());
    }


    @NonNull
    public Flowable<T> autoConnect(int numberOfSubscribers, @NonNull Consumer<? super Disposable> connection) {
        // A count of zero or less connects right away and returns this flowable itself, passed
        // only through the assembly hook.
        if (numberOfSubscribers <= 0) {
            connect(connection);
            return RxJavaPlugins.onAssembly(this);
        }
        // With numberOfSubscribers 2, nothing is connected until the second subscriber has
        // subscribed.
        return RxJavaPlugins.onAssembly(new FlowableAutoConnect<>(connectable(), numberOfSubscribers, connection));
    }


    /**
     * ConnectConsumer keeps the Disposable it is handed, and this reads it after connect(cc)
     * returns, so the result is non-null only if the subclass calls the consumer before its
     * connect returns.
     */
    public final Disposable connect() {
        ConnectConsumer cc = new ConnectConsumer();
        connect(cc);
        return cc.disposable;
    }


    // The real FlowableAutoConnect/FlowableRefCount take io.reactivex.flowables.ConnectableFlowable:
    // this one hands them this flowable's connect and subscribe.
    private io.reactivex.flowables.ConnectableFlowable<T> connectable() {
        // A new stateless adapter is built on each call, but every adapter forwards to this same
        // flowable's connect and subscribe.
        return new io.reactivex.flowables.ConnectableFlowable<T>() {
            @Override
            public void connect(Consumer<? super Disposable> connection) {
                ConnectableFlowable.this.connect(connection);
            }

            @Override
            protected void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
                // Subscribing goes through the outer flowable's public subscribe, so its hooks and
                // subscribeActual run as for any direct subscriber.
                ConnectableFlowable.this.subscribe(s);
            }
        };
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("none")
    @NonNull
    @CheckReturnValue
    public Flowable<T> refCount() {
        // No timeout: the upstream is disconnected as soon as the last subscriber cancels.
        return RxJavaPlugins.onAssembly(new FlowableRefCount<>(connectable()));
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("custom")
    @CheckReturnValue
    public final Flowable<T> refCount(long timeout, TimeUnit unit,
                                      Scheduler scheduler) {
        return refCount(1, timeout, unit, scheduler);
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("custom")
    @CheckReturnValue
    public final Flowable<T> refCount(int subscriberCount, long timeout, TimeUnit unit,
                                      Scheduler scheduler) {
        // A subscriberCount of 0 or less throws IllegalArgumentException, and a null unit or
        // scheduler throws NullPointerException; the timeout value itself is not checked.
        ObjectHelper.verifyPositive(subscriberCount, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxJavaPlugins.onAssembly(new FlowableRefCount<>(connectable(), subscriberCount, timeout, unit, scheduler));
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("io.reactivex:computation")
    @CheckReturnValue
    public final Flowable<T> refCount(int subscriberCount, long timeout, TimeUnit unit) {
        // Delayed disconnects are run on the computation scheduler.
        return refCount(subscriberCount, timeout, unit, Schedulers.computation());
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("io.reactivex:computation")
    @CheckReturnValue
    public final Flowable<T> refCount(long timeout, TimeUnit unit) {
        return refCount(1, timeout, unit, Schedulers.computation());
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("none")
    @CheckReturnValue
    public final Flowable<T> refCount(int subscriberCount) {
        // A zero-nanosecond timeout means no delay after the last cancel; refCount(3) waits for
        // three subscribers before connecting.
        return refCount(subscriberCount, 0, TimeUnit.NANOSECONDS, Schedulers.single());
    }
}
