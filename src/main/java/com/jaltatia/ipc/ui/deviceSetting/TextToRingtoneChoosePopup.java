package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActionSheetPopupWindow;

import java.util.List;

/**
 * Full-screen action sheet that lists text choices and reports the chosen index when it closes.
 */
public class TextToRingtoneChoosePopup extends BaseActionSheetPopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Called once on every dismissal, with the index that was current at that moment.
     */
    interface ChooseListener {
        void onChoose(int id);
    }

    private String hintText;
    private List<String> choices;
    private int selectedIndex;
    private ChooseListener listener;


    public TextToRingtoneChoosePopup(Context context, String title, List<String> choices, int selectedIndex, ChooseListener listener) {

        // The popup covers the whole window so the mask view can take taps outside the sheet.
        super(LayoutInflater.from(context).inflate(R.layout.popup_window_text_to_ringtone_choose, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        this.hintText = title;
        this.choices = choices;
        // Stays as passed in unless a row is tapped, so cancelling reports the original index.
        this.selectedIndex = selectedIndex;
        this.listener = listener;

        initViews();
    }

    private void initViews() {
        setOnDismissListener(this);
        View contentView = getContentView();
        contentView.findViewById(R.id.mask_view).setOnClickListener(this);
        contentView.findViewById(R.id.text_to_ringtone_popup_cancel).setOnClickListener(this);
        TextView hintTv = contentView.findViewById(R.id.text_to_ringtone_popup_hint);
        hintTv.setText(hintText);

        RecyclerView rv = contentView.findViewById(R.id.text_to_ringtone_popup_rv);
        rv.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a divider below it, and the first row also gets one above, so the
                // list is framed top and bottom.
                outRect.bottom = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_divider_height);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = parent.getResources().getDimensionPixelOffset(R.dimen.common_small_divider_height);
                }
            }
        });

        // Picking a row stores it and dismisses. The choice is then delivered through onDismiss,
        // not from here.
        rv.setAdapter(new SettingTextToRingtoneChooseAdapter(choices, selectedIndex, position -> {
            selectedIndex = position;
            dismiss();
        }));
    }

    @NonNull
    @Override
    protected View getSheetView() {
        return getContentView().findViewById(R.id.text_to_ringtone_popup_content);
    }

    @Nullable
    @Override
    protected View getMaskView() {
        return getContentView().findViewById(R.id.mask_view);
    }

    @Override
    public void onClick(View v) {
        // A tap on the mask or on Cancel dismisses without changing the index, so the listener
        // gets the old selection.
        switch (v.getId()) {
            case R.id.mask_view:
            case R.id.text_to_ringtone_popup_cancel:
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every kind of dismissal, including cancel, so callers cannot tell a cancel from
        // re-picking the same item.
        if (listener != null) {
            listener.onChoose(selectedIndex);
        }
    }
}
