/*
 * Drives the demo app end to end under Robolectric through DemoConsole. DemoConsole launches the
 * app and replays text commands: press a view id, type into a field, pick a spinner position, tap
 * a dialog button, back, allow, deny. launch and step return false where a test expects the app to
 * end. Results are read from side effects: toasts, log lines under the MkFusionSDK and QuickSDK
 * tags, the latest dialog, and state kept by the QuickSDK User and Payment singletons. trapExit
 * replaces the security manager and returns the earlier one, which restoreExit puts back after
 * every test.
 */
package com.welbelix.sdkdemo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.stub.BiServer;
import com.welbelix.fusionsdkdemo.R;
import com.welbelix.permission.MkPermissionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo's jobs, driven through its screens as the start command drives them. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    /**
     * JUnit makes a new test instance per test, so every test gets its own console.
     */
    private final DemoConsole app = new DemoConsole();
    private SecurityManager previous;

    @Before
    public void trapExit() {
        previous = DemoConsole.trapExit();
    }

    @After
    public void restoreExit() {
        System.setSecurityManager(previous);
    }

    /**
     * Same live Properties the SDK config helper holds. Tests change an entry just before the
     * launch or step that is expected to read it.
     */
    private static Properties config() {
        return ReflectionHelpers.getField(FusionConfigParamsHelper.getInstance(), "params");
    }

    /**
     * Matches by substring of the text DemoConsole.toastText extracts. String.valueOf turns a null
     * text into "null", so a toast without text cannot throw here.
     */
    private static boolean toasted(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> String.valueOf(DemoConsole.toastText(t)).contains(text));
    }

    /**
     * True if any log line under tag contains text, anywhere in the run so far.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Each command must return true; the command itself is the failure message, so a broken run
     * names the step that stopped it.
     */
    private void steps(String... lines) {
        for (String line : lines) {
            assertTrue(line, app.step(line));
        }
    }

    /**
     * "allow" answers the permission request shown after launch; init only happens after that
     * answer.
     */
    private void startAndInit() {
        assertTrue(app.launch());
        steps("allow");
    }

    @Test
    public void startGoesThroughBothSplashesToTheMainScreenAndInitsAfterPermissions() {
        // Checked before launch, so these lines must come from the application start that
        // Robolectric performs when the test begins.
        assertTrue(logged("MkFusionSDK", "application " + RuntimeEnvironment.getApplication().getCacheDir()));
        assertTrue(logged("MkFusionSDK", "context ApplicationInfo"));
        assertTrue(app.launch());
        Activity main = app.top();
        assertTrue(main instanceof SDKDemoMainActivity);
        assertEquals("quicksdk", ((TextView) main.findViewById(R.id.tvSdkName)).getText().toString());
        // The title joins a fixed prefix with the SDK name shown in tvSdkName.
        assertEquals("MkFusionSDKDemo测试：quicksdk", main.getTitle().toString());
        // No init toast before the permission answer, and the full success text after it.
        assertFalse(toasted("调用init函数成功"));
        steps("allow");
        assertTrue(toasted("调用init函数成功,msg:初始化成功"));
    }

    @Test
    public void unknownGameLaunchActivityIsLoggedAndTheSplashFinishes() {
        // Pointing game_launch_activity at a class that does not exist is expected to make launch
        // return false and log the missing class name.
        config().setProperty("game_launch_activity", "com.welbelix.sdkdemo.NoSuchActivity");
        assertFalse(app.launch());
        assertTrue(logged("MkFusionSDK", "找不到对应类 com.welbelix.sdkdemo.NoSuchActivity"));
    }

    @Test
    public void refusedPhoneStateEndsTheApp() {
        assertTrue(app.launch());
        // Denying at the permission prompt is expected to end the app, so step returns false.
        assertFalse(app.step("deny"));
    }

    @Test
    public void refusedStorageAloneStillInits() {
        assertTrue(app.launch());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // PHONE is granted on the shadow first so a later check finds it held. Then a result with
        // phone granted and storage denied goes straight to the activity with the handler's
        // request code, and init is still expected.
        app.top().onRequestPermissionsResult(MkPermissionHandler.REQUEST_CODE,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(toasted("调用init函数成功"));
    }

    @Test
    public void channelInitFailureReports31001() {
        assertTrue(app.launch());
        // Cleared after launch but before "allow", so init runs with an empty product code.
        // Sdk.init answers onFailed for an empty code, which the demo is expected to show as
        // errCode 31001.
        config().setProperty("product_code", "");
        steps("allow");
        assertTrue(toasted("(>_<)调用Init函数失败：type=渠道SDK错误,errCode=31001"));
    }

    @Test
    public void loginCancelFailureAndSuccess() {
        startAndInit();
        // The QuickSDK User dialog answers onCancel for 取消 and onFailed for an empty account, seen
        // as 32001 and 32002. A typed account gives onSuccess.
        steps("press login_btn", "button 取消");
        assertTrue(toasted("errCode=32001,errMsg=登录取消"));
        steps("press login_btn", "button 登录");
        assertTrue(toasted("errCode=32002,errMsg=账号不能为空"));
        steps("press login_btn", "type edit alice", "button 登录");
        assertTrue(toasted("调用login函数成功,platformName=quicksdk"));
    }

    @Test
    public void logoutReportsAndLogsInAgain() {
        startAndInit();
        steps("press logout_btn");
        assertTrue(toasted("调用Logout函数成功，接下来调用login函数"));
        // User.logout answers onSuccess. The demo then calls login, so the latest dialog is the
        // login dialog, still open.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals("QuickSDK登录", shadowOf(login).getTitle().toString());
    }

    @Test
    public void floatViewTogglesAndSwitchesAccountWithoutTheChannelLogin() {
        startAndInit();
        // show_floatview_btn adds a button with id icon through Extend. Pressing that button opens
        // User's switch-account dialog. Cancel there is expected as a Logout failure with 33001, a
        // typed account as Logout success naming the user. A second press of show_floatview_btn
        // removes the button.
        steps("press show_floatview_btn");
        assertNotNull(app.top().findViewById(android.R.id.icon));
        steps("press icon", "button 取消");
        assertTrue(toasted("(>_<)调用Logout函数失败：type=渠道SDK错误,errCode=33001"));
        steps("press icon", "type edit bob", "button 登录");
        assertTrue(toasted("调用Logout函数成功"));
        assertTrue(toasted("userName=bob"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        steps("press show_floatview_btn");
        assertNull(app.top().findViewById(android.R.id.icon));
    }

    /**
     * metricPosition is the spinner position for the data type. The other fields are filled before
     * submitting.
     */
    private void submitRole(String metricPosition) {
        steps("press submit_game_info_btn", "pick ext_datatype_spr " + metricPosition, "type ext_roleid_et r1",
                "type ext_rolename_et 张三", "type ext_rolelevel_et 3", "type ext_serverid_et 2",
                "type ext_viplevel_et 1", "type ext_coinnum_et 100", "press sumbit_gameinfo_btn");
    }

    @Test
    public void createRoleReachesTheChannelWithTheTypedValuesAndShowsTheTip() {
        startAndInit();
        // Position 1 is expected to report a created role: User logs isCreateRole=true and keeps
        // the role info.
        submitRole("1");
        com.quicksdk.entity.GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("张三", role.get("gameRoleName"));
        assertEquals("2", role.get("serverID"));
        assertEquals("3", role.get("gameUserLevel"));
        assertTrue(logged("QuickSDK", "setGameRoleInfo isCreateRole=true"));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交角色数据", shadowOf(tip).getTitle().toString());
        assertTrue(shadowOf(tip).getMessage().toString().contains("roleID=r1, roleName=张三, roleLevel=3"));
    }

    @Test
    public void biDataGoesToTheBiServerAndComesBackAsExtendResult() throws Exception {
        // The server starts before launch from the same config. Position 5 is expected to send BI
        // data there, and the answer comes back as an ExtendResult toast.
        BiServer server = BiServer.start(config());
        try {
            startAndInit();
            submitRole("5");
            // Polls up to 50 times at 100 ms, about five seconds. Each pass idles the main looper
            // so callbacks posted from the request's thread run and can show the toast.
            for (int i = 0; i < 50 && !toasted("ExtendResult"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(toasted("ExtendResult：type=200,msg={\"code\":0,\"msg\":\"success\"}"));
            assertEquals("Beat", server.getReports().get(0).get("metric"));
            // clientid is expected to be "2", the value typed as server id, and jsonString to
            // carry the role id.
            assertEquals("2", server.getReports().get(0).get("clientid"));
            assertTrue(server.getReports().get(0).get("jsonString").contains("\"extra\":\"roleid:r1\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyNumberFieldOnTheSubmitScreenSendsNothing() {
        startAndInit();
        // Only the role id is filled, so the number fields are empty. The screen is expected to
        // stay open, and User keeps the same role object. No dialog appears.
        steps("press submit_game_info_btn");
        com.quicksdk.entity.GameRoleInfo before = User.getInstance().getGameRoleInfo();
        steps("pick ext_datatype_spr 2", "type ext_roleid_et r1", "press sumbit_gameinfo_btn");
        assertTrue(app.top() instanceof SDKDemoSubmitGameInfoActivity);
        assertSame(before, User.getInstance().getGameRoleInfo());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void openPayScreen() {
        steps("press paytest_btn", "type goods_name 金币", "type goods_id g1", "type paygoldrate_et 10",
                "type paytype_et 0", "type paymoney_et 6");
    }

    @Test
    public void payIsUnpaidByTheChannelUnlessATestPays() {
        startAndInit();
        // A role is submitted first and "back" returns to the main screen before the pay screen
        // opens.
        submitRole("2");
        steps("back");
        openPayScreen();
        // Payment.pay answers onCancel unless setNextPayPaid(true) was called, so the first pay is
        // expected as 34001. The demo is expected to pass the cp order id as the extras.
        steps("press pay_sdk_btn");
        assertTrue(toasted("(>_<)调用充值失败：type=渠道SDK错误,errCode=34001,errMsg=支付取消"));
        OrderInfo order = Payment.getInstance().getLastOrder();
        assertTrue(order.toString().contains("金币"));
        assertEquals(order.getCpOrderID(), order.getExtrasParams());
        Payment.getInstance().setNextPayPaid(true);
        steps("press pay_sdk_btn");
        assertTrue(toasted("调用充值成功"));
        // getPayNotifier is package-private in QuickSDK, so it is called by reflection to feed
        // onFailed directly. Payment.pay itself only answers success or cancel.
        ReflectionHelpers.<PayNotifier>callInstanceMethod(QuickSDK.getInstance(), "getPayNotifier").onFailed(order.getCpOrderID(), "余额不足", "");
        assertTrue(toasted("errCode=34002,errMsg=余额不足"));
    }

    @Test
    public void emptyNumberFieldOnThePayScreenSendsNothing() {
        startAndInit();
        OrderInfo before = Payment.getInstance().getLastOrder();
        // Only the amount is filled, so no order is expected to reach Payment: the last order
        // stays the same object.
        steps("press paytest_btn", "type paymoney_et 6", "press pay_sdk_btn");
        assertTrue(app.top() instanceof SDKDemoPayActivity);
        assertSame(before, Payment.getInstance().getLastOrder());
    }

    @Test
    public void getChannelShowsTheSdkNameAndGameId() {
        startAndInit();
        // Pressed twice; exactly two toasts with this text are expected, one per press.
        steps("press getchannel_btn", "press getchannel_btn");
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> String.valueOf(DemoConsole.toastText(t)).equals("渠道标识是: quicksdk 1001")).count());
    }

    @Test
    public void exitByButtonAndBackGoesThroughTheAdapterDialog() {
        startAndInit();
        // 再玩一会 closes the exit dialog and leaves main on top. back brings the dialog up again, and
        // 退出游戏 ends the app. Sdk.exit answers onSuccess, shown as the Exit toast.
        steps("press exit_btn");
        assertEquals("是否要退出融合SDK演示？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        steps("button 再玩一会", "back");
        assertTrue(app.top() instanceof SDKDemoMainActivity);
        assertFalse(app.step("button 退出游戏"));
        assertTrue(toasted("调用Exit函数成功"));
    }

    @Test
    public void lifecycleReachesTheChannelSdk() {
        startAndInit();
        // Opening the pay screen and going back makes the main screen pause, stop and restart.
        // Together with its start, these calls are expected to log one line each through Sdk.
        steps("press paytest_btn", "back");
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart"}) {
            assertTrue(call, logged("QuickSDK", "Sdk." + call + " SDKDemoMainActivity"));
        }
    }

    @Test
    public void utilsCallsAnswerWithoutAChannelCall() {
        startAndInit();
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        // An unknown ext method name is expected to produce no toast, so the toast count stays the
        // same.
        FusionSDKUtils.callExtMethod(app.top(), "noSuchMethod", "x");
        assertEquals(toasts, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertEquals("1.0.0", FusionSDKUtils.getVersion());
        assertEquals("", FusionSDKUtils.getPhoneIMEI());
        assertFalse(FusionSDKUtils.logoutBtnIsAdheretUsercenter());
    }
}
