/*
 * Offers three buttons for choosing which kind of lock key to add: fingerprint, password or card.
 * Each choice goes to the host activity through NextListener. The listener is taken in onAttach
 * only when the host implements it and dropped in onDetach. Every button method does nothing while
 * the listener is null.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;

public class LockAddKeyFragment extends BaseFragment {


    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_fragment;
    }

    public static LockAddKeyFragment newInstance() {
        return new LockAddKeyFragment();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {

    }

    public void addKeyOfFingerprint() {
        if (nextListener != null) {
            nextListener.gotoAddFingerprintView();
        }
    }

    public void addKeyOfPassword() {
        if (nextListener != null)
            nextListener.gotoAddPasswordView();
    }

    public void addKeyOfCard() {
        if (nextListener != null) {
            nextListener.gotoAddCardView();
        }
    }

    /**
     * This is null before attach, after detach, and whenever the host does not implement
     * NextListener.
     */
    private NextListener nextListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NextListener)
            nextListener = (NextListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        nextListener = null;
    }

    /**
     * The host implements these methods to switch to the screen for each key type; this fragment
     * holds no other state.
     */
    public interface NextListener {

        void gotoAddFingerprintView();

        void gotoAddPasswordView();

        void gotoAddCardView();

    }
}
