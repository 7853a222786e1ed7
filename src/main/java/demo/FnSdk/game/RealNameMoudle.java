/*
 * Runs the user-agreement and real-name steps before play. The user's id, verification state, name
 * and id card are kept in instance fields and also persisted, each in its own SharedPreferences
 * file. init must run first because the methods use mActivity. setAgreement checks a stored
 * agreement flag. showRealNameCode either reuses a stored id or opens an input dialog, and
 * setUserID turns a server success into saveUserLogin. Reports from saveUserLogin, loginSave and
 * ExitGame go through sendMessage, which calls the success callback at once with a null response,
 * so their follow-up steps run synchronously.
 */
package demo.FnSdk.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import demo.FnSdk.config.helper;
import demo.FnSdk.privacy.AgreementDialog;
import demo.FnSdk.privacy.InputDialog;
import demo.FnSdk.privacy.RequestSingle;
import demo.FnSdk.privacy.SendNetListener;
import demo.FnSdk.privacy.TipeLayer;
import demo.FnSdk.privacy.fnConfirmListener;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameMoudle {
    private static RealNameMoudle _instance;
    /**
     * init sets both _activity and mActivity to the same activity. The callbacks below reach
     * mActivity through getInstance().
     */
    public static Activity _activity;
    public  Activity mActivity;
    private fnConfirmListener agreeListener;
    public fnConfirmListener realListener;
    private boolean isDebug = true;
    /**
     * Sent as user_type. It is "2" by default and when nothing is stored, and becomes "1" after
     * setUserID gets a pi back from the server.
     */
    public String userState = "2";
    public String realName = "";
    public String idCard = "";
    public String MacStr = "";
    /**
     * Epoch milliseconds recorded by the last setTime call. It is 0 before that, and
     * showRealNameCode resets it to 0.
     */
    public long loginTime  = 0;
    public String UserID = "";
    public String mAppId = "YOUR_APP_ID";
    public String mHead = "https://auth.example";
    public  static RealNameMoudle getInstance(){
        if(_instance == null){
            _instance =new RealNameMoudle();
        }
        return _instance;
    }
    public void init(Activity activity){
        mActivity = activity;
        _activity = activity;
    }
    /**
     * If the stored userAgreementResult flag is true, the listener is confirmed at once. Otherwise
     * the agreement screen opens and the listener waits for agreementDeal or agreementNoDeal.
     */
    public void setAgreement(fnConfirmListener listener){
        this.agreeListener = listener;
        //读取是否勾选用户协议
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("userAgreementResult", Activity.MODE_PRIVATE);
        boolean userAgreementResult = sharedPreferences.getBoolean("userAgreementResult",false);
        if(userAgreementResult){
            if (this.agreeListener!= null){
                this.agreeListener.confirm();
            }
        }else{
            showAgreement();



        }


    }
    /**
     * Loads the stored id, state, name and id card into the fields; state falls back to "2" and
     * the others to empty. It then refreshes MacStr. A non-empty stored id counts as already
     * verified: saveUserLogin runs, and because sendMessage completes synchronously, setTime and
     * setData finish before realListener.confirm. An empty id opens the input dialog instead.
     */
    public void showRealNameCode(fnConfirmListener listener){

//        读取
        SharedPreferences sRealNameUserID = mActivity.getSharedPreferences("RealNameUserID", Activity.MODE_PRIVATE);
        String userID = sRealNameUserID.getString("RealNameUserID","");

        SharedPreferences sRealUserState = mActivity.getSharedPreferences("RealUserState", Activity.MODE_PRIVATE);
        userState = sRealUserState.getString("RealUserState","2");

        SharedPreferences sRealName = mActivity.getSharedPreferences("realName", Activity.MODE_PRIVATE);
        realName = sRealName.getString("realName","");

        SharedPreferences sIdCard = mActivity.getSharedPreferences("idCard", Activity.MODE_PRIVATE);
        idCard = sIdCard.getString("idCard","");
        realListener = listener;
        MacStr = getMacAdr();
        loginTime=0;
        if (!"".equals(userID)) {
            UserID = userID;
            saveUserLogin();
            // getInstance() returns this same object, so realListener is the listener stored a few
            // lines above.
            getInstance().realListener.confirm();
            return;
        }
        showCustomDialog();

    }
    /**
     * Builds the login report from the current fields with online_time 0. On success it stamps
     * loginTime and persists the fields; on error it cancels realListener.
     */
    public  void saveUserLogin(){
        helper.printMessage("saveUserLogin=======");
        JSONObject obj = new JSONObject();
        try {
            obj.put("game_id",mAppId);
            obj.put("device_id",getInstance().MacStr);
            obj.put("uid",getInstance().UserID);
            obj.put("real_name",realName);
            obj.put("idcard",idCard);
            obj.put("online_time",0);
            obj.put("user_type",getInstance().userState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.printMessage("saveUserLogin==2====="+obj);
        sendMessage(obj, mActivity.getApplicationContext(), new SendNetListener() {
            @Override
            public void onResponse(JSONObject response) {
                helper.printMessage("shortUserLogin==="+response);
                RealNameMoudle.getInstance().setTime();
                RealNameMoudle.getInstance().setData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                helper.printMessage("shortUserLogin=err=="+error);
                RealNameMoudle.getInstance().realListener.cancel();
            }
        });
    }
    /**
     * Ignores obj and mContext and calls onResponse(null) on the calling thread before returning,
     * so onErrorResponse is never reached from here. The handlers shown only print the response,
     * so null prints as the text "null".
     */
    public void sendMessage(JSONObject obj, Context mContext, SendNetListener netListener){
        //不发送请求，直接回调成功
        netListener.onResponse(null);
    }
    /**
     * Persists the four fields, each in a SharedPreferences file named after its key, which is
     * exactly what showRealNameCode reads back. apply updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public void setData(){
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("RealNameUserID", Activity.MODE_PRIVATE).edit();
        editor.putString("RealNameUserID", UserID);
        editor.apply();

        SharedPreferences.Editor userStateEditor = mActivity.getSharedPreferences("RealUserState", Activity.MODE_PRIVATE).edit();
        userStateEditor.putString("RealUserState", userState);
        userStateEditor.apply();

        SharedPreferences.Editor realNameEditor = mActivity.getSharedPreferences("realName", Activity.MODE_PRIVATE).edit();
        realNameEditor.putString("realName", realName);
        realNameEditor.apply();

        SharedPreferences.Editor idCardEditor = mActivity.getSharedPreferences("idCard", Activity.MODE_PRIVATE).edit();
        idCardEditor.putString("idCard", idCard);
        idCardEditor.apply();

    }
    public void setTime(){
        // Stored in milliseconds since the epoch; ExitGame subtracts it from the current time.
        loginTime  = new Date().getTime();
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("showTipsAly", Activity.MODE_PRIVATE);
        boolean showTipsAly = sharedPreferences.getBoolean("showTipsAly",false);
        // While showTipsAly is unset, this schedules a log line for 30 * 1000 = 30000 ms later.
        // Nothing here sets showTipsAly or calls showTipsLayer. new Handler() binds to the calling
        // thread's Looper, so the calling thread must have one, such as the main thread.
        if (!showTipsAly) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.printMessage("延迟执行健康提示");
                }
            }, 30 * 1000);


        }

    }
    /**
     * Shows the health reminder dialog on mActivity. The delayed task in setTime only logs and
     * does not call this.
     */
    public void showTipsLayer(){
        TipeLayer dialog = new TipeLayer(mActivity);
        dialog.setTitle("提示");
        dialog.setMessage("[健康系统]合理安排游戏时间，享受健康生活。该游戏建议您适当地休息休息眼睛，活动下身体，在30分钟后即可再次上线游玩！在畅玩游戏的同时，也要注意劳逸结合哦~");
        dialog.show();

    }
    /**
     * Queues a Volley POST of obj as a JSON body to url on the RequestSingle queue. Both Volley
     * listeners just forward to netListener, and errors are also logged.
     */
    public void sendLoginMessage(String url, JSONObject obj,Context mContext, SendNetListener netListener){
        JsonObjectRequest  jsonObjectRequest = new JsonObjectRequest (Request.Method.POST,url,obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        netListener.onResponse(response);
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError){
                Log.d("RealNameMoudle", "onErrorResponse: "+volleyError.toString());
                netListener.onErrorResponse(volleyError);
            }
        });
        RequestSingle.getInstance(mContext).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Cancelling the input dialog ends the game through ExitGame. Confirming only logs here.
     */
    public void showCustomDialog() {
        InputDialog dialog = new InputDialog(mActivity);
        dialog.setCancel("", new InputDialog.IOnCancelListener() {
            @Override
            public void onCancel(InputDialog dialog) {
                helper.printMessage("取消實名認證，退出游戲");
                ExitGame();
            }
        });
        dialog.setConfirm("", new InputDialog.IOnConfirmListener() {
            @Override
            public void onConfirm(InputDialog dialog) {
                helper.printMessage("实名成功222");

            }

        });
        dialog.show();//显示自定义Dialog
    }
    /**
     * Reports online time in whole seconds. For example, with loginTime 1,000,000 and now
     * 1,095,500 ms, totalTime is 95,500 and seconds is 95, since integer division drops the
     * remainder. Because sendMessage calls onResponse at once, the process is killed before
     * ExitGame returns.
     */
    public void ExitGame(){
        long  nowLong = new Date().getTime();
        long totalTime = nowLong - loginTime;
        long seconds = totalTime/1000;
        JSONObject obj = new JSONObject();
        try {
            obj.put("game_id",mAppId);
            obj.put("device_id",getInstance().MacStr);
            obj.put("uid",getInstance().UserID);
            obj.put("real_name",realName);
            obj.put("idcard",idCard);
            obj.put("online_time",seconds);
            obj.put("user_type",userState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.printMessage("ExitGame==2====="+obj);
        sendMessage(obj, mActivity.getApplicationContext(), new SendNetListener() {
            @Override
            public void onResponse(JSONObject response) {
                helper.printMessage("exit==="+response);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                helper.printMessage("exit=err=="+error);
            }
        });
    }
/**
 * Tries eth1 first, then wlan0. It returns the fixed default when neither exists or has no
 * hardware address. Each byte becomes two hex digits, so 6 bytes give 12 characters.
 */
public String getMacAdr () {
        String MAC = "000022222000";
    StringBuilder buf = new StringBuilder();
    NetworkInterface network;
    byte[] mac ;
    try {
        // 优先获取eth1的mac地址，其次为无线网卡wlan0
        network = NetworkInterface.getByName("eth1");
        if (network==null) {
            network = NetworkInterface.getByName("wlan0");
            // 若两块网卡都为空则直接返回默认值
            if (network==null) {
                return MAC;
            }
        }
        mac = network.getHardwareAddress();
        if (mac == null) {
            return MAC;
        }
        for (byte aMac : mac) {
            // %02X on a byte prints its unsigned value as two digits, so byte -1 becomes "FF" and
            // 10 becomes "0A".
            buf.append(String.format("%02X", aMac));
        }
        // MAC is replaced only after every byte has been formatted. A SocketException from either
        // lookup keeps the default.
        MAC = buf.toString();
    } catch (SocketException e) {
        e.printStackTrace();
    }
    return MAC;
}

    /**
     * Opens AgreementDialog as an activity with companyIndex 0. It also builds a separate
     * AgreementDialog object whose listeners only log. The choice is recorded through
     * agreementDeal or agreementNoDeal.
     */
    public void showAgreement() {
        openProtocolActivity(mActivity, 0);
        AgreementDialog dialog = new AgreementDialog();
        dialog.setCancel("", new AgreementDialog.IOnCancelListener() {
            @Override
            public void onCancel(AgreementDialog dialog) {
                helper.printMessage("拒绝");
            }
        });
        dialog.setConfirm("", new AgreementDialog.IOnConfirmListener() {
            @Override
            public void onConfirm(AgreementDialog dialog) {
                helper.printMessage("interface-同意");
            }

        });

    }

    /**
     * Starts AgreementDialog as an activity from the given context, passing companyIndex as an int
     * extra.
     */
    public static void openProtocolActivity(Activity context, int companyIndex) {

        Intent aboutIntent = new Intent(context, AgreementDialog.class);
        aboutIntent.putExtra("companyIndex", companyIndex);
        context.startActivity(aboutIntent);

    }
    /**
     * Saves the agreement flag so later setAgreement calls confirm without opening the screen,
     * then confirms the listener. setAgreement must have run first, because agreeListener is only
     * set there.
     */
    public void agreementDeal(){
        helper.printMessage("同意222");
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("userAgreementResult", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("userAgreementResult", true);
        editor.apply();
        agreeListener.confirm();
    }

    /**
     * Requests only the phone-state and external-storage permissions that are not yet granted, in
     * one request with code 100. When both are granted, no request is made. The result arrives in
     * the activity's onRequestPermissionsResult.
     */
    public void requestPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            ActivityCompat.requestPermissions(mActivity, permissions, 100);
        }
    }
    /**
     * Cancels the agreement listener and then ends the process. setAgreement must have set
     * agreeListener beforehand.
     */
    public void agreementNoDeal(){
        agreeListener.cancel();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Posts appId, name and idNum to the realName path under mHead. The caller's listener receives
     * the server reply or error unchanged.
     */
    public void RLogin(String name,String idNum,SendNetListener netListener){
        String url = mHead +"/cms/antiAddiction/user/realName";
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId",mAppId);
            obj.put("name",name);
            obj.put("idNum",idNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLoginMessage(url,obj, mActivity, netListener);
    }
    /**
     * Queries the real-name result, sending the pi argument under the key "ai". A msg of "fail"
     * shows a format-error toast. "success" with data.pi stores that pi as UserID, sets userState
     * to "1" and runs saveUserLogin; "success" without pi shows a toast. Other msg values do
     * nothing, and a missing msg or data is caught and only printed. The netListener argument is
     * never called.
     */
    public void setUserID(String name,String idNo,String pi ,SendNetListener netListener){

        String url = mHead +"/cms/antiAddiction/user/getRealNameResult";
        JSONObject obj = new JSONObject();
        try {
            obj.put("ai",pi);
            obj.put("name",name);
            obj.put("idNum",idNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLoginMessage(url,obj, mActivity, new SendNetListener() {
            @Override
            public void onResponse(JSONObject response) {
                helper.printMessage("setUserID==="+response);

                try {
                    String msg = response.getString("msg");
                    helper.printMessage("String.valueOf(msg)---"+msg);
                    if (msg.equals("fail")){
                        helper.printMessage("姓名或身份证号格式不正确");
                        Toast.makeText(RealNameMoudle.getInstance().mActivity, "姓名或身份证号格式不正确", Toast.LENGTH_SHORT).show();

                    }else if (msg.equals("success")){
                        helper.printMessage("姓名或身份证号格式正确1111");
                        String ID = "";
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("pi")){
                            helper.printMessage("姓名或身份证号格式正确22");
                            ID = data.getString("pi");
                            RealNameMoudle.getInstance().UserID = ID;
                            RealNameMoudle.getInstance().userState = "1";
                            RealNameMoudle.getInstance().saveUserLogin();
                        }else {
                            Toast.makeText(RealNameMoudle.getInstance().mActivity, "验证错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                helper.printMessage("setUserID=onErrorResponse=="+error);
                Toast.makeText(RealNameMoudle.getInstance().mActivity, "验证错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reports name and idNo with user_type as the number 2 and online_time 0. The arguments go
     * only into the report, so setData then persists the existing fields, followed by setTime.
     */
    public void loginSave(String name,String idNo,String pi ){
        JSONObject obj = new JSONObject();
        try {
            obj.put("game_id",getInstance().mAppId);
            obj.put("device_id",getInstance().MacStr);
            obj.put("uid",getInstance().UserID);
            obj.put("real_name",name);
            obj.put("idcard",idNo);
            obj.put("online_time",0);
            obj.put("user_type",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendMessage(obj, mActivity, new SendNetListener() {
            @Override
            public void onResponse(JSONObject response) {
                helper.printMessage("loginSave---onResponse: "+response);
                RealNameMoudle.getInstance().setData();
                RealNameMoudle.getInstance().setTime();

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                helper.printMessage("loginSave---onErrorResponse: "+error.toString());
            }
        });
    }

}
