// Stand-in for LoadSir: shows either a registered view or one of its state pages in the view's place.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {

    private final FrameLayout mLoadLayout;
    private final View mContent;
    private final List<Callback> mCallbacks;
    private final Callback.OnReloadListener mListener;
    private View mStateView;

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener listener) {
        this.mContent = target;
        this.mCallbacks = callbacks;
        this.mListener = listener;
        this.mLoadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(mLoadLayout, index, params);
        }
        mLoadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getLoadLayout() {
        return mLoadLayout;
    }

    public void showSuccess() {
        removeState();
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the calling thread, while LoadSir posts the switch to the main thread when it is
     * called from another thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        for (Callback each : mCallbacks) {
            if (each.getClass() == callback) {
                removeState();
                mStateView = each.createView(mLoadLayout.getContext(), mLoadLayout, mListener);
                mLoadLayout.addView(mStateView);
                mContent.setVisibility(View.INVISIBLE);
                return;
            }
        }
        throw new IllegalArgumentException("LoadSir has no callback " + callback.getName());
    }

    private void removeState() {
        if (mStateView != null) {
            mLoadLayout.removeView(mStateView);
            mStateView = null;
        }
    }
}
