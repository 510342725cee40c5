package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.ShoppingCartActivity;
import com.syvevan.mvp.mall.presenter.MallHomePresenter;
import com.syvevan.mvp.mall.view.BannerImageView;
import com.syvevan.mvp.mall.view.ButtonsGridView;
import com.syvevan.mvp.mall.view.MallDividerView;
import com.syvevan.mvp.mall.view.MallGridView;
import com.syvevan.mvp.mall.view.MallTitleView;
import com.syvevan.mvp.mall.view.SingleImageView;
import com.syvevan.mvp.mall.view.TagImageView;
import com.syvevan.ui.activity.BrowserActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class MallHomeFragment extends BaseFragment implements MallContract.MallHomeView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_mall_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.iv_empty_image)
    ImageView mEmptyImage;
    @BindView(R.id.tv_empty_text)
    TextView mEmptyText;
    @BindView(R.id.tv_empty_button)
    TextView mEmptyButton;

    private TangramEngine mEngine;
    private MallHomePresenter mPresenter;
    private TangramBuilder.InnerBuilder mBuilder;

    /**
     * The arguments Bundle is empty; it is attached so the fragment can be re-created by the
     * system with a non-null arguments object.
     */
    public static MallHomeFragment newInstance() {
        Bundle args = new Bundle();
        MallHomeFragment fragment = new MallHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        mPresenter = new MallHomePresenter(this);
        initTangram();
    }

    /**
     * TangramBuilder.init installs the global image loader and has to run before newInnerBuilder
     * in initViews.
     */
    private void initTangram() {
        TangramBuilder.init(mContext.getApplicationContext(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                // Glide is bound to the application context, so a load is tied to the app rather
                // than to this fragment's lifecycle.
                Glide.with(mContext.getApplicationContext()).load(url).apply(ZkApp.sRequestOptions).into(view);
            }
        }, ImageView.class);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMallHomeIndex();
            }
        });

        mBuilder = TangramBuilder.newInnerBuilder(mContext);

        // Each name here has to match a "type" string that convertData writes into the cell JSON,
        // or that cell cannot be rendered.
        mBuilder.registerCell("bannerImageView", BannerImageView.class);
        mBuilder.registerCell("tagImageView", TagImageView.class);
        mBuilder.registerCell("mallGridView", MallGridView.class);
        mBuilder.registerCell("dividerView", MallDividerView.class);
        mBuilder.registerCell("titleView", MallTitleView.class);
        mBuilder.registerCell("singleImageView", SingleImageView.class);
        mBuilder.registerCell("buttons", ButtonsGridView.class);

        mEngine = mBuilder.build();

        mEngine.addSimpleClickSupport(new SampleClickSupport());
        // The whole page arrives in one response, so the engine never asks for more.
        mEngine.enableAutoLoadMore(false);
        mEngine.bindView(mRecyclerView);
        // Forwards scroll events to the engine so that it can track what is on screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mEngine.onScrolled();
            }
        });

        // Shows the last cached page at once. The empty view is shown only when nothing is cached.
        String data = CacheDiskUtils.getInstance().getString("MallHomeData");
        if (!TextUtils.isEmpty(data)) {
            mEngine.setData(convertData(data));
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void loadData() {
        mPresenter.getMallHomeIndex();
    }

    /**
     * Turns the server's page description into Tangram card JSON, one card per input entry. Any
     * JSONException discards the whole page and returns null.
     */
    private JSONArray convertData(String data) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                JSONObject json = null;

                JSONObject layout = item.optJSONObject("layout");
                int imgWidth = layout.optInt("img_width");
                int imgHeight = layout.optInt("img_height");
                int corner = layout.optInt("corner_radius");
                // Stays 0 unless both sizes are positive, which selects each card's default ratio.
                // Example: 750 × 375 gives 2.0.
                float aspectRatio = 0;
                if (imgWidth > 0 && imgHeight > 0) {
                    aspectRatio = (float) imgWidth / (float) imgHeight;
                }

                JSONArray padding = new JSONArray();
                JSONArray jsonPadding = layout.optJSONArray("padding");
                if (jsonPadding != null) {
                    for (int p = 0; p < jsonPadding.length(); p++) {
                        // Server sizes are converted from px to dp. At density 3, 30 becomes 10.
                        padding.put(ConvertUtils.px2dp(jsonPadding.getInt(p)));
                    }
                }
                int vGap = ConvertUtils.px2dp(layout.optInt("v_gap"));
                int hGap = ConvertUtils.px2dp(layout.optInt("h_gap"));
                String align = layout.optString("align");
                String background = layout.optString("background_color");

                String type = item.optString("type");

                switch (type) {
                    // A GALLERY entry becomes an image carousel.
                    case "GALLERY":
                        json = new JSONObject();
                        json.put("type", "container-banner");

                        JSONArray bannerPadding = new JSONArray();
                        // A banner uses the first padding value on all four sides. Example:
                        // padding [24, 0, 0, 0] at density 3 gives 8 dp on every side.
                        for (int j = 0; j < 4; j++) {
                            bannerPadding.put(padding.optInt(0));
                        }

                        JSONObject body1 = item.optJSONObject("body");
                        int duration = body1.optInt("duration");
                        JSONArray images1 = body1.optJSONArray("images");

                        if (images1 != null) {
                            JSONObject style = new JSONObject();
                            // If no valid image size is given, banner items use a width-to-height
                            // ratio of 2.
                            style.put("itemRatio", aspectRatio > 0 ? aspectRatio : 2);
                            style.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                            style.put("padding", bannerPadding);

                            // Auto-scroll, looping and indicators are used only when there is more
                            // than one image.
                            if (images1.length() > 1) {
                                // duration is in seconds. 3 becomes 3000 ms, and 0 or missing
                                // becomes 5000 ms.
                                style.put("autoScroll", duration > 0 ? duration * 1000 : 5000);
                                style.put("infinite", true);
                                style.put("indicatorImg1", "android.resource://com.syvevan/drawable/ic_banner_selected");
                                style.put("indicatorImg2", "android.resource://com.syvevan/drawable/ic_banner_unselected");
                            } else {
                                style.put("infinite", false);
                            }

                            json.put("style", style);

                            // The server's image objects are edited in place and reused as the
                            // banner items.
                            for (int j = 0; j < images1.length(); j++) {
                                JSONObject image = images1.getJSONObject(j);
                                image.put("type", "bannerImageView")
                                        .put("corner_radius", corner);
                            }

                            json.put("items", images1);
                        }
                        break;
                    case "DIVIDER":
                        json = new JSONObject();
                        json.put("type", "container-oneColumn");

                        JSONObject style2 = new JSONObject();

                        // If no size is given, the divider is a strip 54 times as wide as it is
                        // high.
                        style2.put("aspectRatio", aspectRatio > 0 ? aspectRatio : 54);
                        style2.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        style2.put("padding", padding);

                        json.put("style", style2);

                        JSONArray items2 = new JSONArray();
                        JSONObject body2 = item.optJSONObject("body");
                        body2.put("type", "dividerView")
                                .put("corner_radius", corner);
                        items2.put(body2);

                        json.put("items", items2);

                        break;
                    case "IMAGE":
                        json = new JSONObject();
                        json.put("type", "container-oneColumn");

                        JSONObject style3 = new JSONObject();
                        style3.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        style3.put("padding", padding);

                        json.put("style", style3);

                        JSONArray items3 = new JSONArray();
                        // The whole body object becomes the single image cell.
                        JSONObject body3 = item.optJSONObject("body");
                        body3.put("type", "singleImageView")
                                .put("corner_radius", corner);
                        items3.put(body3);

                        json.put("items", items3);

                        break;
                    case "LIST":
                        json = new JSONObject();

                        // An unlisted viewtype leaves the card without a "type".
                        switch (item.optString("viewtype")) {
                            case "LIST_1":
                                json.put("type", "container-oneColumn");
                                break;
                            case "LIST_2":
                                json.put("type", "container-twoColumn");
                                break;
                            case "LIST_3":
                                json.put("type", "container-threeColumn");
                                break;
                        }

                        JSONObject style4 = new JSONObject();
                        style4.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        style4.put("vGap", vGap);
                        style4.put("hGap", hGap);
                        style4.put("padding", padding);

                        json.put("style", style4);

                        JSONObject body4 = item.optJSONObject("body");
                        String title1 = body4.optString("title");
                        String title_image1 = body4.optString("title_image");

                        if (!TextUtils.isEmpty(title1) || !TextUtils.isEmpty(title_image1)) {
                            JSONObject header = new JSONObject();
                            // The LIST header passes the entry's align value. The ALBUM header
                            // below does not.
                            header.put("type", "titleView")
                                    .put("align", align);
                            if (!TextUtils.isEmpty(title_image1)) {
                                header.put("url", title_image1);
                            }
                            if (!TextUtils.isEmpty(title1)) {
                                header.put("title", title1);
                            }

                            JSONObject headerStyle = new JSONObject();
                            // Header height is one eighth of its width.
                            headerStyle.put("aspectRatio", 8);
                            header.put("style", headerStyle);

                            json.put("header", header);

                        }

                        JSONArray goods = body4.optJSONArray("goods");
                        // Each goods object is edited in place into a grid cell with the shared
                        // corner radius.
                        for (int j = 0; j < goods.length(); j++) {
                            JSONObject good = goods.getJSONObject(j);
                            good.put("type", "mallGridView")
                                    .put("corner_radius", corner);
                        }

                        json.put("items", goods);
                        break;
                    case "ALBUM":
                        json = new JSONObject();

                        switch (item.optString("viewtype")) {
                            case "ALBUM_1":
                                json.put("type", "container-oneColumn");
                                break;
                            case "ALBUM_2":
                                json.put("type", "container-twoColumn");
                                break;
                            case "ALBUM_3":
                                json.put("type", "container-threeColumn");
                                break;
                        }

                        JSONObject style5 = new JSONObject();
                        style5.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        style5.put("vGap", vGap);
                        style5.put("hGap", hGap);
                        style5.put("padding", padding);

                        json.put("style", style5);

                        JSONObject body5 = item.optJSONObject("body");
                        String title2 = body5.optString("title");
                        String title_image2 = body5.optString("title_image");

                        if (!TextUtils.isEmpty(title2) || !TextUtils.isEmpty(title_image2)) {
                            JSONObject header = new JSONObject();
                            header.put("type", "titleView");

                            if (!TextUtils.isEmpty(title_image2)) {
                                header.put("url", title_image2);
                            }

                            if (!TextUtils.isEmpty(title2)) {
                                header.put("title", title2);
                            }

                            JSONObject headerStyle = new JSONObject();
                            headerStyle.put("aspectRatio", 8);
                            header.put("style", headerStyle);

                            json.put("header", header);
                        }

                        // getJSONArray requires "images" here. If it is missing, the catch drops
                        // the whole page.
                        JSONArray images5 = body5.getJSONArray("images");
                        for (int j = 0; j < images5.length(); j++) {
                            JSONObject image = images5.getJSONObject(j);
                            image.put("type", "tagImageView")
                                    .put("corner_radius", corner);
                        }

                        json.put("items", images5);
                        break;
                    case "TAB":
                        json = new JSONObject();
                        json.put("type", "container-oneColumn");

                        JSONObject style6 = new JSONObject();
                        style6.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        style6.put("vGap", vGap);
                        style6.put("hGap", hGap);
                        style6.put("padding", padding);
                        // The TAB card holds one "buttons" cell, which receives the whole body
                        // under "body1".
                        style6.put("indicatorGravity", "center");

                        json.put("style", style6);

                        JSONObject body6 = item.optJSONObject("body");
                        JSONArray items6 = new JSONArray();

                        JSONObject button = new JSONObject();
                        button.put("type", "buttons");
                        button.put("corner_radius", corner);

                        button.put("body1", body6);

                        items6.put(0, button);

                        json.put("items", items6);

                        break;
                }

                if (json != null) {
                    // The card is written at the entry's own index, so output positions follow
                    // input positions. An entry of unknown type leaves its slot empty unless a
                    // later card fills the indexes up to it.
                    jsonArray.put(i, json);
                }

            }
        } catch (JSONException ex) {
            return null;
        }
        return jsonArray;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine's resources together with the fragment.
        mEngine.destroy();
    }

    @OnClick(R.id.iv_shopping_cart)
    public void openShoppingCart() {
        Intent intent = new Intent(mContext, ShoppingCartActivity.class);
        mContext.startActivity(intent);
    }

    private class SampleClickSupport extends SimpleClickSupport {

        public SampleClickSupport() {
            // In optimized mode, Tangram sends every click to defaultClick instead of to per-type
            // methods.
            setOptimizedMode(true);
        }

        @Override
        public void defaultClick(View targetView, BaseCell cell, int type) {
            super.defaultClick(targetView, cell, type);

            String action = cell.extras.optString("action");

            if (!TextUtils.isEmpty(action)) {
                String[] parts = action.split(":", 2);
                if ("goods".equals(parts[0])) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", parts[1]);
                    startActivity(intent);
                } else if ("visit".equals(parts[0])) {
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("title", "活动");
                    intent.putExtra("url", parts[1]);
                    startActivity(intent);
                } else if ("page".equals(parts[0])) {

                }
            } else {
                // A cell without an action but with an id opens that goods item.
                String id = cell.extras.optString("id");
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", id);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void loadHomeIndex(String data) {
        // The new card list replaces the old one, and refresh redraws it.
        mEngine.setData(convertData(data));
        mEngine.refresh();
    }

    @Override
    public void refreshFinish() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView() {
        mEmptyImage.setImageResource(R.mipmap.pic_kongbaiye);
        mEmptyText.setText("当前未上架任何商品");
        mEmptyButton.setText("试试看~");
        // The retry button requests the home page again.
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMallHomeIndex();
            }
        });
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissEmptyView() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mall_home;
    }


}
