/*
 * Keeps the presenter's view of type T, set by setView and nulled by detachView, and scopes the
 * presenter to the given lifecycle owner through BaseScope.
 */
package com.rallelin.basecommom.mvp.persenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.BaseScope;

public class BasePresenter<T> extends BaseScope {

    public Activity activity;
    public T view;


    public BasePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void setView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
