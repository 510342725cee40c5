// Stand-in for LoadSir: one load state page (loading, empty, error...), shown from its layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state's page. */
    protected abstract int onCreateView();

    /** A tap on the page; true when the callback handled it, else the reload listener is called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View createView(final Context context, ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(context, v) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }
}
