package com.quabero.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** Each test launches MainActivity from the manifest and plays the game script through the engine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role as the script sends it; the role test expects pid as GameRoleID, vipLv as VipLevel,
     * $name as GameRoleName, and sex 1 as the gender 男.
     */
    private static final String ROLE = "{\"pid\":123,\"lv\":10,\"vipLv\":3,\"crystal\":500,\"createTime\":1700000000,"
            + "\"sex\":1,\"sid\":1,\"serverID\":\"s1\",\"serverName\":\"一区\",\"$name\":\"hero\"}";
    /**
     * Order as the script sends it; its level key is viplv, not ROLE's vipLv. The payment test
     * expects VipLevel 4 from it, an amount of 6.0 from total_fee 60, goodsid 7 as the goods ID,
     * and bill_no B-1 in the failure log.
     */
    private static final String ORDER = "{\"pid\":123,\"lv\":10,\"viplv\":4,\"crystal\":500,\"bill_no\":\"B-1\","
            + "\"goodsid\":7,\"goods_name\":\"钻石\",\"total_fee\":60,\"ext\":\"x\",\"serverID\":\"s1\","
            + "\"serverName\":\"一区\",\"$name\":\"hero\"}";

    /**
     * Kept so the lifecycle test can drive pause, resume, stop and destroy on the same launched
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The activity's own engine, read by reflection in launch; every dispatch and every check of
     * sentToScript goes through it.
     */
    private EgretNativeAndroid engine;

    /**
     * Sdk.lifecycle and Payment's paid flag live in singletons that outlive each test, so they are
     * reset before setup(). setup() runs create, start and resume, which is why the lifecycle list
     * later begins with onCreate, onStart, onResume.
     */
    @Before
    public void launch() throws Exception {
        ShadowLog.clear();
        Sdk.getInstance().lifecycle.clear();
        Payment.getInstance().answerPaid(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // nativeAndroid is private in MainActivity, so the test reaches the engine by reflection;
        // renaming that field makes every test here fail with NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        engine = (EgretNativeAndroid) field.get(activity);
    }

    private boolean logged(String text) {
        // Matches a substring of any message under the MainActivity tag since the last
        // ShadowLog.clear(), so nothing logged by an earlier test counts.
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Wraps a call as the script's egretCall message; args is put as a JSON string, not as a
     * nested object.
     */
    private void script(String module, String method, String args) throws Exception {
        engine.dispatch("egretCall", new JSONObject().put("module", module).put("method", method)
                .put("args", args).toString());
    }

    /**
     * Returns the newest message sent to the script and requires it to go out under nativeCall;
     * with nothing sent, get(-1) throws IndexOutOfBoundsException.
     */
    private JSONObject lastToScript() throws Exception {
        Map.Entry<String, String> sent = engine.sentToScript.get(engine.sentToScript.size() - 1);
        assertEquals("nativeCall", sent.getKey());
        return new JSONObject(sent.getValue());
    }

    /**
     * Checks a login that reached the script, field by field, against the account the SDK holds,
     * plus the channel type from Extend.
     */
    private void assertLoginSent(UserInfo user) throws Exception {
        JSONObject message = lastToScript();
        assertEquals("onLoginSucess", message.getString("method"));
        assertEquals(user.getUID(), message.getString("UserID"));
        assertEquals(user.getUserName(), message.getString("UserName"));
        assertEquals(user.getToken(), message.getString("Token"));
        assertEquals(Extend.getInstance().getChannelType(), message.getInt("ChannelType"));
    }

    /**
     * First ImageView child of the engine's root frame, or null once the loading image has been
     * removed.
     */
    private ImageView loadingImage() {
        FrameLayout root = engine.getRootFrameLayout();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageView) {
                return (ImageView) root.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Looks the view up by resource name, then idles the main looper so any work the click posts
     * has run before the test checks.
     */
    private void click(String id) {
        activity.findViewById(activity.getResId(id, "id")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends both halves of the key press, down then up, as a real back press delivers them.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest dialog after checking that it is showing with the exit title and
     * question; if no dialog was shown, it throws NullPointerException.
     */
    private AlertDialog exitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void launchInitsTheSdkAndShowsTheEngineWithTheLoadingImage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The launch must leave the SDK in portrait mode.
        assertFalse(QuickSDK.getInstance().isLandScape());
        assertTrue(logged("初始化成功"));
        assertEquals("https://cdn.game.example/game/index.html?world_id=40001", engine.getUrl());
        assertEquals(30, engine.config.fpsLogTime);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(engine.getRootFrameLayout(), content.getChildAt(0));
        // The loading image must come from R.drawable.bg; Robolectric records which resource a
        // drawable was created from.
        assertEquals(R.drawable.bg, shadowOf(loadingImage().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stateEventsLogAndRunningRemovesTheLoadingImage() {
        engine.dispatch("@onState", "{\"state\":\"starting\"}");
        assertTrue(logged("stateEngineStarted"));
        assertNotNull(loadingImage());
        // The main looper is idled before the check, in case the removal is posted to the main
        // thread.
        engine.dispatch("@onState", "{\"state\":\"running\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loadingImage());
        // Text that is not JSON must be logged, not thrown.
        engine.dispatch("@onState", "not json");
        assertTrue(logged("onState message failed to analyze"));
    }

    @Test
    public void errorEventsAreLoggedByName() {
        engine.dispatch("@onError", "{\"error\":\"load\"}");
        engine.dispatch("@onError", "{\"error\":\"start\"}");
        engine.dispatch("@onError", "{\"error\":\"stopRunning\"}");
        assertTrue(logged("errorIndexLoadFailed"));
        assertTrue(logged("errorJSLoadFailed"));
        assertTrue(logged("errorJSCorrupted"));
        // A message without an error key also counts as one that failed to parse.
        engine.dispatch("@onError", "{\"state\":\"running\"}");
        assertTrue(logged("onError message failed to analyze"));
    }

    @Test
    public void loginFromTheScriptSendsTheAccountBackAndAFailureLogsInAgain() throws Exception {
        script("sdkLoginModel", "showLogin", "");
        UserInfo first = User.getInstance().getUserInfo();
        assertLoginSent(first);
        // A login failure must start a new login. The stub issues a fresh token on every login,
        // which is how the test tells the second login from the first.
        QuickSDK.getInstance().getLoginNotifier().onFailed("network", "");
        assertLoginSent(User.getInstance().getUserInfo());
        assertNotEquals(first.getToken(), User.getInstance().getUserInfo().getToken());
        // Cancel only logs; no new message to the script is checked.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertTrue(logged("取消登陆"));
    }

    @Test
    public void roleInfoReachesTheSdkAsNewOrExisting() throws Exception {
        // setGameRoleInfoTrue reports a newly created role and setGameRoleInfo an existing one, as
        // isNewRole shows.
        script("uploadUserInfoModel", "setGameRoleInfoTrue", ROLE);
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertTrue(User.getInstance().isNewRole());
        assertEquals("123", role.get("GameRoleID"));
        assertEquals("3", role.get("VipLevel"));
        assertEquals("hero", role.get("GameRoleName"));
        assertEquals("男", role.get("GameRoleGender"));
        // Example: sex 2 in place of 1 gives the gender 女.
        script("uploadUserInfoModel", "setGameRoleInfo", ROLE.replace("\"sex\":1", "\"sex\":2"));
        assertFalse(User.getInstance().isNewRole());
        role = User.getInstance().getGameRoleInfo();
        assertEquals("女", role.get("GameRoleGender"));
        // With lv renamed to level, the role is not handed on, so the SDK keeps the role object
        // from the previous call.
        script("uploadUserInfoModel", "setGameRoleInfoTrue", ROLE.replace("\"lv\"", "\"level\""));
        assertSame(role, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void paymentHandsTheOrderToTheSdkAndLogsItsAnswer() throws Exception {
        script("payModel", "", ORDER);
        OrderInfo order = Payment.getInstance().getOrderInfo();
        // The amount expected for total_fee 60 is 6.0, with a count of 1.
        assertEquals(6.0, order.getAmount(), 1e-9);
        assertEquals(1, order.getCount());
        assertEquals("7", order.getGoodsID());
        assertEquals("4", Payment.getInstance().getGameRoleInfo().get("VipLevel"));
        assertTrue(logged("支付失败:pay failed,cpOrderID:B-1"));
        Payment.getInstance().answerPaid(true);
        script("payModel", "", ORDER);
        assertTrue(logged("支付成功"));
        order = Payment.getInstance().getOrderInfo();
        // Without total_fee the order never reaches Payment, so the previous OrderInfo is still
        // held.
        script("payModel", "", ORDER.replace("total_fee", "fee"));
        assertSame(order, Payment.getInstance().getOrderInfo());
    }

    @Test
    public void logoutOpensTheLoginAgain() throws Exception {
        // Calling the SDK directly shows that the logout notifier itself opens the login again,
        // not only the button.
        User.getInstance().logout(activity);
        assertTrue(logged("注销成功"));
        assertLoginSent(User.getInstance().getUserInfo());
    }

    @Test
    public void switchAccountSendsTheNewAccountToTheScript() throws Exception {
        UserInfo other = new UserInfo("u2", "second", "t2");
        // A switch of account reaches the script through the same onLoginSucess message, carrying
        // the new account.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
        assertLoginSent(other);
        // Failure and cancel only log, each with its own message.
        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("denied", "");
        QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        assertTrue(logged("切换账号失败:denied"));
        assertTrue(logged("取消切换账号"));
    }

    @Test
    public void backAsksBeforeExitingAndConfirmStopsTheGame() {
        pressBack();
        // Cancelling leaves the activity and the engine running; confirming finishes the activity
        // and moves the engine to exited.
        exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("running", engine.getState());
        pressBack();
        exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("exited", engine.getState());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheEngine() {
        controller.pause();
        assertEquals("paused", engine.getState());
        controller.resume();
        assertEquals("running", engine.getState());
        // onNewIntent and onActivityResult must also reach the SDK, in the order they arrive.
        controller.newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        // restart() runs onRestart then onStart, and destroy follows with no resume, which fixes
        // the tail of the expected list.
        controller.pause().stop().restart().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onResume", "onNewIntent",
                "onActivityResult", "onPause", "onStop", "onRestart", "onStart", "onDestroy"), Sdk.getInstance().lifecycle);
    }

    @Test
    public void buttonPanelReachesTheSdk() throws Exception {
        // The panel's info text view must exist once the activity is launched.
        TextView info = activity.findViewById(activity.getResId("tv_userInfo", "id"));
        assertNotNull(info);
        click("btn_login");
        assertLoginSent(User.getInstance().getUserInfo());
        String token = User.getInstance().getUserInfo().getToken();
        click("btn_logout");
        assertTrue(logged("注销成功"));
        // The logout button ends in a new login, seen as a new token.
        assertNotEquals(token, User.getInstance().getUserInfo().getToken());
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        // The count lets the test show that the upload and pay buttons send nothing to the script
        // and hand no new role to the SDK.
        int sent = engine.sentToScript.size();
        click("btn_uploadUserInfo");
        click("btn_pay");
        assertSame(role, User.getInstance().getGameRoleInfo());
        assertEquals(sent, engine.sentToScript.size());
        // The finish button leads to the same exit dialog as the back key.
        click("btn_finish");
        exitDialog();
    }

    @Test
    public void helpersFitTheImageAndBuildJson() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ImageView image = new ImageView(activity);
        ShapeDrawable drawable = new ShapeDrawable();
        // Example: a drawable twice the screen width and the screen's height fits by width, giving
        // w by h/2. One half as wide and twice as high fits by height, giving w/4 by h. Either way
        // the image keeps its aspect ratio and stays inside the screen.
        drawable.setIntrinsicWidth(width * 2);
        drawable.setIntrinsicHeight(height);
        image.setImageDrawable(drawable);
        MainActivity.matchAll(activity, image);
        assertEquals(width, image.getLayoutParams().width);
        assertEquals(height / 2, image.getLayoutParams().height);
        drawable.setIntrinsicWidth(width / 2);
        drawable.setIntrinsicHeight(height * 2);
        MainActivity.matchAll(activity, image);
        assertEquals(height, image.getLayoutParams().height);
        assertEquals(width / 4, image.getLayoutParams().width);
        // createJsonString yields a one-key object, and getResId gives 0 for a name with no
        // resource.
        assertEquals("{\"key\":5}", MainActivity.createJsonString("key", 5));
        assertEquals(0, activity.getResId("btn_missing", "id"));
    }
}
