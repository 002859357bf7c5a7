// Stands in for RxLife's com.rxjava.rxlife.ObservableLife (RxLife is not served): an Observable
// whose subscription is registered in a Scope and disposed when the scope ends (the owner is
// destroyed), optionally delivering on the Android main thread.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    /** An error without an error consumer goes to RxJavaPlugins, as with Observable.subscribe(onNext). */
    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        scope.onScopeStart(observer);
        source.doFinally(() -> scope.onScopeEnd(observer)).subscribe(observer);
        return observer;
    }
}
