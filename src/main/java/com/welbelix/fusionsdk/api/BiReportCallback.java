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

/**
 * Builds the fields for one "Beat" tracking report tied to a single role. The event itself travels
 * as a JSON string under "jsonString", and the outer map carries routing fields.
 */
final class BiReportCallback extends ApiBiTrackingRequestCallback {

    final Activity activity;
    final GameRoleInfo roleInfo;
    final BiReporter reporter;

    BiReportCallback(final BiReporter reporter, Activity activity, final IFusionRequestCallback callback, final Activity reportActivity, final GameRoleInfo info) {
        super(activity, callback);
        this.reporter = reporter;
        // Device id and IP below are looked up on reportActivity, not on the activity given to the
        // superclass.
        this.activity = reportActivity;
        this.roleInfo = info;
    }

    @Override
    public final void handleDataMap(final FsInitParams params, final HashMap data) {
        final HashMap map = new HashMap();
        map.put("userId", String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()));
        map.put("udId", UsStatUtil.getFacNo(this.activity));
        // These fields are always sent, but always empty.
        map.put("kingdom", "");
        map.put("phylum", "");
        map.put("classfield", "");
        map.put("family", "");
        map.put("genus", "");
        map.put("value", "");
        map.put("ip", UsStatUtil.getIpAddress(this.activity));
        map.put("creative", UsLocalSaveHelper.getInstance().getBiCreative());
        map.put("date", MkUtil.getCurrentData4Day());
        map.put("time", MkUtil.getCurrentData4seconds());

        final HashMap map2 = new HashMap();
        map2.put("roleid", this.roleInfo.getRoleID());
        // The role id is sent only inside "extra", in ParamsUtil's format, never as a top-level
        // field.
        map.put("extra", ParamsUtil.toExtraString(map2));

        data.put("snid", MkUtil.getBiSNID());
        data.put("gameid", MkUtil.getBiGameID());
        // The server id is sent under the key clientid.
        data.put("clientid", String.valueOf(this.roleInfo.getServerID()));
        data.put("ds", MkUtil.getCurrentData4Day());
        data.put("metric", "Beat");
        data.put("ip", UsStatUtil.getIpAddress(this.activity));
        data.put("jsonString", MkUtil.getJsonStr4Map(map));
    }
}
