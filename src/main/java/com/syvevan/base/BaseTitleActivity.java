/*
 * Adds a title bar to BaseActivity. setLayoutId supplies the shared title layout, and onCreate
 * wires its back button and sets a white status bar. It also keeps the support FragmentManager for
 * subclasses. The public setters write directly into that layout's title, back icon, bar
 * background and right-hand buttons, so they only work once onCreate has set the content view.
 */
package com.syvevan.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.dradafen.iot.R;

/**
 * 带标题头 Activity基类
 */

public abstract class BaseTitleActivity extends BaseActivity {

    public FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after BaseActivity.onCreate, so it replaces the status bar colour set there
        // with white and dark icons.
        setStatusBarColor(R.color.white, true);
        initTitle();
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * 设置状态栏背景色
     *
     * @param colorId
     */
    private void setStatusBarColor(int colorId, boolean isLight) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(colorId), isLight);
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        // The layout must contain iv_title_back. Tapping it behaves like the system back key.
        ImageView back = (ImageView) findViewById(R.id.iv_title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * color goes straight to setTextColor, so it must be a resolved colour value, not a resource
     * id. setTextRightButton treats its colorId the same way.
     */
    public void setTitle(String title, int color) {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(title);
        textView.setTextColor(color);
    }

    public void setBackSrc(int id) {
        ((ImageView) findViewById(R.id.iv_title_back)).setImageResource(id);
    }

    public void setBackVisibility(int visibility) {
        ((ImageView) findViewById(R.id.iv_title_back)).setVisibility(visibility);
    }

    public void setTitleBarColor(int colorId) {
        // isLight defaults to false here, so no light status bar mode is requested.
        this.setTitleBarColor(colorId, false);
    }

    /**
     * colorId is used as a resource id both for the bar background and, via getColor, for the
     * status bar. The underline is hidden whenever a bar colour is set.
     */
    public void setTitleBarColor(int colorId, boolean isLight) {
        ((RelativeLayout) findViewById(R.id.rl_title_bar)).setBackgroundResource(colorId);
        // 设置状态栏颜色
        setStatusBarColor(colorId, isLight);
        // 隐藏标题栏下划线
        findViewById(R.id.v_title_line).setVisibility(View.GONE);
    }

    public void setTextRightButton(String title, int colorId, View.OnClickListener listener) {
        TextView tv_right = ((TextView) findViewById(R.id.tv_title_right));
        tv_right.setText(title);
        tv_right.setTextColor(colorId);
        tv_right.setOnClickListener(listener);
        tv_right.setVisibility(View.VISIBLE);
    }

    public void setImageRightButton(int id, View.OnClickListener listener) {
        ImageView ivRight = ((ImageView) findViewById(R.id.iv_title_right));
        ivRight.setImageResource(id);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_title;
    }
}
