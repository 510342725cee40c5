/*
 * Contract for supplying the local keys as an RxJava Observable of lists.
 */
package com.syvevan.data;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

import rx.Observable;

public interface LockSource {

    Observable<ArrayList<LocalKey>> getLocalKeys();
}
