/*
 * Tests cloud-backed SDK services against the IotCloud stub, with SdkHarness setting up the SDK
 * and a newly signed-up, signed-in user before each test. Each call is given a Result, which is
 * then read with value() on the success path or error() where an error code is expected. One test
 * follows a Wi-Fi light's firmware upgrade from offered to installed. One runs the help questions
 * and the feedback life cycle. One switches the service region and checks that the product
 * catalogue is then fetched from that region's host and holds only one brand's products.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.UserModel;

import app.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.iotcloud.IotCloud;

@RunWith(RobolectricTestRunner.class)
public class CloudServicesTest {

    /**
     * Replaced by setUp before each test. Its phone number keys the stub cloud's accounts map, and
     * its user id owns every device a test adds.
     */
    UserModel user;

    @Before
    public void setUp() {
        SdkHarness.init();
        user = SdkHarness.signUpAndIn("pw");
    }

    @Test
    public void firmwareUpgradeOfAWifiDevice() {
        IotCloud cloud = SdkHarness.cloud();
        // The light is put straight into the stub cloud, in the user's current home, so the
        // upgrade calls have a device to look up. The return value is the new device id.
        int did = cloud.addDevice(user.getUserId(), cloud.accounts.get(user.getCellIphone()).currentHome, "00010104000101", "Light", "AA:00:00:00:00:09");
        Result<List<UpdateInfoBean>> info = new Result<>();
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(did, info);
        // For this product the stub offers version 2.0.1, so the first entry is marked as an
        // update with the string "true".
        UpdateInfoBean newer = info.value().get(0);
        assertEquals("true", newer.getIsUpdate());
        assertEquals("2.0.1", newer.getVersionInfo());
        Result<Object> ota = new Result<>();
        // Asks for the upgrade. The result is read only so that a refusal surfaces at this point.
        SYSdk.getDeviceInstance().deviceOTA(did, ota);
        ota.value();

        // the device came back with the new firmware and the app reports it
        Result<Object> synced = new Result<>();
        // Reporting 2.0.1 as the running version is what turns the next query's isUpdate to
        // "false".
        SYSdk.getDeviceInstance().syncBluetoothDevice(did, "2.0.1", synced);
        synced.value();
        Result<List<UpdateInfoBean>> after = new Result<>();
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(did, after);
        assertEquals("false", after.value().get(0).getIsUpdate());
        Result<Object> again = new Result<>();
        SYSdk.getDeviceInstance().deviceOTA(did, again);
        // With nothing newer to install, a second upgrade request ends in error code 10030 instead
        // of success.
        assertEquals("10030", again.error());
    }

    @Test
    public void helpAndFeedback() {
        Result<QuestionResult> top = new Result<>();
        SYSdk.getCommonInstance().getQuestionTopList(top);
        List<QuestionInfo> questions = top.value().getDataList();
        // The stub holds two top questions, and the detail of the second mentions the router.
        assertEquals(2, questions.size());
        Result<QuestionInfo> detail = new Result<>();
        SYSdk.getCommonInstance().getQuestionDetail(questions.get(1).getQuestionId(), detail);
        assertTrue(detail.value().getQuestionDetail().contains("router"));

        FeedbackBean bean = new FeedbackBean();
        // Title, content and contact are filled so that this submission is accepted, unlike the
        // empty bean sent at the end.
        bean.feedbackTitle = "Light flickers";
        bean.fdContent = "The kitchen light flickers at night.";
        bean.contactWay = user.getCellIphone();
        Result<Object> sent = new Result<>();
        SYSdk.getCommonInstance().addFeedback(bean, sent);
        sent.value();
        Result<List<FeedbackInfo>> mine = new Result<>();
        SYSdk.getCommonInstance().getFeedbackList(mine);
        FeedbackInfo feedback = mine.value().get(0);
        assertEquals("Light flickers", feedback.getFeedbackTitle());
        Result<Object> read = new Result<>();
        // The read call takes an array of ids, and here it holds just the one new entry.
        SYSdk.getCommonInstance().readFeedbackStatus(new int[]{feedback.getFeedbackId()}, read);
        read.value();
        Result<Object> solved = new Result<>();
        SYSdk.getCommonInstance().solveFeedbackStatus(feedback.getFeedbackId(), 1, solved);
        solved.value();
        Result<FeedbackInfo> details = new Result<>();
        SYSdk.getCommonInstance().getFeedbackDetails(feedback.getFeedbackId(), details);
        // After the read and solve calls, the details report readStatus 0 and solveStatus 1, the
        // value passed to solveFeedbackStatus.
        assertEquals(0, details.value().getReadStatus());
        assertEquals(1, details.value().getSolveStatus());

        FeedbackBean empty = new FeedbackBean();
        Result<Object> refused = new Result<>();
        SYSdk.getCommonInstance().addFeedback(empty, refused);
        // A FeedbackBean with no fields set is refused with error code 10040.
        assertEquals("10040", refused.error());
    }

    @Test
    public void regionSwitchAndTheBrandsCatalogue() {
        Result<List<ResourceInfo>> regions = new Result<>();
        SYSdk.getResourceManager().getCountryResourceList(regions);
        List<ResourceInfo> list = regions.value();
        // Three regions are offered. The loop keeps the srId of the one abbreviated "US", and us
        // stays null if none matches.
        assertEquals(3, list.size());
        String us = null;
        for (ResourceInfo r : list) {
            if ("US".equals(r.getServiceRegionAbbreviations())) {
                us = r.getSrId();
            }
        }
        // Selecting a region returns its name followed by its dial code, and points the SDK's
        // server URL at that region's host on the stub's HTTP port.
        assertEquals("United States+1", SYSdk.getResourceManager().setSelectCountry(us));
        assertEquals("http://iot-us.example:" + SdkHarness.cloud().httpPort, SdkCore.getInstance().getServerUrl());

        // the catalogue comes from the new region's address and holds only this brand's products
        int before = SdkHarness.cloud().hosts.size();
        Result<List<ProductItemBean>> products = new Result<>();
        SYSdk.getResourceManager().getProductList(products);
        // Products come back as a three-level tree of top entries, their sub lists and leaf
        // products. Only the leaves carry the pid that is collected here.
        List<String> pids = new ArrayList<>();
        for (ProductItemBean all : products.value()) {
            for (ProductItemBean radio : all.getSubList()) {
                for (ProductItemBean leaf : radio.getSubList()) {
                    pids.add(leaf.getPid());
                }
            }
        }
        // hosts records the host of each request the stub receives. The first entry added after
        // before shows which address served the catalogue.
        assertTrue(SdkHarness.cloud().hosts.subList(before, SdkHarness.cloud().hosts.size()).get(0).startsWith("iot-us.example"));
        assertTrue(pids.toString(), pids.contains("00010101000101"));
        // A product id of another brand must not appear in the catalogue.
        assertFalse(pids.toString(), pids.contains("00020101000101"));
        assertEquals("Smart socket", SYSdk.getResourceManager().getProductModel("00010101000101").getProductShowName());
    }
}
