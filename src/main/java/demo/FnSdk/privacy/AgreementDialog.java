/*
 * Shows the privacy agreement in a dialog-styled activity and reports the user's choice to the
 * real-name module. onCreate fills in the permission texts and an agreement paragraph with two
 * linked ranges, which open the user agreement and the privacy policy in WebViewActivity.
 * Accepting calls confirm() and finishes. Cancel or close hides the agreement and opens a second,
 * non-cancelable prompt built by createMyDialog, which either accepts, refuses through cancel(),
 * or returns to the agreement. The back key is swallowed, so the user has to answer through the
 * buttons.
 */
package demo.FnSdk.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.game5a.thss.mz.R;

import demo.FnSdk.config.helper;
import demo.FnSdk.game.RealNameMoudle;
import demo.FnSdk.web.WebViewActivity;

/*
* 自定义dialog
* */
public class AgreementDialog extends FragmentActivity implements View.OnClickListener {
    private Context _context;

    private Button closeBtn = null;               // 关闭按钮
    private Button negativeBtn = null;            // 取消按钮
    private Button positiveBtn = null;            // 确定按钮
    private ImageView ageAppropriateTips = null;  // 青少年年龄适龄标识
    /**
     * Kept in a field so that the anonymous listeners built in showCancelDialog can cancel the
     * dialog they belong to. Each call to showCancelDialog replaces it.
     */
    private Dialog cancelDialog = null;           // 弹出的退出询问对话框
    /**
     * The agreement container. showCancelDialog hides it while the prompt is up, and the prompt's
     * close icon shows it again.
     */
    private View rootView = null;

    private String confirm;   // 按钮的上的文案
    private String cancel;    // 按钮的上的文案
    private Button btn_cancel;    // 取消按钮
    private Button btn_confirm;   // 确定按钮
    private IOnConfirmListener confirmListener;   // 回调接口
    private IOnCancelListener cancelListener;     // 回调接口
    private Activity mActivity;


    /**
     * Builds the prompt from dialog_layout at a width of 330 and wrap-content height. Its message
     * text comes from createSpannableString2, so its links behave like the ones on the main
     * screen. Each listener is attached only when non-null; otherwise that control has no click
     * handler. The third listener goes on the dialog_close image, not on a button.
     */
    private Dialog createMyDialog(Context context, String message, String btn_positive, String btn_negative,
                                  final View.OnClickListener btn_positive_listener, final View.OnClickListener btn_negative_listener,
                                  final View.OnClickListener btn_realName_listener) {
        MyCustomDialog dialog = new MyCustomDialog(context, 330, WindowManager.LayoutParams.WRAP_CONTENT,
                R.layout.dialog_layout, R.style.fullDialogTheme);
        dialog.setContentView(R.layout.dialog_layout);

        Button btnPositive = dialog.findViewById(R.id.btn_positive);
        Button btnNegative = dialog.findViewById(R.id.btn_negative);

        AppCompatImageView iconRealName = dialog.findViewById(R.id.dialog_close);
        TextView tvMessage = dialog.findViewById(R.id.dialog_message);
        // LinkMovementMethod routes taps to the ClickableSpans. Without it the linked ranges still
        // render but do not respond.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(createSpannableString2(0), TextView.BufferType.SPANNABLE);
        createSpannableString2(0);
        btnPositive.setText(btn_positive);
        btnNegative.setText(btn_negative);
        if (btn_positive_listener != null) {
            btnPositive.setOnClickListener(btn_positive_listener);
        }
        if (btn_negative_listener != null) {
            btnNegative.setOnClickListener(btn_negative_listener);
        }
        if (btn_realName_listener != null) {
            iconRealName.setOnClickListener(btn_realName_listener);
        }
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        helper.instance().setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.prorocol_container);


        // The window spans the screen width, sizes to its content and is centered.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        // Each permission line joins two string resources with no separator between them.
        TextView TV_1 = findViewById(R.id.wb_protocol_permission_1);
        String WB_PROTOCOL_PERMISSION_1 = getResources().getString(R.string.protocol_permission_1);
        String WB_PROTOCOL_PERMISSION_2 = getResources().getString(R.string.protocol_permission_2);
        TV_1.setText(WB_PROTOCOL_PERMISSION_1 + WB_PROTOCOL_PERMISSION_2);

        TextView TV_2 = findViewById(R.id.wb_protocol_permission_2);
        String WB_PROTOCOL_PERMISSION_3 = getResources().getString(R.string.protocol_permission_3);
        String WB_PROTOCOL_PERMISSION_4 = getResources().getString(R.string.protocol_permission_4);
        TV_2.setText(WB_PROTOCOL_PERMISSION_3 + WB_PROTOCOL_PERMISSION_4);

        TextView TV_3 = findViewById(R.id.wb_protocol_permission_3);
        String WB_PROTOCOL_PERMISSION_5 = getResources().getString(R.string.protocol_permission_5);
        String WB_PROTOCOL_PERMISSION_6 = getResources().getString(R.string.protocol_permission_6);
        TV_3.setText(WB_PROTOCOL_PERMISSION_5 + WB_PROTOCOL_PERMISSION_6);

        // Defaults to 0 when the launching intent has no such extra, and is passed on to the link
        // handlers.
        final int companyIndex = getIntent().getIntExtra("companyIndex", 0);
        TextView TVContent = findViewById(R.id.wb_protocol_content_3);
        TVContent.setMovementMethod(LinkMovementMethod.getInstance());
        TVContent.setText(createSpannableString(companyIndex), TextView.BufferType.SPANNABLE);
        createSpannableString(companyIndex);

        closeBtn = findViewById(R.id.protocol_close);
        closeBtn.setTag(Integer.valueOf(1));
        negativeBtn = findViewById(R.id.protocol_cannel);
        negativeBtn.setTag(Integer.valueOf(3));
        positiveBtn = findViewById(R.id.protocol_ok);
        positiveBtn.setTag(Integer.valueOf(2));
        ageAppropriateTips = findViewById(R.id.protocol_age_appropriate_tips);
        // INVISIBLE rather than GONE, so the hidden badge still takes its layout space.
        ageAppropriateTips.setVisibility(View.INVISIBLE);
        // 标识适龄年龄
        ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.limit_sixteen));

        // All four views dispatch through onClick by view id. The age badge matches no branch
        // there, so tapping it does nothing.
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);


        negativeBtn.setVisibility(View.VISIBLE);
        helper.hideVirtualButton(this);
    }


    /**
     * Records a decline with ProtocolUtil, then notifies protocolCallBack only if one is set, and
     * finishes. The null check lets the decline be recorded even when no callback is registered.
     */
    private void closeDialog() {
        ProtocolUtil.getInstance(AgreementDialog.this).userDecline();
        if (ProtocolUtil.getInstance(AgreementDialog.this).protocolCallBack != null) {
            ProtocolUtil.getInstance(this).protocolCallBack.onUserDecline();
        }
        finish();
    }

    /**
     * setCancelable(false) and setCanceledOnTouchOutside(false) stop the back key and outside taps
     * from dismissing the prompt, so one of its three controls must be used. rootView is made
     * INVISIBLE rather than GONE so that it keeps its layout and can reappear in place.
     */
    private void showCancelDialog(int surfaceType) {
        cancelDialog = createMyDialog(this, getString(R.string.cancel_dialog_msg), "同意继续", "退出应用",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accept path: closes the prompt, records agreement with both ProtocolUtil
                        // and the real-name module, then finishes the activity.
                        cancelDialog.cancel();
                        ProtocolUtil.getInstance(AgreementDialog.this).userAgree();
                        confirm();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second refusal closes the prompt, notifies the real-name module and
                        // finishes.
                        // ProtocolUtil's userDecline is not called on this path.
                        helper.printMessage("\u7b2c\u4e8c\u6b21\u62d2\u7edd");
                        cancelDialog.cancel();
                        cancel();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Return path: only the prompt closes and the agreement reappears. Nothing
                        // is recorded.
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
        );
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();

        rootView.setVisibility(View.INVISIBLE);

    }

    /**
     * Builds the main paragraph from protocol_content_3 with two linked ranges. Range 7 to 13
     * covers characters 7 through 12 (six characters) and links to the user agreement; range 14 to
     * 22 covers characters 14 through 21 (eight) and links to the policy. The offsets are fixed,
     * so they must be kept in step with the resource text, and an end past the text length makes
     * setSpan throw.
     */
    private SpannableStringBuilder createSpannableString(final int companyIndex) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(getResources().getString(R.string.protocol_content_3));

        // 用户协议
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私说明
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 14, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        // Besides handling the tap, the span repaints its range in a darker color and turns off
        // the default link underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                helper.printMessage("协议点击1：" + companyIndex);
                openAgreement(companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                helper.printMessage("协议点击2：" + companyIndex);
                openPolicy(companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);
            }
        }, 14, 22, 0);

        return spannableString;
    }

    /**
     * Same structure as createSpannableString, but for protocol_content_4. Its linked ranges sit
     * two characters later: 9 to 15 and 16 to 24.
     */
    private SpannableStringBuilder createSpannableString2(final int companyIndex) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(getResources().getString(R.string.protocol_content_4));

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 9, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 16, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                helper.printMessage("协议点击1：" + companyIndex);
                openAgreement(companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);
            }
        }, 9, 15, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                helper.printMessage("协议点击2：" + companyIndex);
                openPolicy(companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);
            }
        }, 16, 24, 0);

        return spannableString;
    }

    /**
     * companyIndex does not change the address; both links open fixed pages.
     */
    private void openAgreement(int companyIndex) {
        String url = "http://privacy.example/static/privacy/app/userServiceAgreement.html";
        openDialogWebView(AgreementDialog.this, url, "\u7528\u6237\u534f\u8bae", "");
    }

    private void openPolicy(int companyIndex) {
        String url = "http://privacy.example/static/privacy/app/privacyPolicy.html";
        openDialogWebView(AgreementDialog.this, url, "\u4ea7\u54c1\u9690\u79c1\u8bf4\u660e", "");
    }

    /**
     * Passes url, title and appId as the extras linkUrl, title and flag. With a null or
     * non-Activity context it only logs. The two callers here pass this activity and an empty
     * appId.
     */
    public void openDialogWebView(Context context, String url, String title, String appId) {
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("linkUrl", url);
            intent.putExtra("title", title);
            intent.putExtra("flag", appId);
            context.startActivity(intent);
        } else {
            helper.printMessage("openDialogWebView fail, context is null or context can't instanceof Activity! url is " + url);
        }
    }


    /*
     * 点击取消按钮后，通知实名模块未同意协议
     */
    public void cancel() {
        RealNameMoudle.getInstance().agreementNoDeal();
    }

    /*
     * 点击确定按钮后，通知实名模块已同意协议
     */
    public void confirm() {
        RealNameMoudle.getInstance().agreementDeal();
    }



    /**
     * 设置确定按钮文案和监听
     *
     * @param confirm
     * @param listener
     */
    public void setConfirm(String confirm, IOnConfirmListener listener) {
        this.confirm = confirm;
        confirmListener = listener;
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


    /*自定义接口*/
    public interface IOnCancelListener {
        public void onCancel(AgreementDialog dialog);
    }

    public interface IOnConfirmListener {
        public void onConfirm(AgreementDialog dialog);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the user cannot leave without choosing. Every other key gets
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;// 返回true，不会再走到onBackPressed方法里面
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and close do not decline outright; both lead to the follow-up prompt.
        if (id == R.id.protocol_cannel || id == R.id.protocol_close) {
            showCancelDialog(6);
        } else if (id == R.id.protocol_ok) {
            // On acceptance the container is hidden and detached from its parent before confirm()
            // and finish() run.
            rootView.setVisibility(View.GONE);
            if (rootView.getParent() != null) {
                ViewGroup vp1 = (ViewGroup) rootView.getParent();
                vp1.removeView(rootView);
            }
            confirm();
            finish();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that reach the activity unhandled, so taps outside the
        // content do nothing.
        return false;
    }
}
