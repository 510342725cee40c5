/*
 * Wires a LightStripModeActivity to its layout using ButterKnife. The constructor looks up the
 * speed seek bar and six mode images by resource id and stores them in the activity's fields. It
 * also attaches one debouncing click listener to each of six mode rows, and every listener
 * forwards to the activity's onViewClicked. unbind reverses all of this and may run only once,
 * after which the activity's bound fields are null.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.zhouyou.view.seekbar.SignSeekBar;

public class LightStripModeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; setting it to null is what marks the bindings
   * as cleared.
   */
  private LightStripModeActivity target;

  /**
   * The row views are not stored on the activity, so they are held here only to let unbind remove
   * their listeners.
   */
  private View rlMode1View;
  private View rlMode2View;
  private View rlMode3View;
  private View rlMode4View;
  private View rlMode5View;
  private View rlMode6View;

  public LightStripModeActivity_ViewBinding(LightStripModeActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripModeActivity_ViewBinding(final LightStripModeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekbar'", SignSeekBar.class);
    target.ivMode2 = Utils.findRequiredViewAsType(source, R.id.iv_mode_2, "field 'ivMode2'", ImageView.class);
    target.ivMode3 = Utils.findRequiredViewAsType(source, R.id.iv_mode_3, "field 'ivMode3'", ImageView.class);
    target.ivMode1 = Utils.findRequiredViewAsType(source, R.id.iv_mode_1, "field 'ivMode1'", ImageView.class);
    target.ivMode5 = Utils.findRequiredViewAsType(source, R.id.iv_mode_5, "field 'ivMode5'", ImageView.class);
    target.ivMode4 = Utils.findRequiredViewAsType(source, R.id.iv_mode_4, "field 'ivMode4'", ImageView.class);
    target.ivMode6 = Utils.findRequiredViewAsType(source, R.id.iv_mode_6, "field 'ivMode6'", ImageView.class);
    View view;
    // One local variable is reused for every row, so each row is copied into its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "method 'onViewClicked'");
    rlMode1View = view;
    // DebouncingOnClickListener ignores clicks that come right after one it accepted, so a fast
    // double tap selects a mode once; all six rows call the same handler, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "method 'onViewClicked'");
    rlMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_3, "method 'onViewClicked'");
    rlMode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_4, "method 'onViewClicked'");
    rlMode4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_5, "method 'onViewClicked'");
    rlMode5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_6, "method 'onViewClicked'");
    rlMode6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightStripModeActivity target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedSeekbar = null;
    target.ivMode2 = null;
    target.ivMode3 = null;
    target.ivMode1 = null;
    target.ivMode5 = null;
    target.ivMode4 = null;
    target.ivMode6 = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the rows
    // no longer keep it reachable.
    rlMode1View.setOnClickListener(null);
    rlMode1View = null;
    rlMode2View.setOnClickListener(null);
    rlMode2View = null;
    rlMode3View.setOnClickListener(null);
    rlMode3View = null;
    rlMode4View.setOnClickListener(null);
    rlMode4View = null;
    rlMode5View.setOnClickListener(null);
    rlMode5View = null;
    rlMode6View.setOnClickListener(null);
    rlMode6View = null;
  }
}
