package com.jaltatia.ipc.ui.cloudstorage.order;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Lists cloud storage service items, with a cover image chosen by product ID and extra controls
 * that depend on the hosting screen and mealType.
 */
public class MealListAdapter extends TPRecyclerViewAdapter<MealListAdapter.MealViewHolder> {

    private Context context;
    private ArrayList<CloudStorageServiceInfo> services;
    private MealItemListener listener;
    private SparseIntArray iconMap;
    private int mealType;

    public MealListAdapter(Context context, ArrayList<CloudStorageServiceInfo> services, MealItemListener listener, int mealType) {
        this.context = context;
        this.services = services;
        this.listener = listener;
        this.mealType = mealType;


        // Product ID -> cover image
        iconMap = new SparseIntArray();
        iconMap.append(57, R.drawable.prodcut_7_year_s);
        iconMap.append(58, R.drawable.prodcut_7_halfyear_s);
        iconMap.append(59, R.drawable.prodcut_7_month_s);

        iconMap.append(60, R.drawable.prodcut_30_year_s);
        iconMap.append(61, R.drawable.prodcut_30_halfyear_s);
        iconMap.append(62, R.drawable.prodcut_30_month_s);

        iconMap.append(69, R.drawable.prodcut_90_year_s);
        iconMap.append(70, R.drawable.prodcut_90_halfyear_s);

        iconMap.append(71, R.drawable.prodcut_180_year_s);
        iconMap.append(72, R.drawable.prodcut_180_halfyear_s);

        iconMap.append(73, R.drawable.prodcut_360_year_s);
        iconMap.append(74, R.drawable.prodcut_360_halfyear_s);

        iconMap.append(63, R.drawable.product_10_s);
        iconMap.append(64, R.drawable.product_20_s);
        iconMap.append(65, R.drawable.product_40_s);
        iconMap.append(66, R.drawable.product_60_s);
        iconMap.append(67, R.drawable.product_80_s);
        iconMap.append(68, R.drawable.product_100_s);

        iconMap.append(75, R.drawable.product_company_a_s);
        iconMap.append(76, R.drawable.product_company_b_s);
        iconMap.append(77, R.drawable.product_company_c_s);
        iconMap.append(78, R.drawable.product_company_d_s);
        iconMap.append(79, R.drawable.prodcut_7_2year_s);
        iconMap.append(80, R.drawable.prodcut_30_2year_s);
        // IDs 104 to 106 all share the same AI cover.
        iconMap.append(104, R.drawable.prodcut_ai_s);
        iconMap.append(105, R.drawable.prodcut_ai_s);
        iconMap.append(106, R.drawable.prodcut_ai_s);

        // Tells the listener about full and range changes, but not about insertions, removals or
        // moves.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (MealListAdapter.this.listener != null) {
                    MealListAdapter.this.listener.onDataChanged();
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (MealListAdapter.this.listener != null) {
                    MealListAdapter.this.listener.onDataChanged();
                }
            }
        });
    }

    /**
     * Transfer is offered only for mealType 0 or 5.
     */
    private boolean isTransferAvailable() {
        return mealType == 0
                || mealType == 5;
    }

    @Override
    public int getContentItemCount() {
        // The list is held by reference, so callers must call a notify method after changing it.
        return services.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public MealViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new MealViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_meal_list_item, parent, false));
    }

    @Override
    public void onBindContentViewHolder(MealViewHolder holder, final int position) {
        final CloudStorageServiceInfo item = services.get(position);
        // Only the first row hides its divider and shows the effect tip.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.effectTipLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The transfer entry and pre-function tip are set only when the context is
        // CloudMealListActivity; otherwise they keep the visibility from the layout or from a
        // recycled row.
        if (context instanceof CloudMealListActivity) {
            // The else branch hides both views again, because recycled holders may still show them
            // from an earlier bind.
            if (((CloudMealListActivity) context).getPageType() != 1 && mealType != 1) {
                holder.transferEntrance.setVisibility(isTransferAvailable() ? View.VISIBLE : View.GONE);
                holder.transferEntrance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTransferEntranceClick(position);
                        }
                    }
                });
                // The tip appears only on the first row, and only when there is a current service
                // and this item's file duration is longer than that service's.
                if (position == 0 && ((CloudMealListActivity) context).getCurrentService() != null && item.getFileDuration() > ((CloudMealListActivity) context).getCurrentService().getFileDuration()) {
                    holder.preFuncTip.setVisibility(View.VISIBLE);
                } else {
                    holder.preFuncTip.setVisibility(View.GONE);
                }
            } else {
                holder.preFuncTip.setVisibility(View.GONE);
                holder.transferEntrance.setVisibility(View.GONE);
            }
        }
        holder.cover.setImageResource(iconMap.get(item.getProductID(), R.drawable.product_default_s));
        // For mealType 5 the name is wrapped in the AI product name format.
        if (mealType == 5)
            holder.name.setText(context.getString(R.string.cloud_ai_service_product_name, item.getProductName()));
        else holder.name.setText(item.getProductName());
        holder.time.setText(context.getString(R.string.service_meal_function_time, DeviceUtils.formatTime(IpcUtils.createDateFormat(context.getString(R.string.playback_date_formatter)), item.getStartTimeStamp())));
        // This builds a new stroked background of 2 dp radius and 1 dp width, with no pressed
        // states, on every bind.
        holder.preFuncTip.setBackground(DeviceUtils.createSelector(DeviceUtils.createStrokeBackground(DeviceUtils.dpToPx(2, context),
                DeviceUtils.dpToPx(1, context),
                context.getResources().getColor(R.color.theme_highlight_on_dark_bg)), null, null, null));
        holder.preFuncTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bound position is captured here, so it can be stale if rows move without
                    // a rebind.
                    listener.onPreFuncClick(position);
                }
            }
        });

    }


    public interface MealItemListener {
        void onDataChanged();

        void onTransferEntranceClick(int position);

        void onPreFuncClick(int position);
    }

    static class MealViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView time;
        TextView transferEntrance;
        TextView preFuncTip;
        LinearLayout effectTipLayout;
        View line;

        public MealViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.meal_list_cover_iv);
            name = itemView.findViewById(R.id.meal_list_name_tv);
            time = itemView.findViewById(R.id.meal_list_time_tv);
            transferEntrance = itemView.findViewById(R.id.meal_list_transfer_entrance_tv);
            preFuncTip = itemView.findViewById(R.id.meal_list_pre_func_tv);
            line = itemView.findViewById(R.id.line_view);
            effectTipLayout = itemView.findViewById(R.id.meal_to_effect_tip_layout);
        }
    }
}
