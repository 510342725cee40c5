/*
 * Butter Knife binding for FindNearbyFragment. The constructor looks up the scan view, hint text
 * and device list by id, failing if any is missing or of the wrong type. It also routes clicks on
 * the scan button to onClickFinger, and unbind undoes all of this once.
 */
package com.syvevan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.ScanNearbyView;

public class FindNearbyFragment_ViewBinding implements Unbinder {
	private FindNearbyFragment target;

	/**
	 * Kept so unbind can remove the click listener.
	 */
	private View viewTvScan;

	public FindNearbyFragment_ViewBinding(final FindNearbyFragment target, View source) {
		this.target = target;

		View view;
		target.mFindNearbyView = Utils.findRequiredViewAsType(source, R.id.finger_view, "field 'mFindNearbyView'", ScanNearbyView.class);
		target.mScanHint = Utils.findRequiredViewAsType(source, R.id.tv_scan_hint, "field 'mScanHint'", TextView.class);
		target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_scan_device, "field 'mDeviceList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClickFinger'");
		viewTvScan = view;
		// The debouncing listener filters rapid repeat clicks. The clicked view is cast to
		// TextView so onClickFinger can relabel it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickFinger(Utils.castParam(p0, "doClick", 0, "onClickFinger", 0, TextView.class));
			}
		});
	}

	@Override
	public void unbind() {
		FindNearbyFragment target = this.target;
		// A second unbind throws, since the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFindNearbyView = null;
		target.mScanHint = null;
		target.mDeviceList = null;

		viewTvScan.setOnClickListener(null);
		viewTvScan = null;
	}
}
