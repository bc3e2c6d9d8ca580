/*
 * Robolectric tests that pin the rules the SDK relies on. They cover role JSON parsing and
 * data-type routing, money rounding and display, parameter string building with MD5, and which
 * role submissions the channel adapter passes on. Some tests share singleton state, such as the
 * GameRoleInfo instance and the stored init params, so values from one call carry into the next.
 */
package com.welbelix.fusionsdk;

import com.quicksdk.User;
import com.welbelix.fusionsdk.adapter.SDKquickAdapter;
import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.ParamsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules that the jobs rest on: role parsing and typing, money, sign content, role routing. */
@RunWith(RobolectricTestRunner.class)
public class FusionRulesTest {

    @Test
    public void roleJsonIsParsedByKeyAndEmptyOrBadInputKeepsEarlierValues() {
        // Mixes string and numeric values with one unknown key and one array, to cover each
        // conversion path.
        String json = "{\"roleID\":\"r7\",\"roleLevel\":\"12\",\"serverID\":3,\"payMoney\":\"6.5\","
                + "\"friendList\":[\"a\",\"b\"],\"noSuchKey\":1,\"rolePower\":\"0\"}";
        GameRoleInfo info = GameRoleInfo.getInstance("levelUp", json);
        assertEquals("r7", info.getRoleID());
        assertEquals(12, info.getRoleLevel());
        assertEquals(3, info.getServerID());
        assertEquals(6.5, info.getPayMoney(), 0);
        assertEquals(2, info.getFriendList().length());
        assertEquals(GameRoleInfo.COMMIT_LEVEL_UP, info.getDataType());
        // toString is expected to give back the original JSON text unchanged.
        assertEquals(json, info.toString());

        // An empty data type is expected to return the same instance and leave its values and type
        // alone.
        assertSame(info, GameRoleInfo.getInstance("", "{\"roleID\":\"r8\"}"));
        assertEquals("r7", info.getRoleID());
        assertEquals("levelUp", info.getDataTypeStr());

        // roleLevel "x" cannot be parsed. The roleName n1 before it is applied and the level stays
        // 12, while r9 after it is not applied.
        GameRoleInfo.getInstance("startGame", "{\"roleName\":\"n1\",\"roleLevel\":\"x\",\"roleID\":\"r9\"}");
        assertEquals("n1", info.getRoleName());
        assertEquals(12, info.getRoleLevel());
        assertEquals("r7", info.getRoleID());
    }

    @Test
    public void dataTypesSplitRoleDataFromBiData() {
        // Each name is checked against the data-type category its assertion expects.
        assertEquals(GameDataType.FUSION_TYPE, GameDataType.getDataType("selectServer"));
        assertEquals(GameDataType.CONTAINS_TYPE, GameDataType.getDataType("startGameAgain"));
        assertEquals(GameDataType.ATTACH_TYPE, GameDataType.getDataType("vipChange"));
        assertEquals(GameDataType.BI_TYPE, GameDataType.getDataType("loadingCDNResError"));
        // vipChange counts as major role data; the BI metric loadingCDNResError does not.
        assertTrue(GameRoleInfo.getInstance("vipChange", "{}").isMajorGameRoleInfo());
        assertFalse(GameRoleInfo.getInstance("loadingCDNResError", "{}").isMajorGameRoleInfo());
    }

    @Test
    public void moneyIsRoundedToHundredthsAndShownWithTwoDecimals() {
        FsPayParams params = new FsPayParams(19.99, "金币", "", "g1", "o1", "", 10);
        // 19.99 is expected as 1999 hundredths and shown as 19.99.
        assertEquals(1999, params.getPayMoneyLong());
        assertEquals("19.99", params.getPayMoneyString());
        FsOrderInfo order = new FsOrderInfo(6, "金币", "", "g1", 1, "o1", "", "", 0, 10, "", 0);
        assertEquals("6.00", order.getPayMoneyString());
        // With the same other arguments, 6 gives 60 units and 0.99 gives 9, so the count is cut,
        // not rounded.
        assertEquals("60金币", order.getGoodsFullName());
        assertEquals("9金币", new FsOrderInfo(0.99, "金币", "", "g1", 1, "o1", "", "", 0, 10, "", 0).getGoodsFullName());
    }

    @Test
    public void signContentIsSortedAndOnlyTheQueryIsEncoded() {
        Map<String, String> map = new HashMap<>();
        map.put("b", "x y&z");
        map.put("a", "1");
        assertEquals("a=1&b=x y&z", ParamsUtil.toSignContent(map));
        // Only the query form encodes: the space becomes + and & becomes %26.
        assertEquals("a=1&b=x+y%26z", ParamsUtil.toQueryString(map, "utf-8").toString());
        assertEquals("a:1,b:x y&z", ParamsUtil.toExtraString(map));
        // Checks against the standard MD5 digest of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MkMD5.stringToMD5("abc"));
    }

    @Test
    public void adapterPassesOnlyCreateStartAndLevelUpToTheChannel() {
        // Resets the shared init params to null so this test does not depend on test order.
        UsLocalSaveHelper.getInstance().setUsInitParams(null);
        SDKquickAdapter adapter = new SDKquickAdapter();
        adapter.submitGameRoleInfo(null, GameRoleInfo.getInstance("startGame", "{\"rolePower\":\"0\"}"));
        com.quicksdk.entity.GameRoleInfo started = User.getInstance().getGameRoleInfo();
        // A rolePower of 0 is expected to reach the channel as 1.
        assertEquals("1", started.get("gameRolePower"));
        for (String metric : new String[]{"selectServer", "logout", "vipChange"}) {
            adapter.submitGameRoleInfo(null, GameRoleInfo.getInstance(metric, "{}"));
            // These types must leave the channel's role object untouched; assertSame compares
            // identity, not content.
            assertSame(metric, started, User.getInstance().getGameRoleInfo());
        }
        adapter.submitGameRoleInfo(null, GameRoleInfo.getInstance("levelUp", "{\"rolePower\":\"5\"}"));
        // levelUp must replace the channel's role object with a new one carrying rolePower 5.
        assertNotSame(started, User.getInstance().getGameRoleInfo());
        assertEquals("5", User.getInstance().getGameRoleInfo().get("gameRolePower"));
    }
}
