/*
 * Shows help articles in two layers inside one activity: HelperFragment fills the container with
 * the list, and a details layout inflated here sits in the same root layout, hidden until
 * showHelpDetails swaps which of the two is visible. The mArticle field, set by showHelpDetails,
 * is what the two feedback buttons read, so they send the id of the article last shown to
 * HelperPresenter, with "1" for useful and "0" for not useful. onBackPressed reverses the
 * visibility swap before it lets the activity close.
 */
package com.syvevan.mvp.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.HelpArticle;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.fragment.HelperFragment;
import com.syvevan.mvp.mine.presenter.HelperPresenter;

/**
 * Help articles: the list fragment, and over it one article with "useful / not useful" buttons.
 * Back from an article returns to the list.
 */
public class HelperActivity extends BaseTitleActivity implements MineContract.HelperDetailsView {

    private View mListView;
    private View mDetailsView;
    private TextView mDetailsTitle;
    private TextView mDetailsContent;
    private HelperPresenter mPresenter;
    private HelpArticle mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("使用帮助");
        mPresenter = new HelperPresenter(this);
        // mListView is the fragment container, so hiding it hides the whole list fragment without
        // removing it from the fragment manager.
        mListView = findViewById(R.id.fragment_container);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_base_layout);
        // Inflated with the root as parent but not attached (false), so its layout params are
        // built for a LinearLayout; it is then appended after the container in the root.
        mDetailsView = getLayoutInflater().inflate(R.layout.layout_helper_details, rootView, false);
        mDetailsView.setVisibility(View.GONE);
        rootView.addView(mDetailsView);
        mDetailsTitle = (TextView) mDetailsView.findViewById(R.id.tv_helper_title);
        mDetailsContent = (TextView) mDetailsView.findViewById(R.id.tv_helper_content);
        mDetailsView.findViewById(R.id.tv_helper_useful).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.postUseful(mArticle.getId(), "1");
            }
        });
        mDetailsView.findViewById(R.id.tv_helper_useless).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.postUseful(mArticle.getId(), "0");
            }
        });
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would put a second list in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, HelperFragment.newInstance());
            transaction.commit();
        }
    }

    /**
     * The title is set as plain text, while the content is read as HTML; a null content becomes an
     * empty string, so Html.fromHtml is only ever given non-null text.
     */
    public void showHelpDetails(HelpArticle helpArticle) {
        mArticle = helpArticle;
        mDetailsTitle.setText(helpArticle.getTitle());
        mDetailsContent.setText(helpArticle.getContent() == null ? "" : Html.fromHtml(helpArticle.getContent()));
        mListView.setVisibility(View.GONE);
        mDetailsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (mDetailsView.getVisibility() == View.VISIBLE) {
            mDetailsView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hands the presenter this activity as the view's Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
