/*
 * Builds the parameters for one BI tracking request. handleDataMap fills the request map passed in
 * with report fields plus a JSON string of account, device and time data, with the role id packed
 * into its extra field. The constructor gives one Activity and the request callback to
 * ApiBiTrackingRequestCallback and keeps a second Activity for the device and IP lookups. It also
 * keeps the role that supplies the server and role ids.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiBiTrackingRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ParamsUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;

final class BiReportCallback extends ApiBiTrackingRequestCallback {

    final Activity activity;
    final GameRoleInfo roleInfo;
    final BiReporter reporter;

    BiReportCallback(final BiReporter reporter, Activity activity, final IFusionRequestCallback callback, final Activity reportActivity, final GameRoleInfo info) {
        super(activity, callback);
        this.reporter = reporter;
        // This activity, not the one given to the superclass, is the one used for the device
        // number and IP lookups.
        this.activity = reportActivity;
        this.roleInfo = info;
    }

    @Override
    public final void handleDataMap(final FsInitParams params, final HashMap data) {
        final HashMap jsonMap = new HashMap();
        jsonMap.put("userId", String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()));
        jsonMap.put("udId", UsStatUtil.getFacNo(this.activity));
        // The fields kingdom through value are always sent as empty strings.
        jsonMap.put("kingdom", "");
        jsonMap.put("phylum", "");
        jsonMap.put("classfield", "");
        jsonMap.put("family", "");
        jsonMap.put("genus", "");
        jsonMap.put("value", "");
        jsonMap.put("ip", UsStatUtil.getIpAddress(this.activity));
        jsonMap.put("creative", UsLocalSaveHelper.getInstance().getBiCreative());
        jsonMap.put("date", MkUtil.getCurrentData4Day());
        jsonMap.put("time", MkUtil.getCurrentData4seconds());

        final HashMap extraMap = new HashMap();
        // roleInfo must be non-null, because its role id and server id are both read here.
        extraMap.put("roleid", this.roleInfo.getRoleID());
        jsonMap.put("extra", ParamsUtil.toExtraString(extraMap));

        data.put("snid", MkUtil.getBiSNID());
        data.put("gameid", MkUtil.getBiGameID());
        // clientid carries the server id as text: server 12 gives "12".
        data.put("clientid", String.valueOf(this.roleInfo.getServerID()));
        data.put("ds", MkUtil.getCurrentData4Day());
        // Every report from this callback uses the fixed metric "Beat"; the day and the IP are
        // sent both at the top level and inside jsonString.
        data.put("metric", "Beat");
        data.put("ip", UsStatUtil.getIpAddress(this.activity));
        data.put("jsonString", MkUtil.getJsonStr4Map(jsonMap));
    }
}
