/*
 * Serves the locally stored keys as an RxJava stream from one shared instance. It reaches the
 * application's EdenApi through the context it currently holds.
 */
package com.syvevan.data;

import android.content.Context;

import com.brarolia.library.EdenApi;
import com.brarolia.library.module.LocalKey;
import com.syvevan.ZkApp;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func0;

public class LockRepository implements LockSource {

    private static LockRepository INSTANCE = null;

    private Context mContext;

    /**
     * Creates the instance on the first call. Later calls only replace its context, so reads use
     * the most recent caller's context.
     */
    public static LockRepository getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LockRepository(context);
        } else {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    private LockRepository(Context context) {
        mContext = context;
    }

    private EdenApi getEdenApi(){
        // The application context must be a ZkApp, otherwise this cast throws ClassCastException.
        return ((ZkApp) mContext.getApplicationContext()).getEdenApi();
    }

    @Override
    public Observable<ArrayList<LocalKey>> getLocalKeys() {
        // defer delays the EdenApi read until subscription, so each subscriber gets a list read at
        // that moment.
        return Observable.defer(new Func0<Observable<ArrayList<LocalKey>>>() {
            @Override
            public Observable<ArrayList<LocalKey>> call() {
                return Observable.just(getEdenApi().getLocalKeys());
            }
        });
    }
}
