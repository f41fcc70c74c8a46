/*
 * Hosts the Unity player as the game's Android activity and connects it to several SDKs:
 * HTGameProxy for login, logout, payment, exit and lifecycle events, Tencent StatService and
 * TalkingData for analytics, and the Alipay PayTask for direct payments. onCreate must run first,
 * because it initializes TalkingData and HTGameProxy, registers the listeners, locks the screen to
 * one of the two landscape sides and stores the AssetManager that LoadAB reads from. The public
 * methods take game values, mostly as strings, and turn them into analytics events or SDK calls,
 * while SDK callbacks go back into Unity through UnityPlayer.UnitySendMessage to named objects.
 * onGameLogin saves the player's ids in m_guid, m_sid and m_level and sets m_flag, so onDestroy
 * can report a logout. Alipay payment takes two calls: do_aliinfo builds and keeps the order
 * parameters, then do_alipay pays with a sign on a worker thread and hands the result to mHandler.
 */
package com.tellera.tsjh24;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zaltevel.api.HTGameProxy;
import com.zaltevel.listener.HTAppUpdateListener;
import com.zaltevel.listener.HTExitListener;
import com.zaltevel.listener.HTLoginListener;
import com.zaltevel.listener.HTLogoutListener;
import com.zaltevel.listener.HTPayListener;
import com.zaltevel.listener.HTWeiXinListener;
import com.zaltevel.model.HTAppUpdateInfo;
import com.zaltevel.model.HTError;
import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.model.HTUser;
import com.zaltevel.notification.HTNotificationCenter;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity so the Unity player keeps its own lifecycle handling; each
 * overridden lifecycle method calls super first and then forwards the same event to HTGameProxy.
 */
public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
	private OrientationEventListener mOrientationListener;
	/**
	 * Set true by onGameLogin and never reset in this class; while it is true, onDestroy sends an
	 * onGameLogout event with the last stored m_guid, m_sid and m_level.
	 */
	public boolean  m_flag=false;
	/**
	 * True while reverse landscape is the requested orientation; onCreate sets it from the
	 * starting display rotation and the orientation listener flips it, so setRequestedOrientation
	 * is called only when the side actually changes.
	 */
	private boolean m_reverseLandscape = false;
	
	
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
        // A failure to read the manifest meta-data is only printed, so the game still starts, but
        // without TalkingDataGA.init having been called.
        try {
			TalkingDataGA.init(this,getTdAppId(),getTdChannel() );
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}	
		StatConfig.setDebugEnable(false);
		
		// 设置初始化时屏幕方向  
		        int screenOrientation = this.getWindowManager().getDefaultDisplay().getRotation();  
		        // Rotations 0 and 90 map to normal landscape and 180 and 270 to reverse landscape,
		        // so the game never starts in portrait; for example, a device at ROTATION_270
		        // starts in reverse landscape with m_reverseLandscape true.
		        switch (screenOrientation) {  
		            case Surface.ROTATION_0:  
		                m_reverseLandscape=false;
		            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		                break;  
		            case Surface.ROTATION_90:  
		                m_reverseLandscape=false;
		            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		            	 
		                break;  
		            case Surface.ROTATION_180:  
		            	m_reverseLandscape=true;
		            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);  
		                break;  
		            case Surface.ROTATION_270:  
		                m_reverseLandscape=true;  
		                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);  
		                break;  
		        }
		        // Started only after m_reverseLandscape has its first value, because the listener
		        // compares against it to decide whether to switch sides.
		        startOrientationChangeListener();
		       
		        Window window = this.getWindow();
		                // Keeps the display from sleeping while this window is visible.
		                window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
		                             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		       HideSystemUI();
		       // Stores this activity in the static AlarmReceiver.m_act field; each new onCreate
		       // overwrites the earlier reference.
		       AlarmReceiver.m_act=this;
		       HTGameInfo gameInfo = new HTGameInfo("X战娘II", "xzn2", HTGameInfo.HTDirection.Landscape);
		       // HTGameProxy is initialized and configured, its listeners are set, and only then
		       // is HTGameProxy.onCreate forwarded, so every listener is in place before the SDK
		       // sees the activity's creation.
		       HTGameProxy.init(this, gameInfo);
		       HTGameProxy.setLogEnable(false);
		       HTGameProxy.setDebugEnable(false);
		       HTGameProxy.setShowFunctionMenu(true);
		       HTGameProxy.setLogoinListener(mLoginListener);
		       HTGameProxy.setLogoutListener(mLogoutListener);
		       HTGameProxy.setExitListener(mExitListener);
		       HTGameProxy.setAppUpdateListener(mAppUpdateListener);
		       HTGameProxy.setWeiXinListener(mWeiXinListener);
		       HTGameProxy.onCreate(this);
		       // LoadAB reads assets through this field, so it stays null until onCreate reaches
		       // this line.
		       assetManager=this.getAssets();
	}
    /**
     * Reads the td_appid string from the application's manifest meta-data and logs it;
     * Bundle.getString returns null when that key is absent. NameNotFoundException comes from the
     * package lookup, and onCreate catches it.
     */
    public  String getTdAppId() throws NameNotFoundException{
    	  ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
    	         Bundle bundle = ai.metaData;
    	       String result= bundle.getString("td_appid");
    	       Log.d("unity","td_appid:"+result);
    	       return result;
    	}
    /**
     * Same lookup as getTdAppId for the td_channel key; both values are passed to
     * TalkingDataGA.init in onCreate.
     */
    public  String getTdChannel() throws NameNotFoundException{
  	  ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
  	         Bundle bundle = ai.metaData;
  	       String result= bundle.getString("td_channel");
  	       Log.d("unity","td_channel:"+result);
  	       return result;
  	}

	
	/**
	 * Below Jelly Bean nothing changes. From KitKat the layout and hide flags let content draw
	 * under the bars and hide both bars, while between Jelly Bean and KitKat only the status bar
	 * is hidden. The listener reapplies the flags whenever the system reports a visibility change,
	 * so a bar that comes back is hidden again.
	 */
	@SuppressLint("InlinedApi")
	private void HideSystemUI() {
		// Set the IMMERSIVE flag.
		// Set the content to appear under the system bars so that the content
		// doesn't resize when the system bars hide and show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			final View decorView = getWindow().getDecorView();
			int uiOptions;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE;
			} else {
				uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			decorView.setSystemUiVisibility(uiOptions);

			// The listener uses IMMERSIVE_STICKY instead of IMMERSIVE, so after the first
			// reappearance a bar swiped into view shows only briefly over the content and then
			// hides again.
			final int finalUiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					: View.SYSTEM_UI_FLAG_FULLSCREEN;

			// 系统栏再次出现时重新隐藏
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							decorView.setSystemUiVisibility(finalUiOptions);
						}
					});
		}
	}
	
	
	
	
	
	
	@Override  
	protected void onPause() {  
		super.onPause();
		HTGameProxy.onPause();
	}  
	  
	@Override  
	protected void onResume() {  
		super.onResume();
		HTGameProxy.onResume();
	}  
	
	@Override  
	protected void onStart() {  
		super.onStart();
		HTGameProxy.onStart();
	}  
	  
	@Override  
	protected void onStop() {  
		super.onStop();
		HTGameProxy.onStop();
	}
	
	/**
	 * The logout event is sent after super.onDestroy and before HTGameProxy.onDestroy; since
	 * m_flag is never cleared, any activity that saw a login reports one logout here with the last
	 * saved values.
	 */
	@Override  
	protected void onDestroy() {  
		super.onDestroy();
		mOrientationListener.disable();
		if (m_flag)
		{
			onGameLogout(m_guid,m_sid,m_level);
		}
		HTGameProxy.onDestroy();
	}
	 
	@Override  
	protected void onRestart() {  
		super.onRestart();
		HTGameProxy.onRestart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  HTGameProxy.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  HTGameProxy.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	  super.onWindowFocusChanged(hasFocus);
	  HTGameProxy.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	  super.onNewIntent(intent);
	  HTGameProxy.onNewIntent(intent);
	}
	
	/**
	 * OrientationEventListener reports degrees clockwise from the natural orientation, or -1 when
	 * the device lies flat, and only the bands 46–134 and 226–314 cause a switch, so
	 * near-portrait, flat and boundary readings leave the current side as it is. Example: a
	 * reading of 100 while m_reverseLandscape is false requests reverse landscape and sets it, and
	 * further readings near 100 do nothing until one falls in 226–314.
	 */
	private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation > 45 && rotation < 135) {// 反向横屏判断
                    if (!m_reverseLandscape) {
                    	m_reverseLandscape = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                } else if (rotation > 225 && rotation < 315) {// 正向横屏判断
                    if (m_reverseLandscape) {
                    	m_reverseLandscape = false; 
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        mOrientationListener.enable();
    }
	/**
	 * Each StatService method builds a Properties map of string values under fixed short keys and
	 * sends it to trackCustomKVEvent under the method's own name, passing the values through
	 * unchanged. Properties is a Hashtable, so a null argument makes setProperty throw
	 * NullPointerException before the event is sent.
	 */
	public void onGameRegister( String guid, String sid,String name, String templateid )
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //游戏区服
		prop.setProperty("role", name);  //新建角色名
		prop.setProperty("job", templateid);   //职业
		StatService.trackCustomKVEvent(this, "onGameRegister",prop);
	};
	/**
	 * Runs three steps in order: it sends the onGameLogin analytics event, tells HTGameProxy the
	 * role entered a server, and sets the TalkingData account, while also saving guid, sid and
	 * level for onDestroy. level must be a decimal integer string because setAccount receives
	 * Integer.parseInt(level); a value such as "12a" throws NumberFormatException after the first
	 * two steps have already run.
	 */
	public void onGameLogin(String guid,String sid,String sname,String is_new,String name,String level,String exp,String next_exp)
	{
		m_flag=true;
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		m_guid=guid;
		prop.setProperty("wid", sid);  //当前区服
		m_sid=sid;
		prop.setProperty("ulv", level);  //用户当前等级
		m_level=level;
		prop.setProperty("xp", exp);  //用户经验
		prop.setProperty("lvxp", next_exp);   //升级需要xx经验
		StatService.trackCustomKVEvent(this, "onGameLogin",prop);
		
		// sname, name and is_new go only to HTGameProxy, while the StatService event above carries
		// exp and next_exp instead.
		Map<String, String> custom = new HashMap<String, String>();
		custom.put("cp_server_id", sid);
        custom.put("cp_server_name", sname);
        custom.put("role_id", guid);
        custom.put("role_name", name);
        custom.put("role_level", level);
        custom.put("is_new_role", is_new);
        
        HTGameProxy.onEnterGame(custom);
		setAccount(guid,Integer.parseInt(level),name,sid);
		
	};
	
	/**
	 * Called by the game and also from onDestroy with the saved login values; it sends only the
	 * account, server and level fields.
	 */
	public void onGameLogout( String guid, String sid,String level)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服
		prop.setProperty("ulv", level);  //用户当前等级
		StatService.trackCustomKVEvent(this, "onGameLogout",prop);
	};
	
	/**
	 * After the analytics event, the level goes to HTGameProxy as an int, so a non-numeric level
	 * throws NumberFormatException after the event has already been sent.
	 */
	public void onGameUserUpgrade(String guid, String sid, String level, String exp, String next_exp)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("xp", exp);  //用户经验
		prop.setProperty("lvxp", next_exp);   //升级需要xx经验
		StatService.trackCustomKVEvent(this, "onGameUserUpgrade",prop);
		HTGameProxy.onGameLevelChanged(Integer.parseInt(level));
	};
	
	/**
	 * Only records an analytics event and takes no part in the HTGameProxy or Alipay payment
	 * calls.
	 */
	public void onGameRecharge(String guid,String sid,String level, String scene,String num,String getgold,String holdgold)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //充值类型
		prop.setProperty("amount", num);  //金额
		prop.setProperty("getgold", getgold);  //获得代币数量
		prop.setProperty("holdgold", holdgold);  //目前拥有代币数量
		StatService.trackCustomKVEvent(this, "onGameRecharge",prop);
	};
	public void onGameShop(String guid,String sid,String level, String type,String id,String num,String price)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("itemType", type);  //商品类型
		prop.setProperty("itemId", id);  //商品编号
		prop.setProperty("num", num);  //商品数量
		prop.setProperty("amount", price);  //商品金额
		StatService.trackCustomKVEvent(this, "onGameShop",prop);
	};
	public void onGameConsume(String guid,String sid,String level, String scene,String num)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //消费场景
		prop.setProperty("num", num);  //消费金额 
		StatService.trackCustomKVEvent(this, "onGameConsume",prop);
	};
	public void onGameRaid(String guid,String sid,String level, String id,String status)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		// raidtype is always sent as "0", so raids differ only by raidid and status.
		prop.setProperty("raidtype", "0");  //关卡类型
		prop.setProperty("raidid", id);  //关卡ID    
		prop.setProperty("status", status);  //关卡状态
		StatService.trackCustomKVEvent(this, "onGameRaid",prop);
	};
	public void onGameTask(String guid,String sid,String level, String id)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		// type and status are fixed at "0" and "1", so only id varies between task events.
		prop.setProperty("type", "0");  //任务类型
		prop.setProperty("taskid", id);  //任务ID
		prop.setProperty("status", "1");  //任务状态
		StatService.trackCustomKVEvent(this, "onGameTask",prop);
	};
	public void onGamePK(String guid,String sid,String level,String status)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("status", status);  //PK状态
		StatService.trackCustomKVEvent(this, "onGamePK", prop);
	};
	
	public void onGameActivity(String guid,String sid,String level,String id,String type)
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("actid", id);  //活动ID
		prop.setProperty("acttype", type);  //活动类型
		StatService.trackCustomKVEvent(this, "onGameActivity",prop);
	};
	
	/**
	 * Overloaded: this String-level form goes to StatService, while the int-level form with the
	 * same name further down goes to TalkingData. Java picks the method by argument types, so a
	 * call with a String level never reaches TalkingData; the same holds for onGoldGet,
	 * onGoldConsume, onItemGet and onItemConsume.
	 */
	public void onJewelGet(String guid,String sid,String level,String scene,String num)//钻石获得
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //来源场景
		prop.setProperty("num", num);  //获得钻石数
		StatService.trackCustomKVEvent(this, "onJewelGet",prop);
	};
	
	public void onGoldConsume(String guid,String sid,String level, String scene,String num)//金币消耗
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //消耗场景
		prop.setProperty("num", num);  //消耗金币数
		StatService.trackCustomKVEvent(this, "onGoldConsume",prop);
	};
	
	public void onGoldGet(String guid,String sid,String level,String scene,String num)//金币获得
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //获得场景
		prop.setProperty("num", num);  //获得金币数
		StatService.trackCustomKVEvent(this, "onGoldGet",prop);
	};
	
	/**
	 * Its name differs from the TalkingData onJewelConsume, so it is a separate method rather than
	 * an overload, and the event it sends is named onJewelConsume30.
	 */
	public void onJewelConsume30(String guid,String sid,String level,String scene,String num)//钻石消耗
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //消耗场景
		prop.setProperty("num", num);  //消耗钻石数
		StatService.trackCustomKVEvent(this, "onJewelConsume30",prop);
	};
	
	public void onCardConsume(String guid,String sid,String level,String cid,String num)//卡片消耗
	{
		Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("cid", cid);  //消耗卡片ID
		prop.setProperty("num", num);  //消耗卡片数
		StatService.trackCustomKVEvent(this, "onCardConsume",prop);
	};
	
    public void onCardGet(String guid,String sid,String level,String scene,String cid,String num)//卡片获得
    {
    	Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //获得场景
		prop.setProperty("cid", cid);  //获得卡片ID
		prop.setProperty("num", num);  //获得卡片数
		StatService.trackCustomKVEvent(this, "onCardGet",prop);
    };
	
    public void onEquipConsume(String guid,String sid,String level,String eid,String num)//装备消耗
    {
    	Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("eid", eid);  //消耗装备ID
		prop.setProperty("num", num);  //消耗装备数
		StatService.trackCustomKVEvent(this, "onEquipConsume",prop);
    };
    
    public void onEquipGet(String guid,String sid,String level,String scene,String eid,String num)//装备获得
    {
    	Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //获得场景
		prop.setProperty("eid", eid);  //获得装备ID
		prop.setProperty("num", num);  //获得装备数
		StatService.trackCustomKVEvent(this, "onEquipGet",prop);
		
    };
    
    public void onItemConsume(String guid,String sid,String level,String scene,String iid,String num)//道具消耗
    {
    	Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //消耗场景
		prop.setProperty("iid", iid);  //消耗道具ID
		prop.setProperty("num", num);  //消耗道具数
		StatService.trackCustomKVEvent(this, "onItemConsume",prop);
    };
    
    public void onItemGet(String guid,String sid,String level,String scene,String iid,String num)//道具获得
    {
    	Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);  //获得场景
		prop.setProperty("iid", iid);  //获得道具ID
		prop.setProperty("num", num);  //获得道具数
		StatService.trackCustomKVEvent(this, "onItemGet",prop);
    };

    
    public void onUserDo(String guid,String sid,String level,String scene,String num)//活动领取
    {
    	Properties prop = new Properties(); 
		prop.setProperty("uid", guid);   //业务账号
		prop.setProperty("wid", sid);  //当前区服  
		prop.setProperty("ulv", level);  //用户当前等级
		prop.setProperty("scene", scene);//领取活动号
		prop.setProperty("num", num);//领取数量
		StatService.trackCustomKVEvent(this, "onUserDo",prop);
    };
    /**
     * Starts HTGameProxy's exit handling; the answer arrives in mExitListener, which either exits
     * at once or first shows the confirmation dialog.
     */
    public void zaltevel_exit() {
    	HTGameProxy.doExit(mExitListener);
    }
    /**
     * The outcome comes back through mLoginListener, which sends the user id, token and platform
     * id to Unity on success or shows a toast on failure.
     */
    public void zaltevel_login() {
       HTGameProxy.doLogin(null, mLoginListener);
    }
    public void zaltevel_logout() {
        HTGameProxy.doLogout(null, mLogoutListener);
    }
    /**
     * Returns HTGameProxy.onStartGame's result unchanged.
     */
    public boolean zaltevel_start_game()
	{
    	return HTGameProxy.onStartGame();
	}
	/**
	 * Builds a JSON string of balance and role details and hands an HTPayInfo to
	 * HTGameProxy.doPay; the outcome reaches Unity as recharge_android_done or
	 * recharge_android_cancel through mPayListener.
	 */
	public void zaltevel_pay(float price,String name,String ext,String sid,String jewel,String vip,String level,String guild,String is_month,String icon)
	{
		JSONObject customJSONObject = new JSONObject();
        // put does not throw with these literal keys, and a null value just leaves that key out of
        // the JSON, so a missing detail yields a shorter object rather than an error.
        try {
        	customJSONObject.put("user_balance",jewel);
        	customJSONObject.put("vip_level", vip);
        	customJSONObject.put("role_level", level);
        	customJSONObject.put("user_party", guild);
        	customJSONObject.put("is_pay_month", is_month);
        	customJSONObject.put("coin_image_name", icon);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
       // name is passed in two positions and sid in one; the remaining constructor arguments are
       // fixed values, and the custom JSON goes last as a string.
       HTPayInfo payInfo = new HTPayInfo(price, 10, 1, 1, "钻石", null, sid, name, null, name, ext, customJSONObject.toString());
       HTGameProxy.doPay(payInfo, mPayListener);
	}
	/**
	 * Each call sends exactly one key/value pair under the given type.
	 */
	public void zaltevel_send_data(String type,String key,String value)
	{
		Map<String, String> customParams = new HashMap<String, String>();
        customParams.put(key, value);
        HTGameProxy.doSendData(type, customParams);
	}
	public void create_name(boolean isCreate,String roleName)
	{
		HTGameProxy.onPlayerRoleNameChanged(isCreate, roleName);
	}
	public String getBundleName(){ return getPackageName();}
	/**
	 * Returns the server_url manifest meta-data string, or null when that key is missing.
	 */
	public String getServerUrl() throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	    String result=null;
		Bundle bundle = ai.metaData;
	    result= bundle.getString("server_url");
		return result;
	}
	/**
	 * version is read with getInt, so it must be declared as an integer meta-data value; a missing
	 * or non-integer entry yields 0, which is returned as "0".
	 */
	public String getVer() throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		Bundle bundle = ai.metaData;
		int ver=bundle.getInt("version");
		return  ver+"";
	}
	/**
	 * Always returns an empty string.
	 */
	public String getPlatform() throws NameNotFoundException 
	{
	     return "";
	}
	/**
	 * Only logs the id it receives.
	 */
	public void openUserCenter(String platfromid)
	{
		Log.d("openUsercenter","success:"+platfromid);
	}
	
	/**
	 * First Alipay step: builds the order map with OrderInfoUtil2_0, keeps it in keyValues, and
	 * sends the unsigned parameter string to Unity's recharge_panel as recharge_alipay_info. The
	 * map must be kept because do_alipay rebuilds params from it; before this call keyValues is an
	 * empty map.
	 */
	public void do_aliinfo( String body, String subject,String price)
	{
		 String APPID = "YOUR_ALIPAY_APPID";
		 keyValues = OrderInfoUtil2_0.buildOrderParamMap(APPID, body, subject,price);
		 // params is shared state that do_alipay overwrites later from its worker thread.
		 params = OrderInfoUtil2_0.buildOrderParam(keyValues, false);
		 Log.i("unity",params);
		 UnityPlayer.UnitySendMessage("recharge_panel","recharge_alipay_info",params);
	}
	
	/**
	 * Second Alipay step: joins the stored order parameters with the sign it receives and calls
	 * PayTask.pay on a new thread, because pay blocks until the payment finishes. The raw result
	 * string is then posted to mHandler, so it is handled on the main thread.
	 */
	public void do_alipay( String sign)
	{
		Runnable payRunnable = new Runnable() { 
		   @Override
		public void run() {
			      PayTask alipay = new PayTask(MainActivity.this); 
			      params = OrderInfoUtil2_0.buildOrderParam(keyValues, true);
			      // The sign is appended as the last parameter, e.g. params "a=1&b=2" with sign
			      // "xyz" gives "a=1&b=2&sign=xyz".
			      String orderInfo = params+"&sign="+sign;
			      Log.i("unity",orderInfo);
			      String result = alipay.pay(orderInfo);    
			      Log.i("msp", result);
					  Message msg = new Message();
					     // SDK_PAY_FLAG selects mHandler's payment case, which casts obj back to
					     // String.
					     msg.what = SDK_PAY_FLAG;  
					     msg.obj = result;
					     mHandler.sendMessage(msg);
		   }  
		  }; 
		  Thread payThread = new Thread(payRunnable);
			  payThread.start();
		
	}
	/**
	 * Message code that do_alipay posts and that mHandler's first case matches.
	 */
	private static final int SDK_PAY_FLAG = 1; 
	private static final int SDK_AUTH_FLAG = 2;
	/**
	 * Copies the whole stream into memory 1024 bytes at a time until read returns -1, then closes
	 * both streams. Any IOException during reading returns an empty array, so a caller can't tell
	 * a failed read from an empty asset.
	 */
	private byte[] readAllBytes(InputStream inputStream)
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while((len = inputStream.read(buf)) != -1){
			outputStream.write(buf,0,len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
			return new byte[0];
		}
		return outputStream.toByteArray();
	}
	protected AssetManager assetManager;
	/**
	 * Reads an asset by its path relative to the APK's assets folder into a byte array; a missing
	 * asset or a read error gives a zero-length array, never null. It needs onCreate to have set
	 * assetManager first.
	 */
	public byte[] LoadAB(String path)
	{
		InputStream inputStream;
		try {
			inputStream = assetManager.open(path); 
		} catch (IOException e) {
			
			return new byte[0];
		}
		return readAllBytes(inputStream);
	}
	/**
	 * Reads the platform meta-data string and removes every "s_", not only a leading one: "s_abc"
	 * becomes "abc" and "s_a_s_b" becomes "a_b". A missing key leaves result null, so the replace
	 * call throws NullPointerException.
	 */
	public String getChanel()throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	    String result=null;
		Bundle bundle = ai.metaData;
		result= bundle.getString("platform");
	    result=result.replace("s_", "");
		return result;
	}
	/**
	 * Same as getChanel, but for the channel key.
	 */
	public String get_Chanel()throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	    String result=null;
		Bundle bundle = ai.metaData;
		result= bundle.getString("channel");
	    result=result.replace("s_", "");
		return result;
	}
	/**
	 * Unlike the neighboring getters, it returns the company_name value as stored, with no "s_"
	 * removal.
	 */
	public String get_company()throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	    String result=null;
		Bundle bundle = ai.metaData;
		result= bundle.getString("company_name");
	    
		return result;
	}
	/**
	 * Same "s_" removal as getChanel, applied to quick_key; getQuick_appid below does the same for
	 * quick_appid.
	 */
	public String getQuick_key()throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		String result=null;
		Bundle bundle = ai.metaData;
		result= bundle.getString("quick_key");
		result=result.replace("s_", "");
		return result;
	}
	public String getQuick_appid()throws NameNotFoundException
	{
		ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		String result=null;
		Bundle bundle = ai.metaData;
		result= bundle.getString("quick_appid");
		
		result=result.replace("s_", "");
		return result;
	}
	/**
	 * Holds the TalkingData account last set by setAccount; each login replaces it.
	 */
	TDGAAccount m_account;
	/**
	 * Called from onGameLogin with the parsed level; setAccount comes first because the name,
	 * level and server setters act on the account object it returns.
	 */
	void setAccount(String guid,int level,String playername,String gameserver )
	{
		 m_account=TDGAAccount.setAccount(guid);
		 m_account.setAccountName(playername);
		 m_account.setLevel(level);
		 m_account.setGameServer(gameserver);
	};


	/**
	 * TalkingData form of onGoldGet: only info and gold go into the custom event map, under keys
	 * for the source and the amount.
	 */
	public void onGoldGet(String guid,String sid,int level,String info,int gold)
	{

		 Map<String,Object> map = new HashMap<String,Object>();
		 map.put("获得途径", info);
		 map.put("金币数量", gold); 
		 TalkingDataGA.onEvent("金币获得",map);
	}
	public void onGoldConsume(String guid,String sid,int level,String info,int gold)
	{

		 Map<String,Object> map = new HashMap<String,Object>();
		 map.put("消耗途径", info);
		 map.put("金币数量", gold); 
		 TalkingDataGA.onEvent("金币消耗",map);
	}
	
	/**
	 * Reports the jewels as a virtual-currency reward, with info as the reason.
	 */
	public void onJewelGet(String guid,String sid,int level,String info,int jewel)
	{
		TDGAVirtualCurrency.onReward(jewel, info);
	}
	/**
	 * Reports the spend as a purchase of one unit of the item named info, priced at jewel virtual
	 * currency.
	 */
	public void onJewelConsume(String guid,String sid,int level,String info,int jewel)//钻石消耗
	{
		TDGAItem.onPurchase(info, 1, jewel);
	}
	
	public void onItemGet(String guid,String sid,int level,String info,String item,int num)//道具获得
	{
		 Map<String,Object> map = new HashMap<String,Object>();
		 map.put("道具名称", item);
		 map.put("获得途径", info); 
		 map.put("物品数量", num); 
		 TalkingDataGA.onEvent("物品获得",map);
	}
	
	public void onItemConsume(String guid,String sid,int level,String info,String item,int num)//道具消耗
	{
		 Map<String,Object> map = new HashMap<String,Object>();
		 map.put("道具名称", item);
		 map.put("消耗途径", info); 
		 map.put("物品数量", num); 
		 TalkingDataGA.onEvent("物品消耗",map);
	}
    /**
     * Records the charge request in TalkingData with a fixed currency type and a fixed payment
     * type string; onChargeSuccess must later receive the same orderId to mark this request paid.
     */
    public void onChargeRequst(String orderId, String iapId, double currencyAmount, double virtualCurrencyAmount, String paymentType)
    {
    	
    	 TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, "cny", virtualCurrencyAmount, "android");
    }
    public void onChargeSuccess(String orderId)
    {
    	TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

	/**
	 * Last login values saved by onGameLogin for the logout event that onDestroy sends; null until
	 * the first login.
	 */
	public String m_guid;
	public String m_sid;
	public String m_level;
	
	
	  /**
	   * On success, userId, token and platformId go to Unity's game_user object as one
	   * space-separated string, e.g. "1001 abc 7", so a value containing a space would make the
	   * fields ambiguous. On failure, only the error message is shown as a toast.
	   */
	  private HTLoginListener mLoginListener = new HTLoginListener() {

	    @Override
	    public void onHTLoginFailed(HTError error) {
	      showToast(error.message);
	    }

	    @Override
	    public void onHTLoginCompleted(HTUser user, Map<String, String> customParams) {
	      UnityPlayer.UnitySendMessage("game_user","android_login_message",user.userId+" "+user.token+" "+user.platformId);
	    }
	  };

	  /**
	   * A completed logout tells Unity's game_main through game_logout with an empty argument; a
	   * failure only shows a toast.
	   */
	  private HTLogoutListener mLogoutListener = new HTLogoutListener() {

	    @Override
	    public void onHTLogoutFailed(HTError error) {
	      showToast(error.message);
	    }

	    @Override
	    public void onHTLogoutCompleted(HTUser user, Map<String, String> customParams) {
	    	UnityPlayer.UnitySendMessage("game_main", "game_logout", "");
	    }
	  };

	   /**
	    * Both outcomes reach recharge_panel with an empty argument, so Unity learns only whether
	    * the payment succeeded and none of the HTError or HTPayResult details.
	    */
	   private HTPayListener mPayListener = new HTPayListener() {
	    @Override
	    public void onHTPayFailed(HTError error) {
	    	UnityPlayer.UnitySendMessage("recharge_panel","recharge_android_cancel","");
	    }

	    @Override
	    public void onHTPayCompleted(HTPayResult result) {
	    	UnityPlayer.UnitySendMessage("recharge_panel","recharge_android_done","");
	    }
	  };
	  /**
	   * onHTThirdPartyExit quits at once, while onHTGameExit asks for confirmation first; both
	   * paths end in exitGame.
	   */
	  private HTExitListener mExitListener = new HTExitListener() {

	    @Override
	    public void onHTThirdPartyExit() {
	      exitGame(); // 退出游戏进程并关闭Activity
	    }

	    @Override
	    public void onHTGameExit() {
	      showExitGameDialog();
	    }
	  };

	  private HTAppUpdateListener mAppUpdateListener = new HTAppUpdateListener() {
	    @Override
	    public void onHTAppUpdate(HTAppUpdateInfo appUpdateInfo) {
	      // 不处理应用更新
	    }
	  };

	   
	    /**
	     * Only a successful bind query reaches Unity, as hide_wx on game_main; when isSuccess is
	     * false, nothing happens.
	     */
	    private HTWeiXinListener mWeiXinListener = new HTWeiXinListener() {
			
			@Override
			public void onHTWeiXinBindQueryCompleted(boolean isSuccess, String errorMsg, JSONObject jsonData) {
				if(isSuccess){
					UnityPlayer.UnitySendMessage("game_main","hide_wx","");
				}
			}
		};
	    /**
	     * Created during construction on the main thread, so handleMessage runs there, which the
	     * toasts need once do_alipay's worker thread posts its result.
	     */
	    @SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	                case SDK_PAY_FLAG: {  
	                    // PayResult parses the raw string from PayTask.pay. Only the result status
	                    // decides the branch, so any status other than the success code goes to
	                    // recharge_alipay_cancel.
	                    PayResult payResult = new PayResult((String) msg.obj);  
	                    payResult.getResult();
	                    String resultStatus = payResult.getResultStatus();
	                    // 判断resultStatus 为9000则代表支付成功  
	                    if (TextUtils.equals(resultStatus, "9000")) {
	                        Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show(); 
	                        UnityPlayer.UnitySendMessage("recharge_panel","recharge_alipay_done","");
	                    } else {  
	                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
	                        UnityPlayer.UnitySendMessage("recharge_panel","recharge_alipay_cancel","");
	                    }  
	                    
	                    break;  
	                }  
	                case SDK_AUTH_FLAG: {  
	                    @SuppressWarnings("unchecked")  
	                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);  
	                    String resultStatus = authResult.getResultStatus();  
	                    // 判断resultStatus 为“9000”且result_code  
	                    // 为“200”则代表授权成功  
	                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {  
	                        Toast.makeText(MainActivity.this,  
	                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();  
	                    } else {  
	                        // 其他状态值则为授权失败  
	                        Toast.makeText(MainActivity.this,  
	                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();  
	  
	                    }  
	                    break;  
	                }  
	                default:  
	                    break;  
	            }  
	        };  
	    };  
	    /**
	     * Order state shared by do_aliinfo and do_alipay: keyValues is kept from the first step,
	     * and params is rebuilt from it in the second.
	     */
	    String params=null;
	    Map<String, String> keyValues=new HashMap<String, String>();
	  /**
	   * Wraps the toast in runOnUiThread, so it can be called from any thread.
	   */
	  private void showToast(final String message) {
	    runOnUiThread(new Runnable() {
	      @Override
	      public void run() {
	        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
	      }
	    });
	  }

	  /**
	   * Cancel has no listener and only closes the dialog; only the confirm button leads to
	   * exitGame.
	   */
	  private void showExitGameDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("确定要退出游戏吗？");
	    builder.setTitle("提示");
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
	        exitGame();
	      }
	    });
	    builder.setNegativeButton("取消", null);
	    builder.create().show();
	  }

	  /**
	   * Posts ON_GAME_CONFIRM_EXIT before finishing, so the notification goes out while the
	   * process is still running. System.exit(0) then ends the whole process right after finish,
	   * without waiting for the later lifecycle callbacks.
	   */
	  private void exitGame() {

	    // 通知SDK游戏已确认退出
	    HTNotificationCenter.getInstance().postNotification("ON_GAME_CONFIRM_EXIT");

	    finish(); // 关闭当前Activity
	    System.exit(0); // 退出游戏进程
	  }
}
