package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;

/**
 * Dropdown menu for the device list toolbar. Every option reports to the listener and then closes
 * the popup, so the listener sees the choice before onDismiss.
 */
public class DeviceListMoreToolPopup extends PopupWindow{
    private MoreToolListener listener;
    /**
     * Guards dismiss so onDismiss fires at most once, even if dismiss is called again after an
     * item click or an outside touch.
     */
    private boolean dismissed;

    /**
     * 1 shows the at-home state and any other value shows outdoors; a selection reports the
     * opposite value, 1 or 2.
     */
    private int mode;
    /**
     * 1 means small pictures and any other value means big; a selection reports the opposite
     * value, 1 or 2.
     */
    private int pictureMode;
    private Context context;

    interface MoreToolListener {
        void onProtectModeSelected(int mode);
        void onPictureModeSelected(int mode);
        void onSortRankClick();
        void onSearchClick();
        void onDismiss();
    }


    public DeviceListMoreToolPopup(Context context, MoreToolListener listener, int mode, int pictureMode) {
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_more_tool_popup_window, null),
                // Width and Height
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                // Whether the PopupWindow will be focusable.
                true);
        this.context = context;
        this.listener = listener;
        this.dismissed = false;

        this.mode = mode;
        this.pictureMode = pictureMode;

        initViews();
    }

    @Override
    public void dismiss() {
        // Repeated calls return here without notifying the listener or touching the window a
        // second time.
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onDismiss();
        }

        super.dismiss();
    }

    void showAtAnchor(View anchor) {
        setAnimationStyle(R.style.popup_anim_none);
        // Shifts the popup 12dp to the left of the anchor's left edge, with no vertical offset.
        this.showAsDropDown(anchor, DeviceUtils.dpToPx(12, context) * (-1), DeviceUtils.dpToPx(0, context));
    }

    private void initViews() {
        View v = getContentView();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Clear the default translucent background
        this.setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);

        ImageView modeIcon = v.findViewById(R.id.protect_mode_iv);
        TextView modeText = v.findViewById(R.id.protect_mode_tv);
        TextView modeHintText = v.findViewById(R.id.protect_mode_switch_hint_tv);
        // The protect mode row is only usable when DeviceUtils reports a network connection.
        // Otherwise it shows the inactive icon, greyed text and no hint, and it cannot be clicked.
        final boolean isHomeNetwork = DeviceUtils.isNetworkConnected(context);
        if (mode == 1) {
            ViewUtils.setImageResource(modeIcon, isHomeNetwork ? R.drawable.device_list_home_act_circle : R.drawable.device_list_home_dis_circle);
            ViewUtils.setText(modeText, context.getString(R.string.devicelist_protect_mode_at_home));
            ViewUtils.setText(modeHintText, context.getString(R.string.devicelist_protect_mode_switch_to_outdoors));
        } else {
            ViewUtils.setImageResource(modeIcon, isHomeNetwork ? R.drawable.device_list_outdoors_act_circle : R.drawable.device_list_outdoors_dis_circle);
            ViewUtils.setText(modeText, context.getString(R.string.devicelist_protect_mode_outdoors));
            ViewUtils.setText(modeHintText, context.getString(R.string.devicelist_protect_mode_switch_to_at_home));
        }
        ViewUtils.setTextColor(modeText, isHomeNetwork ? context.getResources().getColor(R.color.black_80) : context.getResources().getColor(R.color.black_30));
        ViewUtils.setVisibility(isHomeNetwork ? View.VISIBLE : View.GONE, modeHintText);
        v.findViewById(R.id.protect_mode_layout).setEnabled(isHomeNetwork);
        v.findViewById(R.id.protect_mode_layout).setClickable(isHomeNetwork);
        v.findViewById(R.id.protect_mode_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Requests the other protect mode. Any mode other than 1 toggles to 1.
                    listener.onProtectModeSelected(mode == 1 ? 2 : 1);
                }
                dismiss();
            }
        });

        ImageView pictureIcon = v.findViewById(R.id.picture_mode_iv);
        TextView pictureText = v.findViewById(R.id.picture_mode_tv);
        TextView pictureHintText = v.findViewById(R.id.picture_mode_switch_hint_tv);
        if (pictureMode == 1) { //small
            ViewUtils.setImageResource(pictureIcon, R.drawable.device_list_picture_mode_small_act);
            ViewUtils.setText(pictureText, context.getString(R.string.devicelist_picture_mode_small));
            ViewUtils.setText(pictureHintText, context.getString(R.string.devicelist_picture_mode_switch_to_big));
        } else {
            ViewUtils.setImageResource(pictureIcon, R.drawable.device_list_picture_mode_big_act);
            ViewUtils.setText(pictureText, context.getString(R.string.devicelist_picture_mode_big));
            ViewUtils.setText(pictureHintText, context.getString(R.string.devicelist_picture_mode_switch_to_small));
        }
        v.findViewById(R.id.picture_mode_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Requests the other picture size. Any value other than 1 toggles to 1.
                    listener.onPictureModeSelected(pictureMode == 1 ? 2 : 1);
                }
                dismiss();
            }
        });

        v.findViewById(R.id.sort_rank_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSortRankClick();
                }
                dismiss();
            }
        });
        v.findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
                dismiss();
            }
        });
    }
}
