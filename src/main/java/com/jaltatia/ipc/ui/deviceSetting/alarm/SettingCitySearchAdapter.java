package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.WeatherCityBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.util.HighlightUtils;

import java.util.List;

/**
 * Shows flat search results. Each city name has the current keyword highlighted in dark blue.
 */
public class SettingCitySearchAdapter extends BaseRecyclerAdapter<WeatherCityBean> {

    private CitySearchClickListener clickListener;
    private String keyword = "";

    public SettingCitySearchAdapter(Context mContext, @LayoutRes int layoutId, @Nullable List<WeatherCityBean> data) {
        super(mContext, layoutId, data);
    }

    public void setClickListener(CitySearchClickListener listener) {
        clickListener = listener;
    }

    /**
     * The keyword is stored before setItems so that the rows rebound by setItems are highlighted
     * with the new keyword.
     */
    public void updateResults(List<WeatherCityBean> result, String keyword) {
        this.keyword = keyword;
        setItems(result);
    }

    private SpannableString highlightKeyword(String text) {
        return HighlightUtils.highlightMatches(
                IPCApplication.instance.getResources().getColor(R.color.text_blue_dark),
                text,
                keyword);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        ((TextView) holder.findViewCached(R.id.setting_city_name_tv))
                .setText(highlightKeyword(items.get(position).getCountry()));

        // The listener reads items at click time rather than binding time, so the position must
        // still be valid in the current list when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onCitySelected(items.get(position).getCityId());
                }
            }
        });
    }

    public interface CitySearchClickListener {
        void onCitySelected(String city);
    }
}
