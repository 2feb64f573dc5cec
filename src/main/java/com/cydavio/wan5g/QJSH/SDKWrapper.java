/*
 * Bridges an Adobe AIR native-extension context to the FGwan SDK. The constructor starts TCAgent,
 * reads appid, adkey, appkey, sid and the integer jcid from the manifest meta-data, creates FGwan
 * through SDKInit and sends an SDKInit status event. Login and pay post their FGwan calls to a
 * Handler; login reports back as XML status events, while pay reports through toasts. Logout runs
 * on a new thread. fgwan, jcid and the game server and user ids are static, so the last wrapper
 * created and the last pay request determine their values.
 */
package com.cydavio.wan5g.QJSH;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyberio.FGwan;
import com.cyberio.ResultListener;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKWrapper {


    public static FGwan fgwan;
    private Context ctx;

    public FREContext asctx;

    private String appid;
    private String adkey;
    private String appkey;
    public static String jcid;

    private String sid;

    private int num=5;

    public static String game_serverid;
    public static String game_userid;

    private ProgressDialog progressDialog;


	/*
	 * 构造函数，初始化参数，SDKInit
	 */
        public SDKWrapper(FREContext context) {
        // ctx is the AIR activity, used for the package manager, for toasts and to create FGwan.
        asctx=context;
        ctx=asctx.getActivity();

        TCAgent.init(ctx);
        TCAgent.setReportUncaughtExceptions(true);

        // This onResume is paired with the onPause call in onDestroy.
        TCAgent.onResume(context.getActivity());

        {
            try {
                // GET_META_DATA is needed for metaData to be filled. A missing string key gives
                // null, and a missing jcid gives 0, so jcid is at least "0".
                ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                String _appid = appInfo.metaData.getString("appid");
                String _adkey = appInfo.metaData.getString("adkey");
                String _appkey = appInfo.metaData.getString("appkey");
                String _sid = appInfo.metaData.getString("sid");

                String _jcid = appInfo.metaData.getInt("jcid")+"";
                if (_appid != null && _appid != "") {
                    this.appid = _appid;
                }
                if (_adkey != null && _adkey != "") {
                    this.adkey = _adkey;
                    Logger.error("adkey:"+ adkey);
                }
                if (_appkey != null && _appkey != "") {
                    this.appkey = _appkey;
                }
                if (_sid != null && _sid != "") {
                    this.sid = _sid;
                }
                if (_jcid != null && _jcid != "") {
                    this.jcid = _jcid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("get app parameters failed");
            }

        }

        Logger.error("sdkwrapper init");
        // SDKInit uses appid, appkey and sid, so it must run after the meta-data has been read.
        SDKInit();
        // The init reply is an XML string; apart from jcid, its values are fixed.
        String info = "" +
                "<root>" +
                "<jcid>" + jcid + "</jcid>" +
                "<code>0</code>" +
                "<haslogin>1</haslogin>" +
                "<hascenter>0</hascenter>" +
                "<haspay>1</haspay>" +
                "<hastcagent>1</hastcagent>" +
                "<tcagentversion>1.0.6</tcagentversion>" +
                "<message>初始化成功</message>" +
                "</root>";

        asctx.dispatchStatusEventAsync(SDKEvent.SDKInit, info);

    }

    /**
     * SDK初始化
     */
    public void SDKInit() {
        // Each call replaces the static fgwan, so the most recently created wrapper's instance is
        // the one that login, logout and pay use.
        fgwan = new FGwan(ctx,this.appid, this.appkey);
		if (fgwan != null) {
            // inServer receives the sid from the meta-data, which stays null if that key was
            // absent.
            fgwan.inServer(this.sid);
        }

    }

    /**
     * SDK登录
     */
    public void SDKLogin() {
        Logger.error("start login");

            
		// Posting to the main looper lets SDKLogin be called from any thread, while fgwan.login
		// and the failure toast run on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
				public void run() {
					fgwan.login(new ResultListener() {
							@Override
							public void onFinish(Bundle bundle) {
								// 成功回调
								String info = ""  +
									"<root>" +
									"<jcid>" + jcid + "</jcid>" +
									"<code>0</code>" +
									"<uid>" + bundle.getString("userid") +"</uid>" +
									"<username>" + bundle.getString("username") + "</username>" +
									"<token>" + bundle.getString("token") + "</token>" +
									"<sign>" + bundle.getString("sign") + "</sign>" +
									"<serversid>" + sid + "</serversid>" +
									"</root>";
								
								Logger.error("login game:"+bundle.getString("userid"));
								asctx.dispatchStatusEventAsync(SDKEvent.SDKLogin, info);

							}

							@Override
							public void onFailture(int errorCode, String msg) {
								// 登录失败回调
								Toast.makeText(ctx,msg,Toast.LENGTH_SHORT).show();
								// Failure shows the message as a toast, then reports the SDK's
								// error code and message under the same SDKLogin event.
								asctx.dispatchStatusEventAsync(SDKEvent.SDKLogin, "<root><jcid>" + jcid + "</jcid>" +
									"<code>" + errorCode + "</code><message>" + msg + "</message></root>");

							}
						});
				}
			});

    }

    /**
     * SDK注销
     */
    public void SDKLogout() {
        Logger.error("start logout");

        // Logout runs on a plain background thread and sends no status event back.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    fgwan.logout();
                }
            }).start();

    }

    /**
     * 呼出用户中心，当前仅输出日志
     */
    public void SDKUserCenter() {
        Logger.error("start user center");
    }

    /**
     * Expects a JSON string with game_serverid and game_userid. For example,
     * {"game_serverid":"s1","game_userid":"u9"} leads startPay to send "s1|u9". Each field is read
     * in its own try block, so a missing field leaves the earlier static value in place.
     */
    public void SDKPay(FREObject arg){
        String payJson = null;

        Logger.error("开启支付界面");

        try {

            payJson = arg.getAsString();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (FRETypeMismatchException e) {
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        JSONObject payInfo = null;
        try {
            Logger.error("确认:"+payJson);
            payInfo = new JSONObject(payJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            game_serverid = payInfo.getString("game_serverid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            game_userid = payInfo.getString("game_userid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startPay();
    }

    private void startPay() {
        // 这里是启动支付

        new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The first argument is num, which is 5 and never changed in this class. The
                    // second joins the server and user ids with a pipe.
                    fgwan.pay(num,game_serverid+"|"+game_userid,sid, new ResultListener() {
                            @Override
                            public void onFinish(Bundle bundle) {
                                Toast.makeText(ctx,"成功充值后请切换场景或10分钟后还未收到元宝，请联系客服!谢谢您的支持！",Toast.LENGTH_LONG).show();

							}

                            @Override
                            public void onFailture(int errorCode, String msg) {
                                Toast.makeText(ctx,"充值失败("+errorCode+")"+msg,Toast.LENGTH_SHORT).show();

							}
                        });

                }});

    }




    /**
     * 关闭进度框并暂停统计
     */
    public void onDestroy() {

        // Dismisses the progress dialog if one exists, then pauses TCAgent to match the onResume
        // call in the constructor.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }

        TCAgent.onPause(asctx.getActivity());
    }



}
