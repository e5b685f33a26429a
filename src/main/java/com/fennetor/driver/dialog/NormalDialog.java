/*
 * Builds order dialogs through NormalDialogBuilder. Callers set an order or a custom content view,
 * plus button texts and listeners, and create() then inflates the layout, wires the confirm
 * button, close icon and refuse button to the small listener classes in this package, and fills in
 * the order fields. Those listener classes keep the builder and read its listener fields when
 * clicked. The builder keeps references to the views of the dialog it created last, which
 * getChexBoxStatus reads.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.bean.NewOrderInfo;

/**
 * 日常的普通弹窗,有确定或者取消按钮提示
 */
public class NormalDialog extends Dialog {
    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The setters only store values, and nothing reaches a view until create() runs. context and
     * both listeners are package-visible because the click listener classes read them.
     */
    public static class NormalDialogBuilder {
        Context context;
        private NewOrderInfo.DataBean.ListBean order;
        private String positiveText;
        private String negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private String title;
        private TextView cityView, toCityView;
        private TextView addressView;
        private TextView addressEndView;
        private TextView datetimeView;
        private CheckBox confirmCheckBox;
        private TextView consignorView;   //发货人
        private TextView shippingCompanyView;  //物流公司
        private Button refuseButton;  //拒绝按钮
        /**
         * Used only when no order is set; see create().
         */
        private View contentView;

        public NormalDialogBuilder(Context context) {
            this.context = context;
        }

        public NormalDialogBuilder setMessage(NewOrderInfo.DataBean.ListBean order) {
            this.order = order;
            return this;
        }

        public NormalDialogBuilder setTitle(int titleId) {
            // The CharSequence from getText is cast to String, so the resource has to be plain
            // text. The button setters that take ids follow the same rule.
            this.title = (String) context.getText(titleId);
            return this;
        }

        public NormalDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NormalDialogBuilder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public NormalDialogBuilder setPositiveButton(int positiveId,
                                                     DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveId);
            this.positiveListener = listener;
            return this;
        }

        public NormalDialogBuilder setPositiveButton(String positiveText,
                                                     DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public NormalDialogBuilder setNegativeButton(int negativeButtonId,
                                                     DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonId);
            this.negativeListener = listener;
            return this;
        }

        public boolean getChexBoxStatus() {
            // Works only after create(), which finds the checkbox. If create() ran more than once,
            // this reads the checkbox of the latest dialog.
            return confirmCheckBox.isChecked();
        }

        public NormalDialogBuilder setNegativeButton(String negativeText,
                                                     DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public NormalDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final NormalDialog dialog = new NormalDialog(context,

                    R.style.Dialog);
            // Each create() inflates a fresh layout and a fresh NormalDialog, but the builder's
            // view fields are overwritten to point into this newest one.
            View layout = inflater.inflate(
                    R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cityView = (TextView) layout.findViewById(R.id.tv_city);
            toCityView = (TextView) layout.findViewById(R.id.tv_to_city);
            addressView = (TextView) layout.findViewById(R.id.address);
            addressEndView = (TextView) layout.findViewById(R.id.address_end);
            datetimeView = (TextView) layout.findViewById(R.id.tv_datetime);
            confirmCheckBox = (CheckBox) layout.findViewById(R.id.ck_confirm);
            consignorView = (TextView) layout.findViewById(R.id.tv_consignor);
            shippingCompanyView = (TextView) layout.findViewById(R.id.tv_shipping_company);
            refuseButton = (Button) layout.findViewById(R.id.btn_refuse_order);
            // The agreement and rules links are wired on every dialog, whatever else the builder
            // holds.
            layout.findViewById(R.id.tv_Agreement).setOnClickListener(new AgreementClickListener(this));
            layout.findViewById(R.id.tv_user_rules).setOnClickListener(new RulesClickListener(this));
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btn_confirming_order))
                        .setText(positiveText);
                // With text but no listener the button shows its label, yet clicking it does
                // nothing.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.btn_confirming_order))
                            .setOnClickListener(new PositiveClickListener(this, dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.btn_confirming_order).setVisibility(
                        View.GONE);
            }
            // set cancel button
            if (negativeText != null) {
                // One negativeText controls both the close icon and the refuse button. The icon
                // shows no text and reports BUTTON3 through NeutralClickListener.
                if (negativeListener != null) {
                    ((ImageView) layout.findViewById(R.id.iv_close)).setOnClickListener(new NeutralClickListener(this, dialog));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.iv_close).setVisibility(
                        View.GONE);
            }

            //设置拒绝
            if (negativeText != null) {
                // The refuse button reports BUTTON2 to the same negativeListener, so only the
                // button code separates refuse from close.
                refuseButton
                        .setText(negativeText);
                if (negativeListener != null) {
                    refuseButton
                            .setOnClickListener(new NegativeClickListener(this, dialog));
                }
            } else {
                refuseButton.setVisibility(
                        View.GONE);
            }

            // An order takes precedence: when one is set, contentView is ignored and the order
            // fields fill the default body. Without an order, a set contentView replaces
            // everything in the content container. With neither, the layout's default body stays.
            if (order != null) {
                consignorView.setText(order.getSender_name());
                shippingCompanyView.setText(order.getSender_company_name());
                cityView.setText(order.getStart_city_name());
                toCityView.setText(order.getEnd_city_name());
                datetimeView.setText("要求用车时间:" + order.getDeparture_time());
                addressView.setText(order.getStart_district_name());
                addressEndView.setText(order.getEnd_district_name());

                //选中状态就不能变
                if ("0".equals(order.getChoose_type())) {
                    // For choose_type "0" the refuse button is greyed, recoloured and disabled.
                    // Any other value leaves it as configured above.
                    refuseButton
                            .setBackgroundResource(R.drawable.round_blue_button2);
                    refuseButton.setTextColor(context.getResources().getColor(R.color.enable_gray));
                    refuseButton.setEnabled(false);

                }
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT));
            }

            dialog.setContentView(layout);
            return dialog;
        }

    }
}
