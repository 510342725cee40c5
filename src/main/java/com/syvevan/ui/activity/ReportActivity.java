/*
 * Hosts the report form fragment under the title "Report" and adds a "Submit" button in the title
 * bar. The button hands off to the fragment's commitReport, and the corp id, report type and
 * object id come from the launching intent.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ReportFragment;

public class ReportActivity extends BaseTitleActivity {

    private ReportFragment mReportFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("举报");
        setTextRightButton("提交", getResources().getColor(R.color.text_color_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReportFragment.commitReport();
            }
        });

        // On first creation it builds the fragment from the intent extras, with report type 0 if
        // absent. After recreation it reuses the fragment the manager restored, so no duplicate is
        // added and the submit button still has a target.
        if (savedInstanceState == null) {
            mReportFragment = ReportFragment.newInstance(
                    getIntent().getStringExtra("corp_id"),
                    getIntent().getIntExtra("report_type", 0),
                    getIntent().getStringExtra("obj_id"));

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mReportFragment);
            transaction.commit();
        } else {
            mReportFragment = (ReportFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

}
