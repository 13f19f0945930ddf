package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;

import java.util.ArrayList;

/**
 * Bottom-sheet list dialog that lets the user pick one trigger option and reports the chosen text
 * to a listener. It does not dismiss itself.
 */
public class SettingGreeterMuteTriggersDialog extends DialogFragment {

    private String title;
    private ArrayList<String> triggers = new ArrayList<>();
    private int selectedIndex;

    private TextView titleTv;
    private RecyclerView recyclerView;
    private TriggersAdapter adapter;

    private TriggerSelectListener listener;

    private void initView(View root) {
        titleTv = root.findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);
        // An empty title hides the title view instead of leaving a blank row.
        ViewUtils.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE, titleTv);

        recyclerView = root.findViewById(R.id.dialog_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TriggersAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Window attributes are applied in onStart, because the dialog window only exists once the
     * dialog has been created.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.3f;
            window.setWindowAnimations(R.style.SharePopDialogAnimation);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("dialog_title", "");
        triggers = (ArrayList<String>) getArguments().getSerializable("data_list");
        // When no index is passed, the first row is shown as selected. An index of -1 marks no row
        // as selected.
        selectedIndex = getArguments().getInt("selected_item_index", 0);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_greeter_mute_triggers, container, false);
        // The no-title feature must be requested before the content view is attached, so it is set
        // here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static SettingGreeterMuteTriggersDialog newInstance(String title, ArrayList<String> triggers, int selectedIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", title);
        bundle.putSerializable("data_list", triggers);
        bundle.putInt("selected_item_index", selectedIndex);
        SettingGreeterMuteTriggersDialog dialog = new SettingGreeterMuteTriggersDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public SettingGreeterMuteTriggersDialog setTriggerSelectListener(TriggerSelectListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
        return this;
    }

    public interface TriggerSelectListener {
        void onTriggerSelected(SettingGreeterMuteTriggersDialog dialog, String data);
    }

    private class TriggersAdapter extends RecyclerView.Adapter<TriggersVH> {

        @Override
        public TriggersVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_setting_greeter_mute_trigger, parent, false);
            return new TriggersVH(view);
        }

        @Override
        public void onBindViewHolder(final TriggersVH holder, int position) {
            holder.titleTv.setText(triggers.get(position));
            if (position == selectedIndex) {
                holder.selectedIv.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIv.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, because the bound position may
                    // be stale. A position that is no longer valid is ignored.
                    int index = holder.getAdapterPosition();
                    if (RecyclerView.NO_POSITION == index) {
                        return;
                    }
                    selectedIndex = index;
                    // The whole list is rebound so the old row loses its check mark.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTriggerSelected(SettingGreeterMuteTriggersDialog.this, triggers.get(index));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return triggers.size();
        }
    }

    public class TriggersVH extends RecyclerView.ViewHolder {

        TextView titleTv;
        ImageView selectedIv;

        private TriggersVH(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_display_data_tv);
            selectedIv = itemView.findViewById(R.id.item_selected_iv);
        }
    }
}
