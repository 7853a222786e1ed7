/*
 * Collects a real name and an ID number in a non-cancelable dialog and submits them to the
 * real-name module for verification. Confirm runs the optional confirm listener, copies both
 * inputs into RealNameMoudle and sends them with RLogin. The SendNetListener callbacks then log
 * the user in, show an error toast, or make a second setUserID request. Cancel runs the optional
 * cancel listener, notifies the module's realListener and ends the process. The title and button
 * texts must be set before the dialog is first shown, because onCreate reads them only once.
 */
package demo.FnSdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.game5a.thss.mz.R;

import demo.FnSdk.config.helper;
import demo.FnSdk.game.RealNameMoudle;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 自定义dialog
* */
public class InputDialog extends Dialog implements View.OnClickListener {
    private Context _context;

    private String title;     // 标题文案
    private String confirm;   // 按钮的上的文案
    private String cancel;    // 按钮的上的文案
    private Button bt_cancel;    // 取消按钮
    private Button bt_confirm;   // 确定按钮
    private TextView tv_title;
    private IOnConfirmListener confirmListener;   // 回调接口
    private IOnCancelListener cancelListener;     // 回调接口

    private EditText nameText;
    private EditText numText;


    public InputDialog(Context context) {
        super(context);
        _context = context;
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
        _context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_show);

        // Stretches the dialog to the full display width; the height stays as the theme sets it.
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //获取窗口管理器
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取对话框当前的参数值
        Point outPoint = new Point();
        display.getSize(outPoint); //获取屏幕分辨率
        lp.width = outPoint.x; //调整对话框的宽度
        getWindow().setAttributes(lp); //设置属性

        // 初始化控件
        tv_title = findViewById(R.id.tv_title);
        bt_cancel = findViewById(R.id.btn_cancel);
        bt_confirm = findViewById(R.id.btn_confirm);

        //输入框
        nameText = findViewById(R.id.nameText);
        numText = findViewById(R.id.numtextView);

        // An empty or unset text leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(confirm)) {
            bt_confirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            bt_cancel.setText(cancel);
        }

        bt_confirm.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        // Outside taps and the back key cannot close the dialog, so the user must press one of the
        // two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /*
     * 点击取消/确定按钮后，分别处理相应的接口回调和关闭对话框
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // The listener runs first because cancelLogin ends the process. Any work in onCancel
            // must finish before it returns.
            if (cancelListener != null) {
                cancelListener.onCancel(InputDialog.this);
            }
            cancelLogin();
        } else if (v.getId() == R.id.btn_confirm) {
            // The confirm listener runs before the request is sent, so it never sees the
            // verification result.
            if (confirmListener != null) {
                confirmListener.onConfirm(InputDialog.this);
            }
            confirm();
        }
    }

    /*
    * 设置标题
    */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置取消按钮文案和监听
     *
     * @param cancel
     * @param listener
     */
    public void setCancel(String cancel, IOnCancelListener listener) {
        this.cancel = cancel;
        cancelListener = listener;
    }

    /**
     * 设置确定按钮文案和监听
     * @param confirm
     * @param listener
     */
    public void setConfirm(String confirm, IOnConfirmListener listener) {
        this.confirm = confirm;
        confirmListener = listener;
    }

    /*
     * 点击确定按钮后，调用RealNameListener的confirm方法
     */
    public void confirm() {
        //走正常的登录流程
        Editable str = nameText.getText();
        // Needs onCreate to have run, because both fields are found there. The texts are stored
        // exactly as entered, with no trimming or format check, so the server decides whether they
        // are valid.
        Editable numable = numText.getText();
        RealNameMoudle.getInstance().realName = String.valueOf(str);
        String num = numable.toString();
        RealNameMoudle.getInstance().idCard = num;
        helper.printMessage("RLogin=1==" + RealNameMoudle.getInstance().realName);
        // 证件号不写入日志，只记录长度
        helper.printMessage("RLogin=2==" + (RealNameMoudle.getInstance().idCard == null ? 0 : RealNameMoudle.getInstance().idCard.length()));
        // If msg is fail, an error toast is shown. If msg is success, data.ai and data.pi are
        // read. Any other msg does nothing. A JSONException, such as from a missing field, is only
        // printed, so the dialog stays open with no message.
        RealNameMoudle.getInstance().RLogin(RealNameMoudle.getInstance().realName, RealNameMoudle.getInstance().idCard, new SendNetListener() {
            @Override
            public void onResponse(JSONObject response) {
                helper.printMessage("RLogin===" + response);
                try {
                    String msg = response.getString("msg");
                    helper.printMessage("String.valueOf(msg)---" + msg);
                    if (msg.equals("fail")) {
                        helper.printMessage("\u59d3\u540d\u6216\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                        Toast.makeText(RealNameMoudle.getInstance().mActivity,"\u59d3\u540d\u6216\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e",Toast.LENGTH_SHORT).show();
                    } else if (msg.equals("success")) {
                        helper.printMessage("\u59d3\u540d\u6216\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u6b63\u786e1111");
                        JSONObject jsonObject = response.getJSONObject("data");
                        String ai = jsonObject.getString("ai");
                        String pi = jsonObject.getString("pi");
                        // A non-empty pi completes the login at once: pi becomes UserID, userState
                        // is set to 2, the login is saved, the dialog closes and
                        // realListener.confirm() is called. Otherwise ai is sent with the inputs
                        // through setUserID to obtain pi.
                        if (!"".equals(pi)) {
                            helper.printMessage("\u59d3\u540d\u6216\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u6b63\u786e22");
                            RealNameMoudle.getInstance().UserID = pi;
                            RealNameMoudle.getInstance().userState = "2";
                            RealNameMoudle.getInstance().saveUserLogin();
                            dismiss();
                            RealNameMoudle.getInstance().realListener.confirm();
                        } else {
                            // str and numable are the fields' live Editables, so this sends the
                            // text they hold when the first response arrives.
                            RealNameMoudle.getInstance().setUserID(String.valueOf(str), numable.toString(), ai, new SendNetListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    helper.printMessage("setUserID===" + response);
                                    try {
                                        String msg = response.getString("msg");
                                        if (msg.equals("success")) {
                                            JSONObject data = response.getJSONObject("data");
                                            JSONObject result = data.getJSONObject("result");
                                            // Only a result object that carries pi counts as
                                            // success. Success without pi, any other msg, or a
                                            // network error all show the same error toast.
                                            if (result.has("pi")) {
                                                RealNameMoudle.getInstance().UserID = result.getString("pi");
                                                RealNameMoudle.getInstance().userState = "2";
                                                RealNameMoudle.getInstance().saveUserLogin();
                                                dismiss();
                                                RealNameMoudle.getInstance().realListener.confirm();
                                            } else {
                                                Toast.makeText(RealNameMoudle.getInstance().mActivity,"\u9a8c\u8bc1\u9519\u8bef",Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(RealNameMoudle.getInstance().mActivity,"\u9a8c\u8bc1\u9519\u8bef",Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    helper.printMessage("setUserID===" + error);
                                    Toast.makeText(RealNameMoudle.getInstance().mActivity,"\u9a8c\u8bc1\u9519\u8bef",Toast.LENGTH_SHORT).show();
                                }

                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                helper.printMessage("RLogin=onErrorResponse==" + error);
                Toast.makeText(RealNameMoudle.getInstance().mActivity,"\u9a8c\u8bc1\u9519\u8bef",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Notifies realListener if one is set, then kills the app's own process, so nothing after this
     * call runs.
     */
    public void cancelLogin() {
        if (RealNameMoudle.getInstance().realListener != null) {
            RealNameMoudle.getInstance().realListener.cancel();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*自定义接口*/
    public interface IOnCancelListener {
        public void onCancel(InputDialog dialog);
    }

    public interface IOnConfirmListener {
        public void onConfirm(InputDialog dialog);
    }


}
