package com.jaltatia.ipc.ui.cloudstorage.order;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Order rows for one order state. Each row shows price, product art and, for unpaid orders, the
 * time left to pay plus a pay button.
 */
public class OrderListAdapter extends TPRecyclerViewAdapter<OrderListAdapter.OrderViewHolder> {

    private Context context;
    private ArrayList<CloudStorageOrderBean> orders;

    private SparseIntArray productImages;

    private OnItemClickListener itemClickListener;

    private OnPayClickListener payClickListener;
    private OnDeleteListener deleteListener;
    private OnPayTimeoutListener payTimeoutListener;

    private boolean editMode;
    private float touchX;
    private float touchY;

    public OrderListAdapter(Context context, ArrayList<CloudStorageOrderBean> orders, OnItemClickListener itemClickListener) {
        this.context = context;
        this.orders = orders;
        this.itemClickListener = itemClickListener;

        // Maps product IDs to square artwork. Several AI product IDs share one image, and IDs not
        // listed fall back to the default image at bind time.
        productImages = new SparseIntArray();
        productImages.append(57, R.drawable.prodcut_7_year_m_squre);
        productImages.append(58, R.drawable.prodcut_7_halfyear_m_squre);
        productImages.append(59, R.drawable.prodcut_7_month_m_squre);
        productImages.append(60, R.drawable.prodcut_30_year_m_squre);
        productImages.append(61, R.drawable.prodcut_30_halfyear_m_squre);
        productImages.append(62, R.drawable.prodcut_30_month_m_squre);
        productImages.append(69, R.drawable.prodcut_90_year_m_squre);
        productImages.append(70, R.drawable.prodcut_90_halfyear_m_squre);
        productImages.append(71, R.drawable.prodcut_180_year_m_squre);
        productImages.append(72, R.drawable.prodcut_180_halfyear_m_squre);
        productImages.append(73, R.drawable.prodcut_360_year_m_squre);
        productImages.append(74, R.drawable.prodcut_360_halfyear_m_squre);
        productImages.append(63, R.drawable.product_10_square);
        productImages.append(64, R.drawable.product_20_square);
        productImages.append(65, R.drawable.product_40_square);
        productImages.append(66, R.drawable.product_60_square);
        productImages.append(67, R.drawable.product_80_square);
        productImages.append(68, R.drawable.product_100_square);
        productImages.append(79, R.drawable.prodcut_7_2year_m_square);
        productImages.append(80, R.drawable.prodcut_30_2year_m_squre);
        productImages.append(104, R.drawable.prodcut_ai_m_square);
        productImages.append(105, R.drawable.prodcut_ai_m_square);
        productImages.append(106, R.drawable.prodcut_ai_m_square);
        productImages.append(108, R.drawable.product_update);
    }

    @Override
    public int getContentItemCount() {
        return orders.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public OrderViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(OrderViewHolder holder, final int position) {
        final CloudStorageOrderBean bean = orders.get(position);

        // The price always has two decimals, so the fractional part after '.' is always two
        // digits. For example, 12.5 becomes "12.50", giving int text "12" and decimal text "50".
        String price = new DecimalFormat("0.00").format(bean.getTotalPrice());

        holder.deviceAliasText.setText(bean.getDeviceAlias());
        holder.productImage.setImageResource(productImages.get(bean.getProductID(), R.drawable.product_default_square));
        holder.productNameText.setText(bean.getProductName());
        holder.orderNumberText.setText(context.getString(R.string.order_number, bean.getOrderID()));
        // Cancelled orders show the meal-money row and hide the money row set up below, so exactly
        // one of the two is visible.
        holder.mealMoneyLayout.setVisibility(bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderCancel ? View.VISIBLE : View.GONE);
        holder.mealMoneyText.setText(context.getString(R.string.order_money, price));
        // The (int) cast truncates toward zero, which agrees with the formatted string for
        // non-negative prices.
        holder.moneyIntText.setText(context.getString(R.string.order_money_int, String.valueOf((int) bean.getTotalPrice())));
        holder.moneyDecText.setText(price.substring(price.length() - 2));

        holder.moneyLayout.setVisibility(bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderCancel ? View.GONE : View.VISIBLE);
        holder.moneyAmountText.setText(R.string.order_money_only);
        holder.moneyAmountText.setTextColor(context.getResources().getColor(bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                R.color.order_pay_money_amount : R.color.black_60));
        holder.moneyAmountIntText.setText(context.getString(R.string.order_money_int, String.valueOf((int) bean.getTotalPrice())));
        holder.moneyAmountDecText.setText(price.substring(price.length() - 2));
        // Finished orders recolour the amount. Views of other types are not reset here, so a
        // recycled holder can keep this grey colour.
        if (bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish) {
            holder.moneyAmountIntText.setTextColor(context.getResources().getColor(R.color.black_60));
            holder.moneyAmountDecText.setTextColor(context.getResources().getColor(R.color.black_60));
        }

        // Unpaid orders expire one hour after creation. The time is measured against the China
        // calendar clock, not the device's default zone.
        if (bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay) {
            // an unpaid order expires one hour after it was created
            if (bean.getCreateTime() + 60 * 60 * 1000 - IpcUtils.getChinaCalendar().getTimeInMillis() <= 0) {
                // The timeout callback is posted rather than called directly because it refreshes
                // the list, and that must not happen while RecyclerView is binding. Each rebind of
                // an expired row can post again until the list no longer holds it.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (payTimeoutListener != null) {
                            payTimeoutListener.onPayTimeout(bean);
                        }
                    }
                });
            } else {
                holder.cancelTimeText.setText(context.getString(R.string.order_time_to_pay, formatRemainingTime(bean)));
            }
        }

        holder.operateLayout.setVisibility(bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.VISIBLE : View.GONE);
        holder.payButton.setVisibility(bean.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        // Records the raw screen coordinates of the press so the long-press popup can open where
        // the finger went down. Returning false lets click and long-click handling go on.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        break;
                }

                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // In edit mode the long press is consumed without opening the delete popup.
                if (editMode) {
                    return true;
                }
                // The context must be an OrderActivity, or this cast throws.
                final ItemPopupWindow popup = new ItemPopupWindow((OrderActivity) context, R.layout.dialog_delete_item, v, (int) touchX, (int) touchY);
                popup.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        if (deleteListener != null) {
                            deleteListener.onDelete(position);
                        }
                    }
                });

                return true;
            }
        });

        holder.payButton.setBackground(DeviceUtils.createSelector(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(90, context), context.getResources().getColor(R.color.order_pay_money_click_normal)),
                DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(90, context), context.getResources().getColor(R.color.order_pay_money_click_prs)),
                null, null));

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    return;
                }

                if (payClickListener != null) {
                    payClickListener.onPayClick(position);
                }
            }
        });
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.payClickListener = listener;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setPayTimeoutListener(OnPayTimeoutListener listener) {
        this.payTimeoutListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView deviceAliasText;
        ImageView productImage;
        TextView productNameText;
        TextView orderNumberText;

        LinearLayout mealMoneyLayout;
        TextView mealMoneyText;

        TextView moneyIntText;
        TextView moneyDecText;

        LinearLayout moneyLayout;
        TextView moneyAmountText;
        TextView moneyAmountIntText;
        TextView moneyAmountDecText;

        LinearLayout operateLayout;
        TextView cancelTimeText;
        TextView payButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            deviceAliasText = itemView.findViewById(R.id.order_detail_ipc_tv);
            productImage = itemView.findViewById(R.id.order_meal_iv);
            productNameText = itemView.findViewById(R.id.order_meal_name_tv);
            productNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            orderNumberText = itemView.findViewById(R.id.order_meal_number_tv);

            mealMoneyLayout = itemView.findViewById(R.id.order_meal_money_layout);
            mealMoneyText = itemView.findViewById(R.id.order_meal_money_tv);

            moneyIntText = itemView.findViewById(R.id.order_money_int_tv);
            moneyDecText = itemView.findViewById(R.id.order_money_dec_tv);

            moneyLayout = itemView.findViewById(R.id.order_money_layout);
            moneyAmountText = itemView.findViewById(R.id.order_money_mount_tv);
            moneyAmountIntText = itemView.findViewById(R.id.order_money_mount_int_tv);
            moneyAmountDecText = itemView.findViewById(R.id.order_money_mount_dec_tv);

            operateLayout = itemView.findViewById(R.id.order_operate_layout);
            cancelTimeText = itemView.findViewById(R.id.cancel_time_tv);
            payButton = itemView.findViewById(R.id.order_pay_btn);
        }
    }

    /**
     * Formats the milliseconds left of the hour using the playback time pattern. The 60L keeps the
     * arithmetic in long.
     */
    private String formatRemainingTime(CloudStorageOrderBean bean) {
        return DeviceUtils.formatDate(IpcUtils.createDateFormat(context.getString(R.string.playback_time_formatter)), bean.getCreateTime() +
                60L * 60 * 1000 - IpcUtils.getChinaCalendar().getTimeInMillis());
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPayClickListener {
        void onPayClick(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnPayTimeoutListener {
        void onPayTimeout(CloudStorageOrderBean bean);
    }

}
