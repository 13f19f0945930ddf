package com.jaltatia.ipc.ui.cloudstorage.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;

import java.text.DecimalFormat;

public class OrderPayDialog extends CustomLayoutDialog implements View.OnClickListener {

    private PayActionListener payListener;
    private LinearLayout wechatPayButton;
    private LinearLayout alipayButton;
    private TextView protocolText;
    private TextView nameText;
    private TextView numText;
    private TextView numIntText;
    private TextView numDecText;

    private int productType;

    private CloudStorageOrderBean order;

    public void setListener(PayActionListener listener) {
        this.payListener = listener;
    }

    public void setOrder(CloudStorageOrderBean order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Every choice dismisses the dialog before notifying the listener.
        switch (v.getId()) {
            case R.id.wechat_pay_btn:
                dismiss();
                if (payListener != null) {
                    payListener.onWechatPay();
                }
                break;
            case R.id.alipay_btn:
                dismiss();
                if (payListener != null) {
                    payListener.onAlipayPay();
                }
                break;
            case R.id.cloud_order_protocol_tv:
                dismiss();
                if (payListener != null) {
                    payListener.onProtocolClick();
                }
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (order == null) {
            dismiss();
            return view;
        }

        wechatPayButton = view.findViewById(R.id.wechat_pay_btn);
        alipayButton = view.findViewById(R.id.alipay_btn);
        protocolText = view.findViewById(R.id.cloud_order_protocol_tv);

        nameText = view.findViewById(R.id.order_name_tv);
        nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        numText = view.findViewById(R.id.order_num_tv);
        numText.setText(R.string.order_money_only);
        numText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        numIntText = view.findViewById(R.id.order_num_int_tv);
        numIntText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        numDecText = view.findViewById(R.id.order_num_dec_tv);
        numDecText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Whole-number prices hide the decimal view and show the bare integer. Other prices use
        // the order_money_int format, with the decimal digits set further down.
        if (order.getTotalPrice() - (int)order.getTotalPrice() == 0.0) {
            numDecText.setVisibility(View.GONE);
            numIntText.setText(String.valueOf((int)order.getTotalPrice()));
        } else {
            numIntText.setText(getString(R.string.order_money_int, String.valueOf((int)order.getTotalPrice())));
        }

        // Requires setOrder before the view is created, or order is null here.
        String price = new DecimalFormat("0.00").format(order.getTotalPrice());

        productType = order.getProductType();
        int resId;
        // Product type 5 uses the AI service agreement and type 0 the cloud-storage one. Every
        // other type falls back to the paid-share agreement.
        switch (productType) {
            case 5:
                resId = R.string.cloud_ai_service_protocol;
                break;
            case 0:
                resId = R.string.cloud_order_protocol;
                break;
            default:
                resId = R.string.paid_share_protocol;
        }
        protocolText.setText(resId);
        // Text is set from the resource first so it can be read back and decorated.
        protocolText.setText(DeviceUtils.underlineText(protocolText.getText().toString()));
        numDecText.setText(price.substring(price.length() - 2));
        nameText.setText(String.valueOf(order.getProductName()));

        wechatPayButton.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_choose_pay_way;
    }

    public interface PayActionListener {
        void onWechatPay();
        void onProtocolClick();
        void onAlipayPay();
    }
}
