/*
 * Hosts an Egret native game page inside one activity and connects it to QuickSDK for login, role
 * reporting, payment and exit. onCreate registers the SDK notifiers, initialises the SDK,
 * configures the engine and its script-callable interfaces, then loads the page under a launch
 * image and the buttons from activity_main. Script calls arrive as JSON on egretCall and are
 * routed to login, setUserInfo or pay. Login and account-switch results go back to the script as
 * JSON through nativeCall. The engine's running state removes the launch image, and each activity
 * lifecycle event is forwarded to the SDK, with pause and resume also sent to the engine.
 */
package com.quabero.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏入口类，包含初始化、登陆、登出、切换账号、支付、退出等接口的调用。
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/** 固定值，表示引擎已经开始解析JS */
    public static final String stateEngineStarted = "starting";

    /** 固定值，表示引擎已经在显示主界面 */
    public static final String stateEngineRunning = "running";

    /** 固定值，表示引擎在下载 game.js 时出现错误 */
    public static final String errorJSLoadFailed = "start";

    /** 固定值，表示引擎在下载 index.html 时出现错误 */
    public static final String errorIndexLoadFailed = "load";

    /** 固定值，表示引擎在解析JS文件时出现错误 */
    public static final String errorJSCorrupted = "stopRunning";

    /** 关键字，表示事件的状态发生变化 */
    public static final String appState = "state";

    /** 关键字，表示事件的错误信息改变 */
    public static final String appError = "error";

	private Button btnLogin;
	private Button btnPay;
	private Button btnLogout;
	private Button btnFinish;
	private Button btnUploadUserInfo;
	private TextView infoTv;
	private final String TAG="MainActivity";
	private EgretNativeAndroid nativeAndroid;
	
	/**
	 * Read once in onCreate and handed to the SDK before init, so changing it afterwards has no
	 * effect on the current launch.
	 */
	boolean isLandscape = false;//是否是横屏
	
	/**
	 * Application context used by getResId; it is set first thing in onCreate, so getResId cannot
	 * be called before that.
	 */
	private Context mContext;
	/**
	 * Holds the launch image until the engine reports running; hideLoadingView detaches it and
	 * sets this back to null.
	 */
	private ImageView launchScreenImageView = null;
    /**
     * The engine's root frame layout, which also receives the launch image and the inflated button
     * layout.
     */
    private FrameLayout rootLayout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		nativeAndroid = new EgretNativeAndroid(this);
		// When OpenGL ES 2.0 is unavailable the method returns before the SDK is initialised and
		// before any content view is set.
		if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
		//1.设置横竖屏
		QuickSDK.getInstance().setIsLandScape(isLandscape);
		//2.添加回调 包括初始化、登陆、支付
		initQkNotifiers();
		//3.初始化sdk
		String AppKey = "YOUR_APP_KEY";
		String AppId  = "YOUR_APP_ID";
		// The notifiers were registered in the step before, so the init result already has an
		// InitNotifier to report to.
		Sdk.getInstance().init(this, AppKey, AppId);
		//4.生命周期
		Sdk.getInstance().onCreate(this);

        // Engine settings are written before initialize so they are in effect when the page starts
        // loading.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        // Interfaces are registered before initialize, so state and error events and the first
        // script calls already find a handler.
        setExternalInterfaces();

        // A failed initialize ends onCreate here, so no content view, launch image or buttons are
        // created.
        if (!nativeAndroid.initialize("https://cdn.game.example/game/index.html?world_id=40001")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The launch image is added to the root layout before the button layout is inflated into
        // it, so in this FrameLayout the buttons are stacked above the image.
        setContentView(nativeAndroid.getRootFrameLayout());
        rootLayout = nativeAndroid.getRootFrameLayout();
        showLoadingView();
        getLayoutInflater().inflate(R.layout.activity_main, rootLayout);
        initView();
	}

	/** 显示加载界面 */
	private void showLoadingView() {
		launchScreenImageView = new ImageView(this);
		Drawable drawable = getResources().getDrawable(R.drawable.bg);
		launchScreenImageView.setImageDrawable(drawable);
		matchAll(this, launchScreenImageView);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The image fills the root layout, and CENTER_CROP scales it to cover the view at its own
		// aspect ratio, cutting off whatever overflows.
		rootLayout.addView(launchScreenImageView, layoutParams);
		launchScreenImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Computes a size that keeps the drawable's aspect ratio while matching the screen on one
	 * side, and sets it on the view as RelativeLayout parameters; the view must already hold a
	 * drawable. A 480x1920 image on a 1080x1920 screen has the narrower ratio, so height is
	 * matched: scaleH is 1.0, giving 480x1920. A 2160x1080 image is wider, so width is matched:
	 * scaleW is 2.0, giving 1080x540. Equal ratios give exactly the screen size.
	 */
	public static void matchAll(Context activity,ImageView imgView){
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int osImgW = metrics.widthPixels;
		int osImgH = metrics.heightPixels;
		Drawable imgDrawable = imgView.getDrawable();
		int oriImgW = imgDrawable.getIntrinsicWidth();
		int oriImgH = imgDrawable.getIntrinsicHeight();
		//the scale of the screen
		float osImg = (float) osImgW/osImgH;
		//the scale of original drawable
		float scaleImg = (float) oriImgW/ oriImgH;
		int resultW;
		int resultH;
		if(osImg > scaleImg){
			//According to the image height scale
			float scaleH = (float) oriImgH/osImgH;
			resultH = osImgH;
			resultW = (int) (oriImgW / scaleH);
		}else if(osImg < scaleImg){
			//According to the image width scale
			float scaleW = (float) oriImgW/osImgW;
			resultW = osImgW;
			resultH = (int) (oriImgH / scaleW);
		}else{
			resultW = osImgW;
			resultH = osImgH;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resultW,resultH);
		imgView.setLayoutParams(lp);
	}

	/** 隐藏加载界面 */
	private void hideLoadingView() {
		// The work is posted to the UI thread, which runs it at once if already on it. The
		// drawable is cleared from the view and its callback unset so neither keeps a reference to
		// the other; because the field is nulled at the end, this runs once per launch image.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rootLayout.removeView(launchScreenImageView);
				Drawable drawable = launchScreenImageView.getDrawable();
				launchScreenImageView.setImageDrawable(null);
				drawable.setCallback(null);
				launchScreenImageView = null;
			}
		});
    }
	
	@Override
	public void onClick(View v) {
		// Ids are resolved by name on every click through getResId; the checks are separate ifs,
		// but the ids are distinct, so at most one branch runs.
		int id=v.getId();
		
		if(id==getResId("btn_login", "id")){
			User.getInstance().login(this);
		}
		
		if(id==getResId("btn_uploadUserInfo", "id")){
			setUserInfo(false,"");
		}
		
		if(id==getResId("btn_logout", "id")){
			User.getInstance().logout(this);
		}
		
		if(id==getResId("btn_pay", "id")){
		}
		
		if (id==getResId("btn_finish", "id")) {
			exit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle callback calls super first and then forwards the same event to the SDK
		// singleton.
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The engine is paused before the SDK is told; onResume resumes the engine before the SDK
		// in the same way.
		nativeAndroid.pause();
		Sdk.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        nativeAndroid.resume();
		Sdk.getInstance().onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

    /**
     * The engine is shut down here, whatever closed the activity, and the SDK receives the destroy notice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        nativeAndroid.exitGame();
		Sdk.getInstance().onDestroy(this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded unfiltered, so the SDK sees all request codes.
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Back always goes through exit() and is consumed there, so that only the exit dialog decides
	 * whether the game closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

    private void setExternalInterfaces() {
        // 设置Egret引擎可调用的外部接口，该方法回调由Egret内部接口 ExternalInterface.call 触发
        nativeAndroid.setExternalInterface("egretCall", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String str = "Native get message: ";
                str += message;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String strmodule = jsonObject.optString("module");
                    String strmethod = jsonObject.optString("method");
                    String strargs = jsonObject.optString("args");

                    if (strmodule.equals("sdkLoginModel")) {
                        if (strmethod.equals("showLogin")) {
							User.getInstance().login(MainActivity.this);
                        }
                    } else if (strmodule.equals("uploadUserInfoModel")) {
						// For example method setGameRoleInfoTrue reports a newly created role,
						// while any other method under this module, including none, reports an
						// update.
						if (strmethod.equals("setGameRoleInfoTrue")) {
							setUserInfo(true,strargs);
						}else {
							setUserInfo(false,strargs);
						}
                    }else if (strmodule.equals("payModel")){
                    	// The method value is not checked for payModel, so every message with this
                    	// module starts a payment.
                    	pay(strargs);
                    }
                } catch (JSONException e) {
                    // A message that is not valid JSON is traced here and is still logged below.
                    e.printStackTrace();
                }

                Log.d("MainActivity", str);
            }
        });

        // 接收来自于Egret的错误事件，例如：输出日志或者弹出错误提示等
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String str = "Native get onError message: ";
                String error;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // getString throws when the error key is missing, and the catch returns before
                    // the second log, so such a message is logged only as an analysis failure.
                    error = jsonObject.getString(appError);
                    handleErrorEvent(error);
                } catch (JSONException e) {
                    Log.e("MainActivity", "onError message failed to analyze");
                    return;
                }
                str += message;
                Log.e("MainActivity", str);
            }
        });

        // 用来接收来自于Egret的状态事件，例如：引擎初始化完成，开始运行和引擎停止等
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String str = "Native get onState message: ";
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String state = jsonObject.getString(appState);
                    handleStateEvent(state);
                } catch (JSONException e) {
                    // Unlike the error handler, a parse failure here does not return, so the raw
                    // message is still logged after the failure line.
                    Log.e("MainActivity", " onState message failed to analyze");
                }
                str += message;
                Log.e("MainActivity", str);
            }
        });
    }

    /**
     * Matches the value against the three error constants and only logs; any other value is
     * ignored and nothing is shown to the player.
     */
    private void handleErrorEvent(String error) {
        switch (error) {
            case errorIndexLoadFailed:
                // 加载index.html失败
                Log.e("MainActivity", "errorIndexLoadFailed");
                break;
            case errorJSLoadFailed:
                // 根据index.html获取游戏js入口失败
                Log.e("MainActivity", "errorJSLoadFailed");
                break;
            case errorJSCorrupted:
                // 执行游戏js入口失败
                Log.e("MainActivity", "errorJSCorrupted");
                break;
        }
    }

    /**
     * Only the running state hides the launch image, so if the engine never reports it the image
     * stays over the game.
     */
    private void handleStateEvent(String state) {
        switch (state) {
            case stateEngineStarted:
                // 引擎开始运行
                Log.e("MainActivity", "stateEngineStarted");
                break;
            case stateEngineRunning:
                // 引擎主逻辑开始执行，隐藏加载图片
                Log.e("MainActivity", "stateEngineRunning");
                hideLoadingView();
                break;
        }
    }

    // native调用egret
    private void nativeCallToEgretJs(String jsonStr) {
        // Sends a JSON string to the script function registered under nativeCall; the login and
        // account-switch notifiers use it to pass the signed-in user.
        nativeAndroid.callExternalInterface("nativeCall", jsonStr);
    }

    /**
     * Builds a one-key JSON object, so createJsonString("lv", 5) gives {"lv":5}. put throws for a
     * NaN or infinite double, and then the trace is printed and the initial empty string is
     * returned.
     */
    public static String createJsonString(String key, Object value) {
        String jsonString="";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

	// 初始化按钮
	private void initView() {
		// These lookups work because activity_main was inflated into the content view's root just
		// before this call.
		btnLogin = findViewById(getResId("btn_login", "id"));
		btnLogin.setOnClickListener(this);

		btnPay = findViewById(getResId("btn_pay", "id"));
		btnPay.setOnClickListener(this);

		btnLogout = findViewById(getResId("btn_logout", "id"));
		btnLogout.setOnClickListener(this);

        btnFinish = findViewById(getResId("btn_finish", "id"));
        btnFinish.setOnClickListener(this);
        
        btnUploadUserInfo = findViewById(getResId("btn_uploadUserInfo", "id"));
        btnUploadUserInfo.setOnClickListener(this);
		
		infoTv = findViewById(getResId("tv_userInfo", "id"));
	}
	
	//通过字符串拿到资源id
	public int getResId(String variableName, String defType) {
	        // Looks the name up at runtime in this package's resources and returns 0 when no
	        // resource of that name and type exists; getResId("btn_login", "id") yields the same
	        // value as R.id.btn_login.
	        return mContext.getResources().getIdentifier(variableName, defType,
	                mContext.getPackageName());
	}

    /**
     * Every key read with a getX call is required, and a missing or non-numeric value throws
     * JSONException, so the payment is skipped with only a printed trace. The VIP key here is
     * viplv, whereas setUserInfo reads vipLv.
     */
    private void pay(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            Long pid   = jsonObject.getLong("pid");
            Integer lv    = jsonObject.getInt("lv");
            Integer viplv = jsonObject.getInt("viplv");
            Integer crystal = jsonObject.getInt("crystal");
            String cpOrderID = jsonObject.getString("bill_no");
            Integer goodsid  = jsonObject.getInt("goodsid");
            String goodName  = jsonObject.getString("goods_name");
            Double total_fee = jsonObject.getDouble("total_fee");
            String ext = jsonObject.getString("ext");

            //当前游戏角色信息
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            //所在游戏区服ID
            gameRoleInfo.setServerID(jsonObject.getString("serverID"));
            //所在游戏区服名称
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));
            //角色名称
            gameRoleInfo.setGameRoleName(jsonObject.getString("$name"));
            //角色ID
            gameRoleInfo.setGameRoleID(pid.toString());
            //游戏角色等级
            gameRoleInfo.setGameUserLevel(lv.toString());
            //游戏角色vip等级
            gameRoleInfo.setVipLevel(viplv.toString());
            //游戏币余额
            gameRoleInfo.setGameBalance(crystal.toString());
            //无帮派情况下传空字符
            gameRoleInfo.setPartyName("");

            //订单信息
            OrderInfo orderInfo = new OrderInfo();
            //游戏订单号
            orderInfo.setCpOrderID(cpOrderID);
            //商品名称
            orderInfo.setGoodsName(goodName);
            //购买数量
            orderInfo.setCount(1);
            //价格为 total_fee 乘以 0.1
            orderInfo.setAmount(total_fee * 0.1);

            //游戏商品ID
            orderInfo.setGoodsID(goodsid.toString());
            //透传参数
            orderInfo.setExtrasParams(ext);
            // The order always has count 1 and an amount of total_fee times 0.1, so a total_fee of
            // 60 is sent as 6.0; the role info carries an empty party name.
            Payment.getInstance().pay(MainActivity.this, orderInfo, gameRoleInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the back key and the finish button. When the SDK shows its own exit dialog, the
     * exit is left to it and the ExitNotifier closes the activity. Otherwise a local confirm
     * dialog is shown: confirming calls the SDK exit and shuts the engine down, while cancel only
     * dismisses it.
     */
    private void exit() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this);
        } else {
            new AlertDialog.Builder(this).setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Sdk.getInstance().exit(MainActivity.this);
                            nativeAndroid.exitGame();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

	/**
	 * Parses role data and reports it through User.setGameRoleInfo, with isCreate true for a new
	 * role and false for an update. Every key read with a getX call is required; empty or
	 * malformed input, or a missing key, throws JSONException and the method returns after
	 * printing the trace without reporting anything.
	 */
	public void setUserInfo(Boolean isCreate, String param)
	{
        try {
            JSONObject jsonObject = new JSONObject(param);

            Long pid   = jsonObject.getLong("pid");
            Integer lv    = jsonObject.getInt("lv");
            Integer viplv = jsonObject.getInt("vipLv");
            Integer crystal = jsonObject.getInt("crystal");
            Integer createTime    = jsonObject.getInt("createTime");
            Integer sex   = jsonObject.getInt("sex");
            Integer sid   = jsonObject.getInt("sid");

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            //所在游戏区服ID
            gameRoleInfo.setServerID(jsonObject.getString("serverID"));
            //所在游戏区服名称
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));
            //角色名称
            gameRoleInfo.setGameRoleName(jsonObject.getString("$name"));
            //角色ID
            gameRoleInfo.setGameRoleID(pid.toString());
            //游戏角色等级
            gameRoleInfo.setGameUserLevel(lv.toString());
            //游戏角色vip等级
            gameRoleInfo.setVipLevel(viplv.toString());
            //游戏币余额
            gameRoleInfo.setGameBalance(crystal.toString());
            //游戏角色等级
            gameRoleInfo.setGameUserLevel(lv.toString());
            //无帮派情况下传空字符
            gameRoleInfo.setPartyName("");
            //角色创建时间
            gameRoleInfo.setRoleCreateTime(createTime.toString());
            //无帮派情况下传空字符
            gameRoleInfo.setPartyId("");

            //角色性别
            gameRoleInfo.setGameRoleGender((sex==1) ? "男" : "女");
            //角色战力
            gameRoleInfo.setGameRolePower("0");
            //无帮派情况下传0
            gameRoleInfo.setPartyRoleId("0");
            //无帮派情况下传''
            gameRoleInfo.setPartyRoleName("");
            //无职业情况下传空字符
            gameRoleInfo.setProfessionId("");
            //无职业情况下传空字符
            gameRoleInfo.setProfession("");
            //好友列表
            gameRoleInfo.setFriendlist("无");
            // A sex of 1 maps to the male label and any other value, such as 0 or 2, to the female
            // one; power, party, profession and friend-list fields are sent as fixed defaults.
            User.getInstance().setGameRoleInfo(this,gameRoleInfo,isCreate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	//处理sdk回调信息，初始化和账号相关回调。
	private void initQkNotifiers() {
		// Registers the six notifiers through one setter chain on the QuickSDK singleton; onCreate
		// calls this before Sdk.init.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "初始化成功");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "初始化失败:" + message);
			}
		})

		.setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (null != userInfo) {
					Log.d(TAG, "登陆成功" + "\n\r" + "UserID:  "
							+ userInfo.getUID() + "\n\r" + "UserName:  "
							+ userInfo.getUserName() + "\n\r"
							+ "ChannelType: "
							+ Extend.getInstance().getChannelType());

                    // The script receives method onLoginSucess with UserID, UserName, Token and
                    // ChannelType through nativeCall; a null userInfo sends nothing.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("method", "onLoginSucess");
                        jsonObject.put("UserID", userInfo.getUID());
                        jsonObject.put("UserName", userInfo.getUserName());
                        jsonObject.put("Token", userInfo.getToken());
                        jsonObject.put("ChannelType", Extend.getInstance().getChannelType());
                        nativeCallToEgretJs(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "取消登陆");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "登陆失败:" + message);
                // A failed login reopens the login at once, so the prompt repeats until the user
                // logs in or cancels.
                User.getInstance().login(MainActivity.this);
			}
		})

		.setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "注销成功");
                // After a successful logout the login prompt is shown again.
                User.getInstance().login(MainActivity.this);
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "注销失败:" + message);
			}
		})

		.setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (null != userInfo) {
					Log.d(TAG, "切换账号成功" + "\n\r" + "UserID:  "
							+ userInfo.getUID() + "\n\r" + "UserName:  "
							+ userInfo.getUserName());

                    // An account switch sends the same onLoginSucess message as a login, so the
                    // script handles the new account exactly as a fresh login.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("method", "onLoginSucess");
                        jsonObject.put("UserID", userInfo.getUID());
                        jsonObject.put("UserName", userInfo.getUserName());
                        jsonObject.put("Token", userInfo.getToken());
                        jsonObject.put("ChannelType", Extend.getInstance().getChannelType());
                        nativeCallToEgretJs(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "切换账号失败:" + message);
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "取消切换账号");
			}
		})

		.setPayNotifier(new PayNotifier() {
			// Payment outcomes are only logged; nothing is sent back to the game script.
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:"
						+ cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID
						+ ",message:" + message);
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
			}
		}).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // This is what closes the activity when the SDK handles the exit dialog.
                MainActivity.this.finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "退出失败：" + message);
            }
        });

	}

}
