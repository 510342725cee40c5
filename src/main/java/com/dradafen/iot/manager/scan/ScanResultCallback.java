package com.dradafen.iot.manager.scan;

import java.util.List;

/**
 * The devices a Wi-Fi scan finds: each pass, and all of them when the scan ends.
 */
public interface ScanResultCallback {

    void onSuccess(List<GTScanResult> results);

    void end(List<GTScanResult> results);
}
