/*
 * Callback that receives the current timings of a device when they change.
 */
package com.dradafen.sdk.timing;

import com.dradafen.smart.bean.result.Timing;
import java.util.List;

public interface OnTimingChangedListener {

    void onTimingChanged(int modelId, List<Timing> timingInfos);
}
