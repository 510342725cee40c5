/*
 * Builds the home screen: a horizontal list of recommendation tiles and a two-column grid of
 * device tiles whose first entry is the add tile. onAttach keeps the context. onCreateView then
 * binds the views, configures both lists and asks the SDK for home-page wisdom entries. Successful
 * results are copied, handed to AutoManager and trimmed to the first three in a local list, while
 * errors go to AppHelper. onDestroyView releases the view bindings.
 */
package com.dradafen.iot.key.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GridItemDecoration;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.key.ui.adapter.HomeNewCjAdapter;
import com.dradafen.iot.key.ui.adapter.HomeNewDeviceAdapter;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends Fragment {

  Unbinder unbinder;
  TextView tvTitleHome;
  RecyclerView rvCj;
  RecyclerView rvMyDevice;
  /**
   * Set in onAttach, which the fragment lifecycle runs before onCreateView uses it.
   */
  private Context mContext;

  /**
   * Shared by reference with the device adapter, so any later edit needs an adapter notify to
   * show.
   */
  private List<String> mList = new ArrayList<>();
  private HomeNewDeviceAdapter mHomeNewDeviceAdapter;
  private HomeNewCjAdapter mHomeNewCjAdapter;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home_new, container, false);
    // Must come before initView, which dereferences the bound RecyclerViews.
    unbinder = ButterKnife.bind(this, view);
    initView();
    initCjData();
    return view;
  }

  private void initView() {
    // onCreateView can run again on the same instance after onDestroyView; clearing first prevents
    // duplicate tiles.
    mList.clear();
    // The empty entry renders as the add icon in HomeNewDeviceAdapter.
    mList.add("");
    mList.add("在家");
    mList.add("沐浴");
    mList.add("睡眠");
    mList.add("嘿嘿");
    mList.add("很好");
    LinearLayoutManager cjManager = new LinearLayoutManager(mContext);
    cjManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvCj.setLayoutManager(cjManager);
    rvCj.addItemDecoration(new LinearItemDecoration(0, SizeUtils.dp2px(15), 0, 0));

    mHomeNewCjAdapter = new HomeNewCjAdapter(null);
    rvCj.setAdapter(mHomeNewCjAdapter);

    // The two columns match the half-screen width that HomeNewDeviceAdapter computes.
    rvMyDevice.setLayoutManager(new GridLayoutManager(mContext,2));
    rvMyDevice.addItemDecoration(new GridItemDecoration(0, SizeUtils.dp2px(15), 0, 0));
    mHomeNewDeviceAdapter = new HomeNewDeviceAdapter(mList);
    rvMyDevice.setAdapter(mHomeNewDeviceAdapter);

    mHomeNewDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });

    // The adapter registers only iv_item_xing as a child click, so that is the only id that
    // arrives here.
    mHomeNewDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_item_xing) {
          // View.findViewById returns the view itself when its id matches, so this is the clicked
          // star. The toggled selected state lives only on that view, not in mList.
          ImageView viewById = (ImageView) view.findViewById(R.id.iv_item_xing);
          if (viewById.isSelected()) {
            viewById.setSelected(false);
          } else {
            viewById.setSelected(true);
          }
        }
      }
    });
  }

  private void initCjData() {
    QueryWisdomParameter parameter = new QueryWisdomParameter();
    // Limits the query to entries flagged for the home page.
    parameter.setSupportHomePage(true);
    SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
      @Override
      public void onSuccess(List<WisdomModel> wisdomModels) {
        // Serializing and parsing back yields a deep copy, so AutoManager works on new objects
        // rather than on the SDK's.
        String s = GsonUtils.getGson().toJson(wisdomModels);


        try {
          Type listType = new TypeToken<List<WisdomModel>>() {
          }.getType();
          List<WisdomModel> wisdomModelList = new Gson().fromJson(s, listType);
          // Both AutoManager calls run in this order on the copy, before trimming.
          AutoManager.getInstance().initDataHomePage(wisdomModelList);
          AutoManager.getInstance().sortHomePageAuto(wisdomModelList);
          List<WisdomModel> wisdomModelList1 = new ArrayList<>();
          // Keeps at most three: with five models, only indices 0, 1 and 2 are copied.
          for (int i = 0; i < wisdomModelList.size(); i++) {
            if (i < 3){
              wisdomModelList1.add(wisdomModelList.get(i));
            }
          }
        } catch (Exception e) {
          // Any failure in parsing or in AutoManager is printed and swallowed; nothing reaches the
          // UI.
          e.printStackTrace();
        }
      }

      @Override
      public void onError(String errCode, String errMsg) {
        AppHelper.processNetworkError(errCode,errMsg);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound fields; a second call would throw from the binding's unbind.
    unbinder.unbind();
  }
}
