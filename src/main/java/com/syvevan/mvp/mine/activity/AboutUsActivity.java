/*
 * Inflates the about layout directly into the base class's fragment container instead of adding a
 * fragment, then fills the version label.
 */
package com.syvevan.mvp.mine.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        // With attachToRoot true the layout joins the container at once, so tv_version can be
        // found next; a version name 1.2.0 shows as v1.2.0.
        getLayoutInflater().inflate(R.layout.layout_about_us, (ViewGroup) findViewById(R.id.fragment_container), true);
        ((TextView) findViewById(R.id.tv_version)).setText("v" + AppUtils.getAppVersionName());
    }
}
