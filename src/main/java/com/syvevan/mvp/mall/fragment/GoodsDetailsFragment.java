/*
 * Shows one product's details and turns the shopper's chosen spec and quantity into a single order
 * line. initData reads the goods id and creates the presenter and the OrderGoods. loadData asks
 * the presenter for details, which arrive through loadGoodsDetails or, on failure, showEmptyLayout
 * with a retry button. A SelectGoodsEvent on EventBus, received only while the fragment is
 * resumed, copies spec, quantity and price into mOrderGoods. Depending on the event type it then
 * stops, saves the line to the cart database, or opens order confirmation. The add-to-cart and buy
 * buttons open the spec dialog until a spec has been chosen.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.dao.OrderGoodsDao;
import com.syvevan.entity.Goods;
import com.syvevan.entity.OrderGoods;
import com.syvevan.event.SelectGoodsEvent;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.activity.ConfirmOrderActivity;
import com.syvevan.mvp.mall.adapter.ImagePagerAdapter;
import com.syvevan.mvp.mall.presenter.GoodsDetailsPresenter;
import com.syvevan.mvp.mall.view.GoodsSelectorDialog;
import com.syvevan.ui.activity.ViewPhotoActivity;
import com.syvevan.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, MallContract.GoodsDetailsView {

    ViewPager mViewPager;
    TextView mIndicator;
    TextView mGoodsName;
    TextView mGoodsBrief;
    TextView mGoodsPrice;
    TextView mSpecTitle;
    TextView mGoodsSpec;
    LinearLayout mGoodsDetails;
    LinearLayout mEmptyLayout;
    ImageView mEmptyImage;
    TextView mEmptyText;
    TextView mEmptyButton;

    /**
     * Created only in loadGoodsDetails, so it stays null until details load, and every caller
     * checks it first.
     */
    public GoodsSelectorDialog mGoodsSelectorDialog;

    private GoodsDetailsPresenter mPresenter;
    /**
     * Image URLs used by both the pager adapter and the photo viewer; it is filled in place and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<String> mGoodsImages = new ArrayList<>();

    private ImagePagerAdapter mAdapter;

    private Goods mGoods;

    private String mGoodsId;

    /**
     * The one order line being built: goods id from initData, name from loadGoodsDetails, spec
     * fields from selectSpec. An empty spec id means no spec has been chosen yet.
     */
    private OrderGoods mOrderGoods;

    /**
     * The id travels in the arguments bundle, so getArguments still returns it when the system
     * re-creates the fragment.
     */
    public static GoodsDetailsFragment newInstance(String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsId);
        GoodsDetailsFragment goodsDetailsFragment = new GoodsDetailsFragment();
        goodsDetailsFragment.setArguments(bundle);
        return goodsDetailsFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_goods_details;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mGoodsId = getArguments().getString("goods_id");
            mPresenter = new GoodsDetailsPresenter(this);
            mOrderGoods = new OrderGoods(mGoodsId);
        } else {
            // Without arguments there is no goods id, so a toast is shown and the hosting activity
            // is closed.
            ToastUtils.showShort("该商品已下架");
            mContext.finish();
        }
    }

    @Override
    protected void initViews() {
        initEmptyLayout();
        mAdapter = new ImagePagerAdapter(mGoodsImages);
        mAdapter.setItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The viewer gets both the tapped index and the full URL list so it can open on
                // the same image.
                Intent intent = new Intent(mContext, ViewPhotoActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("photos", mGoodsImages);
                mContext.startActivity(intent);
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initEmptyLayout() {
        mEmptyImage.setImageResource(R.drawable.image_empty_404);
        mEmptyText.setText("网络不给力\n请检查网络设置或稍后重试");
        mEmptyButton.setText("重新加载");
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request as loadData with the stored goods id.
                mPresenter.getGoodsDetails(mGoodsId);
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getGoodsDetails(mGoodsId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so the third of five images shows "3/5".
        mIndicator.setText((position + 1) + "/" + mGoodsImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void loadGoodsDetails(Goods goods) {
        // No goods means nothing can be shown, so the screen closes instead of leaving empty
        // views.
        if (goods == null) {
            ToastUtils.showShort("商品详情获取失败");
            mContext.finish();
            return;
        }
        mGoods = goods;
        mOrderGoods.setGoodsName(goods.getName());
        // A null image list is skipped, leaving the pager with whatever the list already holds.
        if (goods.getImages() != null) {
            for (Goods.GoodsImage image : goods.getImages()) {
                mGoodsImages.add(image.getSrc());
            }
        }
        mAdapter.notifyDataSetChanged();
        // ViewPager does not call onPageSelected for the first page, so the indicator is set here.
        mIndicator.setText("1/" + mGoodsImages.size());

        mGoodsName.setText(goods.getName());
        mGoodsBrief.setText(goods.getBrief());
        mGoodsPrice.setText(StringUtils.formatPrice(goods.getPrice()));

        // The dialog is built from the loaded goods, so a spec can only be picked after details
        // arrive.
        mGoodsSelectorDialog = new GoodsSelectorDialog(mContext, goods);

        if (goods.getDetail() != null) {
            // This calls the private overload that takes the detail item list, not this method
            // again.
            loadGoodsDetails(goods.getDetail());
        }

        // Hidden on every successful load, including one started from the retry button.
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void loadGoodsDetails(ArrayList<Goods.GoodsDetailItem> details) {
        for (Goods.GoodsDetailItem item : details) {
            // only image items (type 1) are rendered
            switch (item.getType()) {
                case 1:
                    loadImage(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The image fills the width, and adjustViewBounds sets the height from its aspect ratio; the
     * grey background shows until Glide finishes loading the URL.
     */
    private void loadImage(Goods.GoodsDetailItem item) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setBackgroundColor(Color.parseColor("#F5F6F9"));
        Glide.with(mContext).load(item.getImage().getSrc()).into(imageView);
        mGoodsDetails.addView(imageView);
    }

    private void loadText(Goods.GoodsDetailItem item) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        textView.setText(item.getContent());
        mGoodsDetails.addView(textView);
    }

    public void selectGoodsSpec() {
        if (mGoodsSelectorDialog != null) {
            mGoodsSelectorDialog.show();
            // The button label is set after show, on the dialog that is now on screen.
            mGoodsSelectorDialog.setSureText("确认");
        }
    }

    public void addGoodsInCart() {
        // With no spec chosen, the dialog opens with the add-to-cart label so the choice can be
        // made there. Otherwise the stored spec and quantity are saved directly.
        if (TextUtils.isEmpty(mOrderGoods.getSpecId())) {
            if (mGoodsSelectorDialog != null) {
                mGoodsSelectorDialog.show();
                mGoodsSelectorDialog.setSureText("确认加入");
            }
        } else {
            addToShoppingCart();
            ToastUtils.showShort("已添加至购物车");
        }
    }

    public void buyNow() {
        // Same gate as adding to the cart: a spec must be chosen before the confirm screen can
        // open.
        if (TextUtils.isEmpty(mOrderGoods.getSpecId())) {
            if (mGoodsSelectorDialog != null) {
                mGoodsSelectorDialog.show();
                mGoodsSelectorDialog.setSureText("立即购买");
            }
        } else {
            openConfirmOrder();
        }
    }

    public void customerService() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows onResume and onPause, so events posted while paused never reach
        // this fragment. The isRegistered check matters because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it updates the price and spec views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectSpec(SelectGoodsEvent event) {
        Goods.GoodsSpec spec = event.goodsSpec;
        mGoodsPrice.setText(StringUtils.formatPrice(spec.getPrice()));
        int quantity = event.quantity;
        mSpecTitle.setText("已选");
        // For example, spec "Red" with quantity 2 shows "Red x 2".
        mGoodsSpec.setText(String.valueOf(spec.getName() + " x " + quantity));
        mOrderGoods.setSpecId(spec.getId());
        mOrderGoods.setSpecName(spec.getName());
        mOrderGoods.setSpecPrice(spec.getPrice());
        mOrderGoods.setQuantity(quantity);
        // The spec's own thumbnail is preferred, and the goods thumbnail is used when the spec has
        // none.
        if (!TextUtils.isEmpty(spec.getThumbnail())) {
            mOrderGoods.setThumbnail(spec.getThumbnail());
        } else {
            mOrderGoods.setThumbnail(mGoods.getThumbnail());
        }
        // Total is unit price times quantity, for example 10 x 3 = 30.
        mOrderGoods.setTotalPrice(spec.getPrice() * quantity);
        // Type 1 only records the choice, type 2 also saves it to the cart, and type 3 also opens
        // order confirmation.
        switch (event.type) {
            case 1:
                break;
            case 2:
                addToShoppingCart();
                ToastUtils.showShort("已添加至购物车");
                break;
            case 3:
                openConfirmOrder();
                break;
            default:
                break;
        }
    }

    private void openConfirmOrder() {
        // The confirm screen receives a list; from here it always holds exactly this one line.
        ArrayList<OrderGoods> orderGoods = new ArrayList<>();
        orderGoods.add(mOrderGoods);
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("order_goods", orderGoods);
        mContext.startActivity(intent);
    }

    /**
     * 加入购物车
     */
    private synchronized void addToShoppingCart() {
        // Cart rows are keyed by spec id, so the same spec chosen again updates one row instead of
        // adding a second.
        OrderGoodsDao orderGoodsDao = ZkApp.getDaoInstant().getOrderGoodsDao();
        // detachAll clears greenDAO's identity cache. Without it, load could return an object
        // already held in memory, such as mOrderGoods after an earlier insert, instead of reading
        // the stored row.
        orderGoodsDao.detachAll();
        OrderGoods orderGoods = orderGoodsDao.load(mOrderGoods.getSpecId());
        if (orderGoods == null) {
            // A newly inserted line starts selected.
            mOrderGoods.setSelected(true);
            orderGoodsDao.insert(mOrderGoods);
        } else {
            // Quantities add up: 2 already in the cart plus 3 now gives 5. The total is recomputed
            // from the current spec price, so 5 x 10 = 50, and the name, spec name, thumbnail and
            // price are refreshed from this line.
            int quantity = orderGoods.getQuantity() + mOrderGoods.getQuantity();
            orderGoods.setQuantity(quantity);
            orderGoods.setGoodsName(mOrderGoods.getGoodsName());
            orderGoods.setSpecName(mOrderGoods.getSpecName());
            orderGoods.setThumbnail(mOrderGoods.getThumbnail());
            orderGoods.setSpecPrice(mOrderGoods.getSpecPrice());
            orderGoods.setTotalPrice(quantity * mOrderGoods.getSpecPrice());
            orderGoodsDao.update(orderGoods);
        }
    }
}
