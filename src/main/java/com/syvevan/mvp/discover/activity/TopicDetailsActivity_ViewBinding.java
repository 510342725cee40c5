/*
 * Connects the annotated view fields and the two click handlers of TopicDetailsActivity to views
 * in its layout, and undoes this in unbind. The one-argument constructor binds against the
 * window's decor view. The two-argument form finds each required view by id, casts it to the
 * field's type, and attaches debouncing click listeners that call back and answerTopic. unbind
 * clears the fields and detaches the stored listener views, and a second call throws.
 */
package com.syvevan.mvp.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private TopicDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener from the back button view.
     */
    private View view2131297126;

    private View view2131298678;

    @UiThread
    public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailsActivity_ViewBinding(final TopicDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Butterknife's required lookups throw, naming the quoted field or method, when an id is
        // missing from the layout, so the layout must contain every one of these views.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mFloatBack = Utils.findRequiredViewAsType(source, R.id.iv_float_back, "field 'mFloatBack'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_topic_comments, "field 'mRecyclerView'", RecyclerView.class);
        target.mTopicAnswer = Utils.findRequiredViewAsType(source, R.id.et_topic_answer, "field 'mTopicAnswer'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'back'");
        view2131297126 = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // rapid taps do not run the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topic_answer, "method 'answerTopic'");
        view2131298678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.answerTopic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mFloatBack = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTopicAnswer = null;

        // Detaching the listeners releases their references to the activity before the stored
        // views are cleared.
        view2131297126.setOnClickListener(null);
        view2131297126 = null;
        view2131298678.setOnClickListener(null);
        view2131298678 = null;
    }
}
