/*
 * Turns a mall home-page description, given as a JSON array string, into Tangram card JSON and
 * shows it in a RecyclerView driven by a Tangram engine. initData creates the presenter and
 * registers a Glide image loader with Tangram. initViews builds the engine with this fragment's
 * cell views, binds it to the list, and shows the disk-cached page or the empty view. loadData,
 * pull-to-refresh and the empty view's button ask the presenter for fresh data, which comes back
 * through loadHomeIndex. convertData maps each source entry by its "type" to a container card
 * whose item "type" strings must match the names registered with the builder, and cell clicks open
 * goods details or a browser page from the cell's "action" or "id".
 */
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

    /**
     * Built in initViews and released in onDestroy; both the cached page and loadHomeIndex feed
     * their converted cards into it.
     */
    private TangramEngine mEngine;
    private MallHomePresenter mPresenter;
    private TangramBuilder.InnerBuilder mBuilder;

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

    private void initTangram() {
        // Sets Tangram's global image loading: every image view inside a cell is filled by Glide
        // with the app's shared request options, and the ImageView class argument tells Tangram
        // which view type this setter handles.
        TangramBuilder.init(mContext.getApplicationContext(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                Glide.with(mContext.getApplicationContext()).load(url).apply(ZkApp.sRequestOptions).into(view);
            }
        }, ImageView.class);
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // A pull-to-refresh gesture repeats the same request as loadData; the spinner it starts is
        // stopped through refreshFinish.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMallHomeIndex();
            }
        });

        mBuilder = TangramBuilder.newInnerBuilder(mContext);

        // Each name registered here is an item "type" written by convertData, so the two sides
        // must change together for a card's items to find their view class.
        mBuilder.registerCell("bannerImageView", BannerImageView.class);
        mBuilder.registerCell("tagImageView", TagImageView.class);
        mBuilder.registerCell("mallGridView", MallGridView.class);
        mBuilder.registerCell("dividerView", MallDividerView.class);
        mBuilder.registerCell("titleView", MallTitleView.class);
        mBuilder.registerCell("singleImageView", SingleImageView.class);
        mBuilder.registerCell("buttons", ButtonsGridView.class);

        mEngine = mBuilder.build();

        // With optimized click support every cell click reaches defaultClick below, and with auto
        // load-more off the engine never asks for further pages on its own.
        mEngine.addSimpleClickSupport(new SampleClickSupport());
        mEngine.enableAutoLoadMore(false);
        mEngine.bindView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mEngine.onScrolled();
            }
        });

        // A page string cached under "MallHomeData" is rendered straight away, so the list is not
        // blank while loadData fetches; with no cached string the empty view is shown instead.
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
     * Builds a new array of Tangram cards, one for each source entry of type GALLERY, DIVIDER,
     * IMAGE, LIST, ALBUM or TAB, each at the same index as its source entry; entries of other
     * types produce no card. Source objects such as gallery images, goods and bodies are changed
     * in place and reused as cell data, gaining a "type" and a "corner_radius". Any JSONException,
     * for example an array element that is not an object, makes the whole method return null
     * rather than a partial result.
     */
    private JSONArray convertData(String data) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                JSONObject json = null;

                // Layout sizes are read with optInt, so missing keys count as 0. The aspect ratio
                // is width over height only when both are positive, e.g. 750 by 375 gives 2.0;
                // otherwise it stays 0 and each card type applies its own default below.
                JSONObject layout = item.optJSONObject("layout");
                int imgWidth = layout.optInt("img_width");
                int imgHeight = layout.optInt("img_height");
                int corner = layout.optInt("corner_radius");
                float aspectRatio = 0;
                if (imgWidth > 0 && imgHeight > 0) {
                    aspectRatio = (float) imgWidth / (float) imgHeight;
                }

                // Each padding value is converted from px to dp in its given order; a missing
                // padding array leaves this list empty. The gaps below get the same conversion and
                // are 0 when absent.
                JSONArray padding = new JSONArray();
                JSONArray jsonPadding = layout.optJSONArray("padding");
                if (jsonPadding != null) {
                    for (int p = 0; p < jsonPadding.length(); p++) {
                        padding.put(ConvertUtils.px2dp(jsonPadding.getInt(p)));
                    }
                }
                int vGap = ConvertUtils.px2dp(layout.optInt("v_gap"));
                int hGap = ConvertUtils.px2dp(layout.optInt("h_gap"));
                String align = layout.optString("align");
                String background = layout.optString("background_color");

                String type = item.optString("type");

                switch (type) {
                    // GALLERY becomes a banner container whose padding is the first converted
                    // padding value repeated on all four sides, e.g. converted padding [6, 10]
                    // gives [6, 6, 6, 6]; optInt gives 0 when there is no padding at all.
                    case "GALLERY":
                        json = new JSONObject();
                        json.put("type", "container-banner");

                        JSONArray bannerPadding = new JSONArray();
                        for (int j = 0; j < 4; j++) {
                            bannerPadding.put(padding.optInt(0));
                        }

                        JSONObject galleryBody = item.optJSONObject("body");
                        int duration = galleryBody.optInt("duration");
                        JSONArray galleryImages = galleryBody.optJSONArray("images");

                        // Without an images array the banner card keeps only its type, with no
                        // style and no items.
                        if (galleryImages != null) {
                            JSONObject style = new JSONObject();
                            // itemRatio falls back to 2, width twice the height, when the layout
                            // gives no image size; an empty background colour falls back to
                            // "#F5F8FA", as in every card type below.
                            style.put("itemRatio", aspectRatio > 0 ? aspectRatio : 2);
                            style.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                            style.put("padding", bannerPadding);

                            // Only banners with more than one image scroll and loop: duration is
                            // in seconds and becomes milliseconds, e.g. 3 gives 3000, while 0 or
                            // missing gives 5000. A single image gets no auto-scroll and no
                            // looping.
                            if (galleryImages.length() > 1) {
                                style.put("autoScroll", duration > 0 ? duration * 1000 : 5000);
                                style.put("infinite", true);
                                style.put("indicatorImg1", "android.resource://com.syvevan/drawable/ic_banner_selected");
                                style.put("indicatorImg2", "android.resource://com.syvevan/drawable/ic_banner_unselected");
                            } else {
                                style.put("infinite", false);
                            }

                            json.put("style", style);

                            // Each image object becomes a bannerImageView cell carrying the
                            // layout's corner radius.
                            for (int j = 0; j < galleryImages.length(); j++) {
                                JSONObject image = galleryImages.getJSONObject(j);
                                image.put("type", "bannerImageView")
                                        .put("corner_radius", corner);
                            }

                            json.put("items", galleryImages);
                        }
                        break;
                    // DIVIDER becomes a one-column card sized by aspectRatio; without image sizes
                    // the ratio defaults to 54, so the card's width is 54 times its height.
                    case "DIVIDER":
                        json = new JSONObject();
                        json.put("type", "container-oneColumn");

                        JSONObject dividerStyle = new JSONObject();

                        dividerStyle.put("aspectRatio", aspectRatio > 0 ? aspectRatio : 54);
                        dividerStyle.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        dividerStyle.put("padding", padding);

                        json.put("style", dividerStyle);

                        JSONArray dividerItems = new JSONArray();
                        // The whole body object becomes the card's single dividerView cell.
                        JSONObject dividerBody = item.optJSONObject("body");
                        dividerBody.put("type", "dividerView")
                                .put("corner_radius", corner);
                        dividerItems.put(dividerBody);

                        json.put("items", dividerItems);

                        break;
                    // IMAGE wraps its body as one singleImageView cell; unlike DIVIDER it sets no
                    // aspectRatio.
                    case "IMAGE":
                        json = new JSONObject();
                        json.put("type", "container-oneColumn");

                        JSONObject imageStyle = new JSONObject();
                        imageStyle.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        imageStyle.put("padding", padding);

                        json.put("style", imageStyle);

                        JSONArray imageItems = new JSONArray();
                        JSONObject imageBody = item.optJSONObject("body");
                        imageBody.put("type", "singleImageView")
                                .put("corner_radius", corner);
                        imageItems.put(imageBody);

                        json.put("items", imageItems);

                        break;
                    // LIST picks one, two or three columns from viewtype; any other viewtype
                    // leaves the card without a "type" key.
                    case "LIST":
                        json = new JSONObject();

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

                        JSONObject listStyle = new JSONObject();
                        listStyle.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        listStyle.put("vGap", vGap);
                        listStyle.put("hGap", hGap);
                        listStyle.put("padding", padding);

                        json.put("style", listStyle);

                        JSONObject listBody = item.optJSONObject("body");
                        String listTitle = listBody.optString("title");
                        String listTitleImage = listBody.optString("title_image");

                        // A titleView header is added only when the body has a title, a title
                        // image, or both; it carries the layout's align value and a fixed aspect
                        // ratio of 8, so its width is eight times its height.
                        if (!TextUtils.isEmpty(listTitle) || !TextUtils.isEmpty(listTitleImage)) {
                            JSONObject header = new JSONObject();
                            header.put("type", "titleView")
                                    .put("align", align);
                            if (!TextUtils.isEmpty(listTitleImage)) {
                                header.put("url", listTitleImage);
                            }
                            if (!TextUtils.isEmpty(listTitle)) {
                                header.put("title", listTitle);
                            }

                            JSONObject headerStyle = new JSONObject();
                            headerStyle.put("aspectRatio", 8);
                            header.put("style", headerStyle);

                            json.put("header", header);

                        }

                        // Each goods object becomes a mallGridView cell; its fields, such as
                        // "action" or "id", are what defaultClick later reads from cell.extras.
                        JSONArray goods = listBody.optJSONArray("goods");
                        for (int j = 0; j < goods.length(); j++) {
                            JSONObject good = goods.getJSONObject(j);
                            good.put("type", "mallGridView")
                                    .put("corner_radius", corner);
                        }

                        json.put("items", goods);
                        break;
                    // ALBUM mirrors LIST, but its header has no align value and its images become
                    // tagImageView cells.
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

                        JSONObject albumStyle = new JSONObject();
                        albumStyle.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        albumStyle.put("vGap", vGap);
                        albumStyle.put("hGap", hGap);
                        albumStyle.put("padding", padding);

                        json.put("style", albumStyle);

                        JSONObject albumBody = item.optJSONObject("body");
                        String albumTitle = albumBody.optString("title");
                        String albumTitleImage = albumBody.optString("title_image");

                        if (!TextUtils.isEmpty(albumTitle) || !TextUtils.isEmpty(albumTitleImage)) {
                            JSONObject header = new JSONObject();
                            header.put("type", "titleView");

                            if (!TextUtils.isEmpty(albumTitleImage)) {
                                header.put("url", albumTitleImage);
                            }

                            if (!TextUtils.isEmpty(albumTitle)) {
                                header.put("title", albumTitle);
                            }

                            JSONObject headerStyle = new JSONObject();
                            headerStyle.put("aspectRatio", 8);
                            header.put("style", headerStyle);

                            json.put("header", header);
                        }

                        // getJSONArray throws when "images" is missing, and the catch below turns
                        // that into a null result for the whole page.
                        JSONArray albumImages = albumBody.getJSONArray("images");
                        for (int j = 0; j < albumImages.length(); j++) {
                            JSONObject image = albumImages.getJSONObject(j);
                            image.put("type", "tagImageView")
                                    .put("corner_radius", corner);
                        }

                        json.put("items", albumImages);
                        break;
                    // TAB becomes a one-column card holding one buttons cell, with the entire
                    // source body nested under "body1" and the indicator gravity fixed to center.
                    case "TAB":
                        json = new JSONObject();
                        json.put("type", "container-oneColumn");

                        JSONObject tabStyle = new JSONObject();
                        tabStyle.put("bgColor", TextUtils.isEmpty(background) ? "#F5F8FA" : background);
                        tabStyle.put("vGap", vGap);
                        tabStyle.put("hGap", hGap);
                        tabStyle.put("padding", padding);
                        tabStyle.put("indicatorGravity", "center");

                        json.put("style", tabStyle);

                        JSONObject tabBody = item.optJSONObject("body");
                        JSONArray tabItems = new JSONArray();

                        JSONObject button = new JSONObject();
                        button.put("type", "buttons");
                        button.put("corner_radius", corner);

                        button.put("body1", tabBody);

                        tabItems.put(0, button);

                        json.put("items", tabItems);

                        break;
                }

                // Cards are stored at the source index i, so each card's position matches its
                // source entry even when an earlier entry produced no card.
                if (json != null) {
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
        // Releases the Tangram engine built in initViews.
        mEngine.destroy();
    }

    /**
     * Attached to the shopping-cart icon by MallHomeFragment_ViewBinding.
     */
    @OnClick(R.id.iv_shopping_cart)
    public void openShoppingCart() {
        Intent intent = new Intent(mContext, ShoppingCartActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Optimized mode sends every click straight to defaultClick instead of looking up click
     * methods for each cell type.
     */
    private class SampleClickSupport extends SimpleClickSupport {

        public SampleClickSupport() {
            setOptimizedMode(true);
        }

        @Override
        public void defaultClick(View targetView, BaseCell cell, int type) {
            super.defaultClick(targetView, cell, type);

            // An "action" string takes priority over "id". It is split once at the first colon,
            // e.g. "goods:1024" opens goods details with goods_id "1024", and for "visit"
            // everything after the first colon, further colons included, becomes the browser URL.
            // Other prefixes start no activity.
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
                // A cell with no action but a non-empty id opens the details of the goods with
                // that id.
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
        mEngine.setData(convertData(data));
        mEngine.refresh();
    }

    @Override
    public void refreshFinish() {
        // Stops the spinner started by the pull-to-refresh gesture set up in initViews.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView() {
        mEmptyImage.setImageResource(R.mipmap.pic_kongbaiye);
        mEmptyText.setText("当前未上架任何商品");
        mEmptyButton.setText("试试看~");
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
