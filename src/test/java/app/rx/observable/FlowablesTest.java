/*
 * Tests ConnectableFlowable's autoConnect and refCount, and KeyedFlowable, using Published.
 * Published is a connectable whose subscribers attach to a PublishProcessor. Its connect counts
 * each call and hands out a fresh empty Disposable. The tests read connects and connection to see
 * when an operator connects and when it disposes the connection.
 */
package app.rx.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.reactivestreams.Subscriber;

public class FlowablesTest {

    /** Items come from a processor; each connect hands out a new connection. */
    static final class Published extends ConnectableFlowable<Integer> {
        final PublishProcessor<Integer> items = PublishProcessor.create();
        /**
         * Incremented on every connect, so a test can tell whether an operator connected.
         */
        int connects;
        /**
         * Replaced on each connect; tests check isDisposed on the most recent one.
         */
        Disposable connection;

        @Override
        public void connect(Consumer<? super Disposable> consumer) {
            connects++;
            connection = Disposables.empty();
            try {
                // Hands the connection to the operator so it can dispose it later; a checked
                // exception from the consumer is rethrown unchecked.
                consumer.accept(connection);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        protected void subscribeActual(Subscriber<? super Integer> s) {
            // Subscribers attach straight to the processor, so they get items whether or not a
            // connect happened.
            items.subscribe(s);
        }
    }

    @Test
    public void autoConnectConnectsOnTheNthSubscriber() {
        Published p = new Published();
        Flowable<Integer> auto = p.autoConnect(2);
        TestSubscriber<Integer> first = auto.test();
        // Only one of the two required subscribers so far, so no connect yet.
        assertEquals(0, p.connects);
        TestSubscriber<Integer> second = auto.test();
        assertEquals(1, p.connects);
        p.items.onNext(7);
        first.assertValue(7);
        second.assertValue(7);

        // Zero connects at once and gives the flowable itself; connect() returns the connection.
        assertSame(p, p.autoConnect(0));
        // Only the autoConnect(0) call connected again, taking the count from 1 to 2.
        assertEquals(2, p.connects);
        Disposable connection = p.connect();
        // connect() without a consumer returns the same Disposable the consumer was given.
        assertSame(p.connection, connection);
    }

    @Test
    public void refCountDisconnectsAfterTheLastSubscriberAndItsTimeout() {
        Published p = new Published();
        Flowable<Integer> shared = p.refCount();
        TestSubscriber<Integer> first = shared.test();
        TestSubscriber<Integer> second = shared.test();
        assertEquals(1, p.connects);
        first.cancel();
        // The second subscriber still holds the shared connection open.
        assertFalse(p.connection.isDisposed());
        second.cancel();
        assertTrue(p.connection.isDisposed());

        TestScheduler scheduler = new TestScheduler();
        // With a timeout, cancelling the last subscriber only schedules the disconnect on the
        // given scheduler; 100 ms of virtual time must pass before the connection is disposed.
        p.refCount(100, TimeUnit.MILLISECONDS, scheduler).test().cancel();
        assertFalse(p.connection.isDisposed());
        scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        assertTrue(p.connection.isDisposed());
    }

    @Test
    public void refCountNeedsAPositiveSubscriberCount() {
        try {
            new Published().refCount(0);
            throw new AssertionError();
        } catch (IllegalArgumentException e) {
            // The count is checked as soon as refCount is called, before any subscriber arrives.
            assertEquals("subscriberCount > 0 required but it was 0", e.getMessage());
        }
    }

    @Test
    public void keyedFlowableGivesItsKey() {
        KeyedFlowable<String, Integer> keyed = new KeyedFlowable<String, Integer>("room-1") {
            @Override
            protected void subscribeActual(Subscriber<? super Integer> s) {
            }
        };
        assertEquals("room-1", keyed.getKey());
    }
}
