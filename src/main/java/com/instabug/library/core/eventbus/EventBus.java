/*
 * Wraps an RxJava PublishSubject: each posted event goes to every subscriber registered at that
 * moment, and later subscribers never see earlier events. observeEvents narrows the stream to one
 * event class.
 */
package com.instabug.library.core.eventbus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Basic event bus implementation with option to subscribe events.
 */
public class EventBus<T> {
    private final PublishSubject<T> subject;

    protected EventBus() {
        this(PublishSubject.create());
    }

    protected EventBus(PublishSubject<T> subject) {
        this.subject = subject;
    }

    public <E extends T> void post(E t) {
        subject.onNext(t);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subject.subscribe(onNext);
    }

    /**
     * ofType drops events that are not instances of eventType and casts the rest.
     */
    public <E extends T> Observable<E> observeEvents(Class<E> eventType) {
        return subject.ofType(eventType);
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }
}
