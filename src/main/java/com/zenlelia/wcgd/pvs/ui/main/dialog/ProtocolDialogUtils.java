/*
 * Builds and shows the privacy-agreement prompt, a non-cancelable AlertDialog. Its body text holds
 * two tappable blue links, one for the user agreement and one for the privacy policy, plus
 * disagree and agree controls. Every tap is forwarded to the PrivacyAgreementInterface set on the
 * same instance, so setPrivacyAgreementInterface has to be called before the user can tap
 * anything. Only agree closes the dialog.
 */
package com.zenlelia.wcgd.pvs.ui.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.widget.TypesetTextView;

public class ProtocolDialogUtils {

    /**
     * Each call returns a fresh object, so the listener must be set on the same instance that is
     * then used to open the dialog.
     */
    public static ProtocolDialogUtils getInstance(){
        return new ProtocolDialogUtils();
    }

    public void openPrivacyAgreement(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_privace_argeement,null);

        TypesetTextView tvPrivateInfo = view.findViewById(R.id.tv_private_info);
        TextView tvNoDisagreed = view.findViewById(R.id.tv_no_disagreed);
        Button btnAgree = view.findViewById(R.id.btn_agree);

        // Without LinkMovementMethod, the ClickableSpans below would be drawn but would not
        // receive taps.
        tvPrivateInfo.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("感谢您信任并使用示例科技的产品和服务！\r\n");
        ssb.append("我们依据最新的法律法规、监管政策要求，更新了用户使用协议和隐私政策，特向您推送本提示。\r\n");
        ssb.append("请您仔细阅读并理解相关条款。您可通过 \r\n");

        SpannableString spanUserAgreement = new SpannableString("《用户协议》");

        spanUserAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                privacyAgreementInterface.openUserProtocol();
            }
        },0,spanUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanUserAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#0B8FFE")), 0,spanUserAgreement.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(spanUserAgreement);

        SpannableString spanPrivacyPolicy = new SpannableString("《隐私政策》");

        spanPrivacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                privacyAgreementInterface.openPrivacyProtocol();
            }
        },0,spanPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanPrivacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#0B8FFE")),0,spanPrivacyPolicy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(spanPrivacyPolicy);

        ssb.append("查阅完整的协议内容。");

        tvPrivateInfo.setText(ssb);


        builder.setView(view);

        AlertDialog dialog = builder.create();

        // Back presses and outside taps cannot close it; the user has to use the dialog's own
        // controls.
        dialog.setCancelable(false);

        dialog.show();

        // Disagree only reports to the listener and leaves the dialog open; the listener decides
        // what happens next.
        tvNoDisagreed.setOnClickListener(v -> {
            privacyAgreementInterface.onNoDisagreed();
        });

        btnAgree.setOnClickListener(view1 -> {
            // The dialog is dismissed before onAgreed runs, so it is already closed when the
            // listener acts.
            dialog.dismiss();
            privacyAgreementInterface.onAgreed();
        });
    }

    private PrivacyAgreementInterface privacyAgreementInterface;

    public void setPrivacyAgreementInterface(PrivacyAgreementInterface privacyAgreementInterface){
        this.privacyAgreementInterface = privacyAgreementInterface;
    }

    public interface PrivacyAgreementInterface{

        void openUserProtocol();

        void openPrivacyProtocol();

        void onNoDisagreed();

        void onAgreed();
    }
}
