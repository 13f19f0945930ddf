package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * 设备服务信息卡片
 */
public class TPCommonServiceCardLayout extends ConstraintLayout implements View.OnClickListener {

    private ImageView refreshIcon;
    private TextView refreshText;
    private ImageView cardShadow;
    private ImageView settingIcon;
    private ConstraintLayout serviceInfoLayout;
    private LinearLayout loadLayout;

    private Context context;

    private TextView devNameText;
    private ImageView devIcon;
    private TextView mealName;
    private TextView mealState;
    private TextView timeNumber;
    private TextView timeUnit;
    private TextView timeLeftText;
    private LinearLayout unuseLeftLayout;
    private TextView unuseLeftText;
    private TextView unuseNumber;
    private TextView unuseUnit;
    private LinearLayout operateLayout;
    private TextView operateText;
    private TextView operateTipText;
    private TextView enableText;
    private ImageView unuseNextIcon;

    private CloudStorageServiceInfo serviceInfo;
    private CardActionListener listener;

    private ImageView card1Image;
    private ImageView card2Image;
    private ImageView shareCard1Image;
    private ImageView shareCard2Image;

    private int style;
    private int backgroundRes;
    private int shadowRes;
    private boolean showExpired;

    public TPCommonServiceCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public TPCommonServiceCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_cloud_service_meal, this, true);
        this.context = context;
        showExpired = false;
        serviceInfoLayout = findViewById(R.id.service_info_layout);
        cardShadow = findViewById(R.id.card_shadow_iv);
        devNameText = findViewById(R.id.cloud_service_dev_tv);
        devIcon = findViewById(R.id.cloud_service_dev_iv);
        mealName = findViewById(R.id.cloud_service_meal_name);
        mealState = findViewById(R.id.cloud_service_meal_state);
        enableText = findViewById(R.id.to_enable_tv);
        timeLeftText = findViewById(R.id.cloud_meal_time_left);
        timeNumber = findViewById(R.id.cloud_meal_time_number);
        // Number and action texts are made bold in code rather than in the layout.
        timeNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        settingIcon = findViewById(R.id.cloud_service_setting_iv);
        timeUnit = findViewById(R.id.cloud_meal_time_unit);
        unuseLeftText = findViewById(R.id.cloud_meal_unuse_left);
        unuseNextIcon = findViewById(R.id.cloud_meal_unuse_next_iv);
        unuseNumber = findViewById(R.id.cloud_meal_unuse_number);
        unuseNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unuseUnit = findViewById(R.id.cloud_meal_unuse_unit);
        unuseLeftLayout = findViewById(R.id.cloud_meal_unuse_left_iv);
        operateLayout = findViewById(R.id.cloud_operate_layout);
        operateText = findViewById(R.id.cloud_operate_tv);
        operateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        operateTipText = findViewById(R.id.cloud_operate_tip_tv);
        card1Image = findViewById(R.id.card1_iv);
        card2Image = findViewById(R.id.card2_iv);
        shareCard1Image = findViewById(R.id.share_card1_iv);
        shareCard2Image = findViewById(R.id.share_card2_iv);
        loadLayout = findViewById(R.id.load_layout);
        refreshIcon = findViewById(R.id.refresh_iv);
        refreshText = findViewById(R.id.refresh_tv);


        // Rounded outline, 4dp corner radius and 1dp stroke, used as the first state of the
        // selector; the other three states are left null.
        enableText.setBackground(DeviceUtils.createSelector(
                DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(4, context), DeviceUtils.dpToPx(1, context), getResources().getColor(R.color.cloud_meal_state_50)),
                null,
                null,
                null
        ));
        enableText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        timeLeftText.setOnClickListener(this);
        timeNumber.setOnClickListener(this);
        timeUnit.setOnClickListener(this);
        operateLayout.setOnClickListener(this);
        unuseLeftText.setOnClickListener(this);
        unuseNumber.setOnClickListener(this);
        unuseUnit.setOnClickListener(this);
        unuseLeftLayout.setOnClickListener(this);
        enableText.setOnClickListener(this);

        refreshText.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);

        settingIcon.setOnClickListener(this);
    }

    /**
     * Exposes the device name view so callers can set its text; updateCard only sets its colour.
     */
    public TextView getDevNameTv() {
        return devNameText;
    }

    /**
     * Several views map to one action, so taps on a label, its number or its unit behave the same.
     * The listener must be set before any tap, because it is called without a null check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_meal_time_left:
            case R.id.cloud_meal_time_number:
            case R.id.cloud_meal_time_unit:
                listener.onTimeLeftClick();
                break;
            case R.id.cloud_meal_unuse_left:
            case R.id.cloud_meal_unuse_number:
            case R.id.cloud_meal_unuse_unit:
            case R.id.cloud_meal_unuse_left_iv:
                listener.onUnuseClick();
                break;
            case R.id.cloud_operate_layout:
                listener.onOperateClick();
                break;
            case R.id.to_enable_tv:
                listener.onEnableClick();
                break;
            case R.id.refresh_iv:
            case R.id.refresh_tv:
                listener.onRefreshClick();
                break;
            case R.id.cloud_service_setting_iv:
                listener.onSettingClick();
                break;
            default:
                break;
        }
    }

    private void updateCardBackground(int state) {
        // The string compared against "fast" selects between two layouts. For "fast", only the
        // background and button drawable change per style; any other value recentres the operate
        // button by service state and ignores style.
        if ("fast".equalsIgnoreCase(context.getString(R.string.brand_type_tplink))) {
            // 样式：0 云存储，1 付费分享，3 企业分享，5 云AI
            switch (style) {
                case 1:
                    // Paid share and cloud storage cards switch to the abnormal background when
                    // state is non-zero; AI and business share cards below always keep
                    // backgroundRes.
                    findViewById(R.id.service_info_layout).setBackgroundResource(state == 0 ? backgroundRes : R.drawable.view_service_info_unnormal);
                    operateLayout.setBackground(getResources().getDrawable(state == 0 ? R.drawable.shape_paid_share_meal_operate : R.drawable.shape_cloud_service_try));
                    break;
                case 0:
                    findViewById(R.id.service_info_layout).setBackgroundResource(state == 0 ? backgroundRes : R.drawable.view_service_info_unnormal);
                    operateLayout.setBackground(getResources().getDrawable(state == 0 ? R.drawable.shape_cloud_meal_operate : R.drawable.shape_cloud_service_try));
                    break;
                case 5:
                    findViewById(R.id.service_info_layout).setBackgroundResource(backgroundRes);
                    operateLayout.setBackground(getResources().getDrawable(R.drawable.shape_cloud_ai_meal_operate));
                    break;
                case 3:
                    findViewById(R.id.service_info_layout).setBackgroundResource(backgroundRes);
                    operateLayout.setBackground(getResources().getDrawable(R.drawable.shape_business_share_meal_operate));
                    break;
            }
        } else {
            findViewById(R.id.service_info_layout).setBackgroundResource(state == 0 ? backgroundRes : R.drawable.view_service_info_unnormal);
            operateText.setTextColor(getResources().getColor(R.color.text_black_87));
            operateTipText.setTextColor(getResources().getColor(R.color.text_black_87));
            ConstraintLayout.LayoutParams operateLayoutLp = (ConstraintLayout.LayoutParams) operateLayout.getLayoutParams();
            LinearLayout.LayoutParams operateTextLp = (LinearLayout.LayoutParams) operateText.getLayoutParams();
            LinearLayout.LayoutParams operateTipLp = (LinearLayout.LayoutParams) operateTipText.getLayoutParams();
            // States 0 and 5 centre the button between both edges of the info layout and give the
            // text a fixed width: 232dp for state 0, 160dp for state 5. Every other state clears
            // only startToStart, so the button stays attached at the end, and the text wraps its
            // content.
            switch (serviceInfo.getState()) {
                case 0:
                case 5:
                    operateLayout.setBackground(getResources().getDrawable(R.drawable.shape_cloud_meal_operate_center));
                    int width = 160;
                    if (serviceInfo.getState() == 0) {
                        width = 232;
                    }
                    operateTextLp.width = DeviceUtils.dpToPx(width, getContext());
                    operateTipLp.width = DeviceUtils.dpToPx(width, getContext());
                    operateLayoutLp.startToStart = R.id.service_info_layout;
                    operateLayoutLp.endToEnd = R.id.service_info_layout;
                    findViewById(R.id.cloud_operate_arrow_iv).setVisibility(View.GONE);
                    break;
                default:
                    operateLayout.setBackground(getResources().getDrawable(R.drawable.shape_cloud_meal_operate));
                    operateLayoutLp.startToStart = ConstraintLayout.LayoutParams.UNSET;
                    operateTextLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    operateTipLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    findViewById(R.id.cloud_operate_arrow_iv).setVisibility(View.VISIBLE);
                    break;
            }

            // The modified params are set back explicitly so that the width and constraint changes
            // are applied.
            operateText.setLayoutParams(operateTextLp);
            operateTipText.setLayoutParams(operateTipLp);
            operateLayout.setLayoutParams(operateLayoutLp);

            // Only card1Image and shareCard1Image are hidden in this branch; the second
            // decorations stay as setStyle left them.
            card1Image.setVisibility(View.GONE);
            shareCard1Image.setVisibility(View.GONE);
        }
    }

    /**
     * isYearService only changes the trial button text for the not-opened state (0). States 1 and
     * 2 show "continue pay" when 7 or fewer days remain, and "extend" otherwise.
     */
    private void updateNormalInfo(boolean isYearService) {
        long leftDays = serviceInfo.getRemainDay();

        mealName.setText(context.getString(R.string.preview_cloud_storage_product_name, serviceInfo.getFileDuration()));
        settingIcon.setVisibility(View.GONE);
        switch (serviceInfo.getState()) {
            case 0:
                mealName.setVisibility(View.GONE);
                mealState.setText(R.string.cloud_service_not_open);
                operateText.setText(isYearService ? R.string.cloud_service_try_year : R.string.cloud_service_try);
                setLeftTimeVisible(false);
                break;
            case 1:
                setUnuseLayoutVisible(serviceInfo.getAvailablePackageNum() > 0);
                operateTipText.setVisibility(View.VISIBLE);
                // Origin 1 shows the normal label; any other origin is shown as a trial.
                mealState.setText(serviceInfo.getOrigin() == 1 ? R.string.service_meal_state_normal : R.string.service_meal_state_trying);
                if (leftDays <= 7) {
                    operateText.setText(R.string.service_operate_continue_pay);
                } else {
                    operateText.setText(R.string.service_operate_extend);
                }
                timeNumber.setText(String.valueOf(leftDays));
                unuseNumber.setText(String.valueOf(serviceInfo.getAvailablePackageNum()));
                operateTipText.setText(context.getString(R.string.service_meal_pause, formatEndTime(serviceInfo.getServiceEndTimeStamp())));
                settingIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                operateTipText.setVisibility(View.VISIBLE);
                setUnuseLayoutVisible(serviceInfo.getAvailablePackageNum() > 0);
                mealState.setText(R.string.cloud_storage_state_paused);
                enableText.setVisibility(VISIBLE);
                if (leftDays <= 7) {
                    operateText.setText(R.string.service_operate_continue_pay);
                } else {
                    operateText.setText(R.string.service_operate_extend);
                }
                operateTipText.setText(context.getString(R.string.service_meal_pause, formatEndTime(serviceInfo.getServiceEndTimeStamp())));
                timeNumber.setText(String.valueOf(leftDays));
                unuseNumber.setText(String.valueOf(serviceInfo.getAvailablePackageNum()));
                settingIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                mealName.setVisibility(View.GONE);
                operateText.setText(R.string.service_meal_operate_continue);
                mealState.setText(R.string.cloud_service_timeout);
                // An expired card always shows 0 days, whatever getRemainDay returns.
                timeNumber.setText(String.valueOf(0));
                break;
            case 5:
                mealName.setVisibility(View.GONE);
                mealState.setText(R.string.cloud_service_not_open);
                operateText.setText(R.string.service_operate_open);
                setLeftTimeVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * The name shows the current share user count. Unopened states, and expired when showExpired
     * is false, show an upgrade offer with a fixed count of 5 instead. State 2 keeps only the
     * baseline from updateCard.
     */
    private void updatePaidShareInfo() {
        long leftDays = serviceInfo.getRemainDay();

        mealName.setText(context.getString(R.string.paid_share_service_name, serviceInfo.getShareUserNum()));
        mealState.setVisibility(GONE);

        switch (serviceInfo.getState()) {
            case 0:
            case 5:
                setLeftTimeVisible(false);
                mealName.setText(context.getString(R.string.paid_share_service_name, 5));
                operateText.setText(R.string.paid_share_upgrade);
                operateTipText.setVisibility(View.VISIBLE);
                operateTipText.setText(R.string.paid_share_upgrade_tip);
                break;
            case 1:
                setUnuseLayoutVisible(serviceInfo.getAvailablePackageNum() > 0);
                // The enable (upgrade count) button is only offered while fewer than 100 users are
                // allowed.
                enableText.setVisibility(serviceInfo.getShareUserNum() < 100 ? View.VISIBLE : View.GONE);
                timeNumber.setText(String.valueOf(leftDays));
                unuseNumber.setText(String.valueOf(serviceInfo.getAvailablePackageNum()));
                operateTipText.setVisibility(View.VISIBLE);
                operateTipText.setText(context.getString(R.string.service_meal_pause, formatEndTime(serviceInfo.getServiceEndTimeStamp())));
                operateText.setText(R.string.service_operate_extend);
                break;
            case 2:
                break;
            case 3:
                // showExpired decides whether an expired share card reports expiry or falls back
                // to the upgrade offer shown for unopened states.
                if (showExpired) {
                    operateText.setText(R.string.service_meal_operate_continue);
                    mealState.setVisibility(View.VISIBLE);
                    mealState.setText(R.string.paid_share_expired);
                    timeNumber.setText(String.valueOf(0));
                } else {
                    setLeftTimeVisible(false);
                    mealName.setText(context.getString(R.string.paid_share_service_name, 5));
                    operateText.setText(R.string.paid_share_upgrade);
                    operateTipText.setVisibility(View.VISIBLE);
                    operateTipText.setText(R.string.paid_share_upgrade_tip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same state handling as paid share, except the name comes from getProductName, and unopened
     * states hide the name and show a "not opened" label.
     */
    private void updateBusinessShareInfo() {
        long leftDays = serviceInfo.getRemainDay();

        mealName.setVisibility(View.VISIBLE);
        mealName.setText(serviceInfo.getProductName());
        mealState.setVisibility(GONE);

        switch (serviceInfo.getState()) {
            case 0:
            case 5:
                setLeftTimeVisible(false);
                mealName.setVisibility(View.GONE);
                mealState.setText(R.string.business_share_meal_not_open);
                mealState.setVisibility(View.VISIBLE);
                operateText.setText(R.string.business_share_upgrade);
                operateTipText.setVisibility(View.VISIBLE);
                operateTipText.setText(R.string.paid_share_upgrade_tip);
                break;
            case 1:
                setUnuseLayoutVisible(serviceInfo.getAvailablePackageNum() > 0);
                enableText.setVisibility(serviceInfo.getShareUserNum() < 100 ? View.VISIBLE : View.GONE);
                timeNumber.setText(String.valueOf(leftDays));
                unuseNumber.setText(String.valueOf(serviceInfo.getAvailablePackageNum()));
                operateTipText.setVisibility(View.VISIBLE);
                operateTipText.setText(context.getString(R.string.service_meal_pause, formatEndTime(serviceInfo.getServiceEndTimeStamp())));
                operateText.setText(R.string.service_operate_extend);
                break;
            case 2:
                break;
            case 3:
                if (showExpired) {
                    operateText.setText(R.string.service_meal_operate_continue);
                    mealState.setVisibility(View.VISIBLE);
                    mealState.setText(R.string.paid_share_expired);
                    timeNumber.setText(String.valueOf(0));
                } else {
                    setLeftTimeVisible(false);
                    operateText.setText(R.string.business_share_upgrade);
                    operateTipText.setVisibility(View.VISIBLE);
                    operateTipText.setText(R.string.paid_share_upgrade_tip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Everything is hidden first and re-enabled per state. In state 1 the label becomes an expiry
     * warning when 7 or fewer days remain, e.g. 7 days shows the warning and 8 shows normal or
     * trial by origin.
     */
    private void updateAiInfo() {
        long leftDays = serviceInfo.getRemainDay();

        mealName.setVisibility(View.VISIBLE);
        mealName.setText(serviceInfo.getProductName());

        operateTipText.setVisibility(GONE);
        enableText.setVisibility(GONE);
        settingIcon.setVisibility(View.GONE);
        mealState.setVisibility(View.VISIBLE);

        switch (serviceInfo.getState()) {
            case 0:
                setLeftTimeVisible(false);
                mealName.setVisibility(View.GONE);
                mealState.setVisibility(View.GONE);
                operateText.setText(R.string.cloud_ai_service_try);
                break;
            case 1:
                setUnuseLayoutVisible(serviceInfo.getAvailablePackageNum() > 0);
                timeNumber.setText(String.valueOf(leftDays));
                unuseNumber.setText(String.valueOf(serviceInfo.getAvailablePackageNum()));
                operateTipText.setVisibility(View.VISIBLE);
                operateTipText.setText(context.getString(R.string.service_meal_pause, formatEndTime(serviceInfo.getServiceEndTimeStamp())));
                operateText.setText(R.string.service_operate_extend);
                settingIcon.setVisibility(View.VISIBLE);
                if (leftDays <= 7) {
                    mealState.setText(R.string.cloud_ai_service_expire_warning);
                } else {
                    mealState.setText(serviceInfo.getOrigin() == 1 ? R.string.service_meal_state_normal : R.string.service_meal_state_trying);
                }
                break;
            case 2:
                operateTipText.setVisibility(View.VISIBLE);
                setUnuseLayoutVisible(serviceInfo.getAvailablePackageNum() > 0);
                mealState.setText(R.string.cloud_storage_state_paused);
                enableText.setVisibility(VISIBLE);
                operateText.setText(R.string.service_operate_extend);
                operateTipText.setText(context.getString(R.string.service_meal_pause, formatEndTime(serviceInfo.getServiceEndTimeStamp())));
                timeNumber.setText(String.valueOf(leftDays));
                unuseNumber.setText(String.valueOf(serviceInfo.getAvailablePackageNum()));
                settingIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                mealName.setVisibility(View.GONE);
                operateText.setText(R.string.service_meal_operate_continue);
                mealState.setVisibility(View.VISIBLE);
                mealState.setText(R.string.cloud_ai_service_expired);
                setLeftTimeVisible(false);
                break;
            case 5:
                mealName.setVisibility(View.GONE);
                mealState.setVisibility(View.GONE);
                operateText.setText(R.string.cloud_ai_service_operate_open);
                setLeftTimeVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the label, number and unit of the remaining-time group together, so they
     * never appear partly.
     */
    private void setLeftTimeVisible(boolean visible) {
        timeLeftText.setVisibility(visible ? VISIBLE : GONE);
        timeNumber.setVisibility(visible ? VISIBLE : GONE);
        timeUnit.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Also covers the container, which is itself clickable, so hiding it removes the tap target as
     * well.
     */
    private void setUnuseLayoutVisible(boolean visible) {
        unuseLeftText.setVisibility(visible ? VISIBLE : GONE);
        unuseNumber.setVisibility(visible ? VISIBLE : GONE);
        unuseUnit.setVisibility(visible ? VISIBLE : GONE);
        unuseLeftLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCurServiceInfo(CloudStorageServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    public void setShowExpiredInfo(boolean showExpired) {
        this.showExpired = showExpired;
    }

    /**
     * Must run before updateCard. It picks backgroundRes and shadowRes, which updateCard reads,
     * and it hides all four decoration images before showing the ones for this style. Styles: 0
     * cloud storage, 1 paid share, 3 business share, 5 cloud AI. Any other value leaves
     * backgroundRes and shadowRes unchanged from an earlier call, or 0 if none.
     */
    public void setStyle(int style) {
        this.style = style;
        card1Image.setVisibility(GONE);
        card2Image.setVisibility(GONE);
        shareCard1Image.setVisibility(GONE);
        shareCard2Image.setVisibility(GONE);
        switch (style) {
            case 0:
                backgroundRes = R.drawable.view_service_meal_background;
                shadowRes = R.drawable.card_shadow;
                card1Image.setVisibility(VISIBLE);
                card2Image.setVisibility(VISIBLE);
                enableText.setText(R.string.cloud_service_enable);
                break;
            case 1:
                backgroundRes = R.drawable.view_paidshare_service_background;
                shadowRes = R.drawable.share_card_shadow_gold;
                shareCard1Image.setVisibility(VISIBLE);
                shareCard2Image.setVisibility(VISIBLE);
                enableText.setText(R.string.paid_share_upgrade_num);
                break;
            case 3:
                backgroundRes = R.drawable.view_businessshare_service_background;
                shadowRes = R.drawable.share_card_shadow_gold;
                // Business share reuses the share decoration views but swaps their images.
                // Switching back to style 1 later does not restore the original images.
                shareCard1Image.setImageResource(R.drawable.card_company_decoration1);
                shareCard1Image.setVisibility(VISIBLE);
                shareCard2Image.setImageResource(R.drawable.card_company_decoration2);
                shareCard2Image.setVisibility(VISIBLE);
                enableText.setText(R.string.paid_share_upgrade_num);
                break;
            case 5:
                backgroundRes = R.drawable.view_cloud_ai_service_background;
                shadowRes = R.drawable.share_card_shadow_gold;
                // AI only shows the second decoration, with its own image.
                shareCard1Image.setVisibility(GONE);
                shareCard2Image.setImageResource(R.drawable.card_ai_decoration);
                shareCard2Image.setVisibility(VISIBLE);
                enableText.setText(R.string.cloud_ai_service_enable);
                // The AI style overrides the enable button's text colour and stroke set in
                // initView. Switching to another style later does not restore them, because no
                // other case resets them.
                enableText.setTextColor(getResources().getColor(R.color.selector_cloud_ai_left_time_color));
                enableText.setBackground(DeviceUtils.createSelector(
                        DeviceUtils.createStrokeDrawable(DeviceUtils.dpToPx(4, context), DeviceUtils.dpToPx(1, context), getResources().getColor(R.color.cloud_ai_text_press)),
                        null,
                        null,
                        null
                ));
                break;
            default:
                break;
        }
    }

    /**
     * Re-renders the whole card from the current style, serviceInfo and showExpired, so setStyle
     * and setCurServiceInfo must be called first; with no serviceInfo set, the per-style update
     * methods throw on the first getter call. state selects normal (0) or abnormal colouring and
     * is passed on to updateCardBackground, while the per-state text comes from
     * serviceInfo.getState(), so the two can disagree.
     */
    public void updateCard(int state, boolean isTrialService) {
        // Defaults are the paid share (style 1) colours; any style not matched below, including
        // unknown values, keeps them.
        int leftTextColorRes = R.color.selector_paid_share_text_press_color;
        int mealNameColorRes = R.color.paid_share_meal_state;
        int mealNameBgRes = R.drawable.shape_paid_share_service_name;
        if (style == 0) {
            leftTextColorRes = R.color.selector_cloud_service_left_time_color;
            mealNameColorRes = R.color.cloud_meal_service_dev_name;
            mealNameBgRes = R.drawable.shape_cloud_service_name;
        } else if (style == 3) {
            leftTextColorRes = R.color.selector_business_share_text_press_color;
            mealNameColorRes = R.color.business_share_meal_state;
            mealNameBgRes = R.drawable.shape_business_share_service_name;
        } else if (style == 5) {
            leftTextColorRes = R.color.selector_cloud_ai_left_time_color;
            mealNameColorRes = R.color.cloud_ai_text;
            mealNameBgRes = R.drawable.shape_cloud_ai_service_name;
        }

        int devNameTextColorRes = mealNameColorRes;
        int mealNameBgDraRes = mealNameBgRes;
        int timeColorRes = leftTextColorRes;
        // The package count uses the normal left-time colours even in the abnormal state, unlike
        // timeColorRes, which switches to the grey selector.
        int packColorRes = leftTextColorRes;
        int mealStateColorRes = mealNameColorRes;
        int devImageRes = R.drawable.cloud_service_ipc;
        int unuseNextIconRes = 0;
        int shadowImageRes = shadowRes;

        // 企业分享和云AI卡片不显示异常状态的配色
        if (state != 0 && style != 3 && style != 5) {
            devNameTextColorRes = R.color.cloud_meal_unnormal_text_color;
            mealNameBgDraRes = R.drawable.shape_service_name_unnormal;
            timeColorRes = R.color.selector_service_info_unnormal_text_press_color;
            mealStateColorRes = R.color.cloud_meal_unnormal_text_color;
            devImageRes = R.drawable.cloud_service_ipc_grey;
            unuseNextIconRes = R.drawable.cloud_service_next_card;
            shadowImageRes = R.drawable.card_shadow_grey;
        } else {
            unuseNextIconRes = R.drawable.cloud_service_next_card;
        }

        // Applied after the state-based choice so the business share icons and grey shadow win
        // regardless of state.
        if (style == 3) {
            unuseNextIconRes = R.drawable.business_share_next_card;
            devImageRes = R.drawable.account;
            shadowImageRes = R.drawable.card_shadow_grey;
        }

        // Same override for the AI style; it must stay after the state-based block to take effect.
        if (style == 5) {
            unuseNextIconRes = R.drawable.ai_next_card;
            devImageRes = R.drawable.status_ipc_green;
            shadowImageRes = R.drawable.card_shadow_grey;
        }

        devNameText.setTextColor(context.getResources().getColor(devNameTextColorRes));
        mealName.setBackgroundResource(mealNameBgDraRes);
        mealState.setTextColor(context.getResources().getColor(mealStateColorRes));
        timeNumber.setTextColor(context.getResources().getColorStateList(timeColorRes));
        timeLeftText.setTextColor(context.getResources().getColorStateList(timeColorRes));
        timeUnit.setTextColor(context.getResources().getColorStateList(timeColorRes));

        unuseUnit.setTextColor(context.getResources().getColorStateList(packColorRes));
        unuseNumber.setTextColor(context.getResources().getColorStateList(packColorRes));
        unuseLeftText.setTextColor(context.getResources().getColorStateList(packColorRes));
        devIcon.setImageResource(devImageRes);
        unuseNextIcon.setImageResource(unuseNextIconRes);
        cardShadow.setImageResource(shadowImageRes);

        // Visibility is reset to a common baseline here before the per-style method runs, because
        // each update method only turns views off or on for its own states and relies on this
        // baseline. Removing the reset leaves views shown from a previous call, e.g. the enable
        // button staying visible after a paused card becomes active.
        mealName.setVisibility(View.VISIBLE);
        enableText.setVisibility(GONE);
        settingIcon.setVisibility(GONE);
        setLeftTimeVisible(true);
        setUnuseLayoutVisible(false);
        operateTipText.setVisibility(GONE);

        // Runs before the per-style update. In the non-"fast" branch it reads
        // serviceInfo.getState() and rewrites layout params, so it needs serviceInfo set just like
        // the info methods.
        updateCardBackground(state);

        switch (style) {
            case 1:
                updatePaidShareInfo();
                break;
            case 0:
                updateNormalInfo(isTrialService);
                break;
            case 3:
                updateBusinessShareInfo();
                break;
            case 5:
                updateAiInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Formats an end timestamp with the playback date pattern through
     * IpcUtils.createChinaDateFormat.
     */
    private String formatEndTime(long time) {
        return DeviceUtils.formatDate(IpcUtils.createChinaDateFormat(context.getString(R.string.playback_date_formatter)), time);
    }

    // 加载状态：1 失败，2 成功
    public void setLoadState(int loadState) {
        loadLayout.setVisibility(loadState == 2 ? GONE : VISIBLE);
        refreshIcon.setVisibility(loadState == 1 ? VISIBLE : GONE);
        refreshText.setVisibility(loadState == 1 ? VISIBLE : GONE);
        serviceInfoLayout.setVisibility(loadState == 2 ? VISIBLE : INVISIBLE);
        cardShadow.setVisibility(loadState == 2 ? VISIBLE : INVISIBLE);
    }


    /**
     * Called for taps on the card's regions; the refresh callbacks come from the controls shown
     * when loading fails.
     */
    public interface CardActionListener {
        void onTimeLeftClick();

        void onUnuseClick();

        void onOperateClick();

        void onEnableClick();

        void onRefreshClick();

        void onSettingClick();
    }
}
