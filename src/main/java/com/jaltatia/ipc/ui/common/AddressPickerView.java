package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fast.ipc.R;

import java.util.ArrayList;

/**
 * Three-level province/city/district picker. Each level has a page in a ViewPager, and a page is
 * shown only once its parent level has been chosen.
 */
public class AddressPickerView extends RelativeLayout implements View.OnClickListener{

    public interface DataSource {
        ArrayList<String> loadChildItems(int provinceIndex, int cityIndex);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(String province, String city, String district);
    }

    public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

        ArrayList<String> items;
        int level;
        int selectedPosition;

        public AddressListAdapter(ArrayList<String> data, int level) {
            items = data;
            this.level = level;
            selectedPosition = -1;
        }

        @NonNull
        @Override
        public AddressListAdapter.AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_address_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder viewHolder, final int i) {
            viewHolder.textView.setText(items.get(i));
            // getColor(int) is the deprecated pre-API-23 form and ignores the theme.
            viewHolder.textView.setTextColor(context.getResources().getColor(i == selectedPosition ? R.color.theme_highlight_on_bright_bg : R.color.black_80));
            viewHolder.iconView.setVisibility(i == selectedPosition ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captures the bound position, and a rebind sets a fresh listener, so
                    // positions stay accurate after notifyDataSetChanged.
                    onItemChosen(level, i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public AddressListAdapter setHighlight(int position) {
            selectedPosition = position;
            return this;
        }

        class AddressViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            ImageView iconView;

            AddressViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.address_tv);
                iconView = itemView.findViewById(R.id.address_iv);
            }
        }
    }

    private Context context;

    private ViewPager viewPager;
    private ListViewPagerAdapter pagerAdapter;
    private View[] levelPages;

    private TextView[] levelTextViews;
    private View[] levelLineViews;

    private TextView cancelTextView;
    private TextView confirmTextView;

    private ArrayList<String> provinces;
    private ArrayList<String> cities;
    private ArrayList<String> districts;
    /**
     * levelData holds the same list objects as provinces, cities and districts, and the adapters
     * share them. Lists are cleared and refilled in place and never replaced, or the adapters
     * would lose sight of them.
     */
    private ArrayList<String>[] levelData;

    private int selectedProvinceIndex;
    private int selectedCityIndex;

    private DataSource dataSource;
    private OnAddressSelectedListener addressListener;

    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;

    /**
     * While true, choices come from setSelectedAddress: lists scroll to the chosen row, and
     * choosing a district does not close the picker through the listener.
     */
    private boolean programmatic = false;

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
        selectedDistrict = null;
        selectedProvince = null;
        selectedCity = null;

        levelData = new ArrayList[3];
        levelData[0] = provinces;
        levelData[1] = cities;
        levelData[2] = districts;


        View v = RelativeLayout.inflate(context, R.layout.view_address_picker, this);

        viewPager = v.findViewById(R.id.address_viewpager);

        TextView provinceTv = v.findViewById(R.id.province_tv);
        TextView cityTv = v.findViewById(R.id.city_tv);
        TextView districtTv = v.findViewById(R.id.district_tv);
        levelTextViews = new TextView[3];
        levelTextViews[0] = provinceTv;
        levelTextViews[1] = cityTv;
        levelTextViews[2] = districtTv;
        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        districtTv.setOnClickListener(this);

        levelTextViews[0].setText(R.string.please_select);
        levelTextViews[0].setEnabled(false);
        levelTextViews[1].setVisibility(GONE);
        levelTextViews[2].setVisibility(GONE);

        levelLineViews = new View[3];
        levelLineViews[0] = findViewById(R.id.province_line);
        levelLineViews[1] = findViewById(R.id.city_line);
        levelLineViews[2] = findViewById(R.id.district_line);
        levelLineViews[0].setVisibility(VISIBLE);

        cancelTextView = findViewById(R.id.cancel_tv);
        confirmTextView = findViewById(R.id.confirm_tv);
        cancelTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);

        View blankView = findViewById(R.id.blank_view);
        blankView.setOnClickListener(this);

        initPages();

    }

    private void highlightLevel(int level) {
        for (int i = 0; i < 3; i++) {
            levelLineViews[i].setVisibility(i == level ? VISIBLE : GONE);
        }
    }

    private void showPagesUpTo(int targetLevel) {
        // Rebuilds the page list so deeper pages disappear whenever a higher level is chosen
        // again.
        pagerAdapter.pages.clear();
        for (int i = 0; i <= targetLevel; i++)
            pagerAdapter.pages.add(levelPages[i]);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(targetLevel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Address level
            case R.id.province_tv:
                updateLevel(0);
                break;
            case R.id.city_tv:
                updateLevel(1);
                break;
            case R.id.district_tv:
                updateLevel(2);
                break;

            // Click done or cancel
            case R.id.blank_view:
            // A blank-area tap or cancel reports three nulls, which the listener must treat as
            // dismissal.
            case R.id.cancel_tv:
                addressListener.onAddressSelected(null, null, null);
                break;
            case R.id.confirm_tv:
                // Any of these may still be null if the user confirms before picking every level.
                addressListener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
                break;
        }
    }

    public void setDataReloadListener(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDistrictClickedListener(OnAddressSelectedListener listener) {
        addressListener = listener;
    }

    private void initPages() {
        pagerAdapter = new ListViewPagerAdapter();
        levelPages = new View[3];
        for (int i = 0; i < 3; i++) {
            View page = LayoutInflater.from(context).inflate(R.layout.layout_address_list_view, null);
            RecyclerView listView = page.findViewById(R.id.address_list_view);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(new AddressListAdapter(levelData[i], i));
            page.setTag(listView);
            levelPages[i] = page;
        }
        pagerAdapter.pages.add(levelPages[0]);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Swiping to a page has the same effect as tapping its level tab.
                updateLevel(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void updateLevel(int level) {
        for (int i = 0; i < 3; i++) {
            levelTextViews[i].setEnabled(i != level);
        }
        highlightLevel(level);
        // A level whose page is not yet in the adapter just leaves the pager where it is.
        viewPager.setCurrentItem(level);
    }

    private void setSelectedNames(String province, String city, String district) {
        selectedProvince = province;
        selectedCity = city;
        selectedDistrict = district;
    }

    private void onItemChosen(int level, int position) {
        // When called from setSelectedAddress, position comes from indexOf on the same list, so it
        // is always in range.
        String selectedName = levelData[level].get(position);
        switch (level) {
            case 0: // Province
                // change province name
                levelTextViews[0].setText(selectedName);
                levelTextViews[0].setText(selectedName);
                levelTextViews[0].setEnabled(true);

                setSelectedNames(selectedName, null, null);

                // change page data
                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(0).getTag()).getAdapter()).setHighlight(position).notifyDataSetChanged();
                if (programmatic) ((RecyclerView) pagerAdapter.pages.get(0).getTag()).scrollToPosition(position);
                showPagesUpTo(1);

                // show the city page view
                levelTextViews[1].setVisibility(VISIBLE);
                levelTextViews[1].setText(R.string.please_select);
                levelTextViews[1].setEnabled(false);
                highlightLevel(1);

                levelTextViews[2].setVisibility(GONE);

                // reload data
                levelData[1].clear();
                selectedProvinceIndex = position;
                // Passes -1 as cityIndex to ask for the cities of the province.
                levelData[1].addAll(dataSource.loadChildItems(selectedProvinceIndex, -1));

                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(1).getTag()).getAdapter()).setHighlight(-1).notifyDataSetChanged();

                break;
            case 1: // city level
                // change city name
                levelTextViews[0].setEnabled(true);
                levelTextViews[1].setText(selectedName);
                levelTextViews[1].setEnabled(true);

                // The province name is read from the tab text, which holds the chosen name only
                // after a province was picked.
                setSelectedNames(levelTextViews[0].getText().toString(), selectedName, null);

                // change page data
                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(1).getTag()).getAdapter()).setHighlight(position).notifyDataSetChanged();
                if (programmatic) ((RecyclerView) pagerAdapter.pages.get(1).getTag()).scrollToPosition(position);
                showPagesUpTo(2);

                // show the district layout view
                levelTextViews[2].setVisibility(VISIBLE);
                levelTextViews[2].setText(R.string.please_select);
                levelTextViews[2].setEnabled(false);
                levelData[2].clear();
                highlightLevel(2);

                // reload data
                selectedCityIndex = position;
                levelData[2].addAll(dataSource.loadChildItems(selectedProvinceIndex, selectedCityIndex));

                ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(2).getTag()).getAdapter()).setHighlight(-1).notifyDataSetChanged();
                break;
            case 2: // district
                setSelectedNames(levelTextViews[0].getText().toString(), levelTextViews[1].getText().toString(), selectedName);

                if (programmatic) {
                    ((AddressListAdapter) ((RecyclerView) pagerAdapter.pages.get(2).getTag()).getAdapter()).setHighlight(position).notifyDataSetChanged();
                    if (programmatic)
                        ((RecyclerView) pagerAdapter.pages.get(2).getTag()).scrollToPosition(position);
                } else {
                    // A user tap on a district completes the selection at once, with no confirm
                    // needed.
                    addressListener.onAddressSelected(levelTextViews[0].getText().toString(), levelTextViews[1].getText().toString(), selectedName);
                }
                break;

        }
    }

    /**
     * Call this before setSelectedAddress, which searches this list by name.
     */
    public void setProvinceList(ArrayList<String> provinces) {
        levelData[0].clear();
        levelData[0].addAll(provinces);
        ((RecyclerView) pagerAdapter.pages.get(0).getTag()).getAdapter().notifyDataSetChanged();
    }

    public void setSelectedAddress(String province, String city, String district) {
        // A null province changes nothing. Later levels are matched only after their parent loads
        // them, so an unmatched name stops the chain at that level.
        if (province == null)
            return;
        programmatic = true;
        int foundIndex;
        foundIndex = levelData[0].indexOf(province);
        if (foundIndex != -1) {
            onItemChosen(0, foundIndex);
        }
        foundIndex = levelData[1].indexOf(city);
        if (foundIndex != -1) {
            onItemChosen(1, foundIndex);
        }
        foundIndex = levelData[2].indexOf(district);
        if (foundIndex != -1) {
            onItemChosen(2, foundIndex);
        }
        // Reset only after all three levels, so scroll behaviour and listener suppression cover
        // the whole chain.
        programmatic = false;
    }

    public class ListViewPagerAdapter extends PagerAdapter {

        ArrayList<View> pages;

        ListViewPagerAdapter() {
            pages = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Pages are their own keys, since instantiateItem returns the view itself.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the given view itself, since after showPagesUpTo shrinks the list the
            // position may lie past its end.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

    }
}
