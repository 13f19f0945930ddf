package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CityGroupBean;
import com.jaltatia.ipc.bean.WeatherCityBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

import java.util.List;

/**
 * Flattens the city groups into one list: each group contributes a title row followed by its
 * cities. A header view, when present, shifts content positions by one in isTitlePosition.
 */
public class SettingCityListAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private List<CityGroupBean> cityGroups;
    private CityListClickListener clickListener;

    public SettingCityListAdapter(List<CityGroupBean> searchResult, CityListClickListener listener) {
        this.cityGroups = searchResult;
        clickListener = listener;
    }

    /**
     * A position is a title when it equals the section index plus the count of all earlier cities.
     * The backward loop skips sections whose start lies beyond the position, which covers empty
     * groups.
     */
    private boolean isTitlePosition(int adapterPosition) {

        int keyPosition = hasHeader() ? adapterPosition - 1 : adapterPosition;

        int cityCount = getCityCount();
        int sectionIndex;
        // Positions past the city count can only fall in the last sections, because the titles
        // push rows beyond getCityCount.
        if (keyPosition >= cityCount) {
            sectionIndex = cityGroups.size() - 1;
        } else {
            sectionIndex = locateSection(keyPosition)[0];
        }
        // maybe empty sections
        while (sectionIndex >= 0) {
            int sectionContentStart = sectionIndex + countBeforeSection(sectionIndex,0);
            if (sectionContentStart <= keyPosition) {
                break;
            }
            sectionIndex--;
        }
        return sectionIndex + countBeforeSection(sectionIndex,0) == keyPosition;
    }

    @Override
    public int getContentItemCount() {
        // Total rows equal one title per group plus every city. For example, groups of 3 and 2
        // give 7 rows.
        return getCityCount() + cityGroups.size();
    }

    /**
     * Returns the section index as x and the offset from the section's first city row as y. Throws
     * if no section starts at or before the position, for example when there are no groups.
     */
    public Point getSectionPoint(int adapterPosition) {
        int[] sectionPosition = locateSection(adapterPosition);
        int section = sectionPosition[0];
        while (section >= 0) {
            int sectionStart = getSectionPosition(section, 0);
            if (sectionStart <= adapterPosition) {
                return new Point(section, adapterPosition - sectionStart);
            }
            section--;
        }
        throw new IllegalStateException("Could not find related position " + adapterPosition + " total num " + getCityCount());
    }

    public int getCityCount() {
        int sum = 0;
        for (CityGroupBean group : cityGroups) {
            sum += group.getCityInfos().size();
        }
        return sum;
    }

    /**
     * The sum parameter is a starting value that gets added to, not an output. Callers pass 0.
     */
    public int countBeforeSection(int section, int sum) {
        for (int i = 0; i < section; i++) {
            sum = sum + cityGroups.get(i).getCityInfos().size();
        }
        return sum;
    }

    @Override
    public int getContentItemViewType(int position) {
        return isTitlePosition(position) ? 1 : 2;
    }

    /**
     * Gives the flat row of a section's first city, one past its title. For example, section 1
     * after a 3-city section starts at 1 + 3 + 1 = 5.
     */
    private int getSectionPosition(int section, int offset){
        return section + countBeforeSection(section, offset) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new TitleViewHolder(inflater.inflate(R.layout.listitem_setting_city_title_item, parent, false));
                break;
            case 2:
                holder = new CityViewHolder(inflater.inflate(R.layout.listitem_setting_city_content_item, parent, false));
                break;
            default:
                throw new IllegalStateException("Unknown type");
        }

        return holder;

    }

    /**
     * @param adapterPosition position counted over the cities of all sections
     * @return array of length 2, containing the section index and the position within that section
     */
    public int[] locateSection(int adapterPosition) {
        int offset = 0;
        int section = 0;
        int lastSection = 0;
        for (section = 0; section < cityGroups.size(); section++) {
            offset += cityGroups.get(section).getCityInfos().size();
            if (offset > adapterPosition) {
                int positionInList = cityGroups.get(section).getCityInfos().size() - (offset - adapterPosition);
                return new int[] {section, positionInList};
            }
            lastSection = section;
        }
        return new int[] {lastSection, 0};
    }

    public interface CityListClickListener {
        void onCitySelected(String city);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        if (holder instanceof CityViewHolder) {
            Point point = getSectionPoint(adapterPosition);
            // Fails if the point lands on a section that has no city at offset y. That offset is
            // measured from the first city row, so titles never reach this lookup.
            WeatherCityBean city = cityGroups.get(point.x).getCityInfos().get(point.y);
            String cityName = city.getCountry();
            ((CityViewHolder) holder).cityNameText.setText(cityName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        clickListener.onCitySelected(city.getCityId());
                    }
                }
            });

        } else if (holder instanceof TitleViewHolder) {

            // The title row sits just before its section's first city, so the row after it is
            // resolved to find its group.
            Point point = getSectionPoint(adapterPosition + 1);
            ((TitleViewHolder) holder).titleText.setText(cityGroups.get(point.x).getIndex());
        }

    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityNameText;
        ImageView cityCheckImage;
        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.setting_city_name_tv);
            cityCheckImage = itemView.findViewById(R.id.setting_city_check_iv);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.setting_city_title_tv);
        }
    }
}
