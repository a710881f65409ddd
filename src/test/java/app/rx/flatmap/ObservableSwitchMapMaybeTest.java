/*
 * Checks ObservableSwitchMapMaybe, which maps each source item to a Maybe and keeps only the
 * newest one subscribed. An older inner Maybe is dropped when a new item arrives. The final
 * boolean chooses between failing at the first error and holding errors until the end. Inner
 * Maybes come from a list indexed by the source value, so the test controls when each one
 * succeeds.
 */
package app.rx.flatmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.MaybeSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class ObservableSwitchMapMaybeTest {

    @Test
    public void emitsTheLatestInnerSuccessAndDropsOneStillPending() {
        PublishSubject<Integer> source = PublishSubject.create();
        List<MaybeSubject<String>> inner = List.of(MaybeSubject.create(), MaybeSubject.create());
        // inner::get uses the emitted integer as the index: item 0 maps to the first subject and
        // item 1 to the second.
        TestObserver<String> to = new ObservableSwitchMapMaybe<Integer, String>(source, inner::get, false).test();

        source.onNext(0);
        source.onNext(1);
        // Item 1 switched away from the first Maybe and unsubscribed it, so its later success is
        // ignored.
        assertFalse(inner.get(0).hasObservers());
        inner.get(0).onSuccess("dropped");
        inner.get(1).onSuccess("latest");
        // The stream completes only once both the source and the latest inner Maybe are done.
        source.onComplete();
        to.assertResult("latest");

        // The scalar shortcut: a just() source maps straight to its Maybe.
        new ObservableSwitchMapMaybe<Integer, Integer>(Observable.just(2), v -> Maybe.just(v * 10), false)
                .test().assertResult(20);
    }

    @Test
    public void errorsComeAtOnceOrAtTheEndAsAsked() {
        PublishSubject<Integer> source = PublishSubject.create();
        TestObserver<Integer> eager = new ObservableSwitchMapMaybe<Integer, Integer>(
                source, v -> v < 0 ? Maybe.error(new IOException("bad")) : Maybe.just(v), false).test();
        source.onNext(1);
        source.onNext(-1);
        // With false, the first inner error ends the stream at once, after the value 1, and
        // disposes the source.
        eager.assertFailure(IOException.class, 1);
        assertFalse(source.hasObservers());

        source = PublishSubject.create();
        TestObserver<Integer> delayed = new ObservableSwitchMapMaybe<Integer, Integer>(
                source, v -> v < 0 ? Maybe.error(new IOException("bad")) : Maybe.just(v), true).test();
        source.onNext(-1);
        source.onNext(2);
        // With true, the inner error is held and the source stays subscribed, so 2 is still
        // emitted.
        assertTrue(source.hasObservers());
        source.onError(new IllegalStateException("upstream"));
        // At the end, the held inner error and the upstream error arrive together as one
        // CompositeException, after the value 2.
        delayed.assertFailure(CompositeException.class, 2);

        // A mapper returning null fails the stream, with errors delayed or not.
        new ObservableSwitchMapMaybe<Integer, Integer>(Observable.fromArray(1, 2), v -> null, false)
                .test().assertFailure(NullPointerException.class);
        new ObservableSwitchMapMaybe<Integer, Integer>(Observable.fromArray(1, 2), v -> null, true)
                .test().assertFailure(NullPointerException.class);
    }
}
