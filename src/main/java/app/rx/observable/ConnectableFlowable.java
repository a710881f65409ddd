package app.rx.observable;

import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;

import java.util.concurrent.TimeUnit;

import reactive.Flowable;
import reactive.Scheduler;

import disposables.Disposable;

import helpers.Consumers;
import helpers.ObjectUtil;

import util.ConnectConsumer;

import schedulers.SchedulerProvider;

import annotations.BackpressureKind;
import annotations.BackpressureSupport;
import annotations.CheckReturn;
import annotations.CheckReturnValue;
import annotations.SchedulerSupport;

import functions.Consumer;

import plugins.PluginHooks;

/**
 * connect(Consumer) hands the connection's Disposable to the given consumer. The other methods
 * build on it.
 */
public abstract class ConnectableFlowable<T> extends Flowable<T> {

    public abstract void connect(@CheckReturn Consumer<? super Disposable> connection);


    @CheckReturn
    public Flowable<T> autoConnect() {
        // Connects once the first subscriber arrives.
        return autoConnect(1);
    }


    @CheckReturn
    public Flowable<T> autoConnect(int numberOfSubscribers) {
        return autoConnect(numberOfSubscribers, Consumers.emptyConsumer());
    }


    @CheckReturn
    public Flowable<T> autoConnect(int numberOfSubscribers, @CheckReturn Consumer<? super Disposable> connection) {
        // A count of zero or less connects right away and returns this flowable itself, passed
        // only through the assembly passthrough hook.
        if (numberOfSubscribers <= 0) {
            connect(connection);
            return PluginHooks.onAssemblyPassthrough(this);
        }
        return PluginHooks.onAssembly(new FlowableAutoConnect<>(this, numberOfSubscribers, connection));
    }


    public final Disposable connect() {
        // cc.disposable is set only if connect calls the consumer before returning. Otherwise null
        // is returned.
        ConnectConsumer cc = new ConnectConsumer();
        connect(cc);
        return cc.disposable;
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("none")
    @CheckReturn
    @CheckReturnValue
    public Flowable<T> refCount() {
        return PluginHooks.onAssembly(new FlowableRefCount<>(this));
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
        // subscriberCount must be positive, and unit and scheduler non-null, all checked before
        // the operator is built. The timeout value itself is not checked.
        ObjectUtil.requirePositive(subscriberCount, "subscriberCount");
        ObjectUtil.requireNonNull(unit, "unit is null");
        ObjectUtil.requireNonNull(scheduler, "scheduler is null");
        return PluginHooks.onAssembly(new FlowableRefCount<>(this, subscriberCount, timeout, unit, scheduler));
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("io.reactivex:computation")
    @CheckReturnValue
    public final Flowable<T> refCount(int subscriberCount, long timeout, TimeUnit unit) {
        return refCount(subscriberCount, timeout, unit, SchedulerProvider.computation());
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("io.reactivex:computation")
    @CheckReturnValue
    public final Flowable<T> refCount(long timeout, TimeUnit unit) {
        return refCount(1, timeout, unit, SchedulerProvider.computation());
    }


    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @SchedulerSupport("none")
    @CheckReturnValue
    public final Flowable<T> refCount(int subscriberCount) {
        // Uses a zero timeout on the single scheduler.
        return refCount(subscriberCount, 0, TimeUnit.NANOSECONDS, SchedulerProvider.single());
    }
}
