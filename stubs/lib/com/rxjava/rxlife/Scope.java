// Stands in for RxLife's com.rxjava.rxlife.Scope (RxLife is not served): where an ObservableLife
// registers its subscription so that the scope's end disposes it.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {
    /** Called as a subscription starts; the scope disposes it when the scope ends. */
    void onScopeStart(Disposable d);

    /** Called when that subscription has terminated by itself. */
    void onScopeEnd(Disposable d);
}
