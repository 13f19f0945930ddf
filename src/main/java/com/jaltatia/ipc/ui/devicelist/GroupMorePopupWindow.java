package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.devicegroup.DraggableItemTouchHelpCallback;
import com.jaltatia.ipc.ui.devicegroup.DraggableItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dropdown listing groups, allowing drag reordering, group switching, group editing
 * and adding a group, with animated show and hide.
 */
public class GroupMorePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private View validView;
    private TextView addGroupTextView;
    private RecyclerView recyclerView;
    private DraggableItemTouchHelper itemTouchHelper;

    private ArrayList<GroupBean> groups = new ArrayList<>();
    private View emptyView;
    private String title;

    private GroupMoreActionListener actionListener;
    private boolean dismissing;
    private IPCAppContext appContext;
    private OnGroupMoreChangeListener listener;
    private boolean orderChanged;
    private DeviceListGroupMoreAdapter adapter;

    public GroupMorePopupWindow(Context context, @NonNull List<GroupBean> groups, String title, GroupMoreActionListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_group_more_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Works on its own copy, so reordering swaps this list and not the caller's.
        this.groups.addAll(groups);
        this.title = title;
        this.actionListener = listener;
        dismissing = false;
        appContext = IPCApplication.instance.getAppContext();
        orderChanged = false;
        init();
    }

    private void init() {
        View contentView = getContentView();
        // A background drawable is set together with outside-touchable so that taps outside the
        // window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        addGroupTextView = contentView.findViewById(R.id.group_more_popup_window_add_group_tv);
        // With 20 or more groups the add button turns into a hint with no click listener.
        if (groups.size() >= 20) {
            addGroupTextView.setText(IPCApplication.instance.getString(R.string.devicelist_max_group_num_hint));
            addGroupTextView.setBackground(null);
            addGroupTextView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_40));
            addGroupTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            addGroupTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onAddGroupClick();
                    }
                    // Calls the base dismiss directly, closing at once without the exit animation.
                    GroupMorePopupWindow.super.dismiss();
                }
            });
        }
        recyclerView = contentView.findViewById(R.id.group_more_popup_window_setting_list);
        DraggableItemTouchHelpCallback callback = new DraggableItemTouchHelpCallback(dragCallback);
        itemTouchHelper = new DraggableItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        adapter = new DeviceListGroupMoreAdapter(groups, title, new DraggableItemTouchHelpCallback.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                itemTouchHelper.startDrag(holder);
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives the first item 16dp of top spacing and each later item 8dp.
                outRect.set(0, DeviceUtils.dpToPx(parent.getChildAdapterPosition(view) == 0 ? 16 : 8, parent.getContext()), 0, 0);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnGroupMoreActionListener(new DeviceListGroupMoreAdapter.OnGroupMoreActionListener() {
            @Override
            public void onGroupClick(GroupBean group) {
                // 切换组
                dismiss();
                if (actionListener != null) {
                    actionListener.onGroupSelected(group);
                }
            }

            @Override
            public void onEditClick(GroupBean group) {
                if (actionListener != null) {
                    actionListener.onGroupSettingClick(group);
                }
            }
        });
        emptyView = contentView.findViewById(R.id.group_more_empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        validView = contentView.findViewById(R.id.group_more_popup_window_valid_view);
        // onDismiss runs after the window has really closed, and only then are order changes
        // reported.
        this.setOnDismissListener(this);
    }

    private DraggableItemTouchHelpCallback.ItemDragListener dragCallback = new DraggableItemTouchHelpCallback.ItemDragListener() {

        private RecyclerView.ViewHolder draggedHolder;

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
            //拖动时抬高被拖动项，结束时恢复
            if (state == 0) {
                ViewCompat.setTranslationZ(draggedHolder.itemView, 0);
                draggedHolder = null;
            } else {
                draggedHolder = viewHolder;
                View itemView = viewHolder.itemView;
                ViewCompat.setTranslationZ(itemView,
                        itemView.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
            }
        }

        @Override
        public void onSwiped(int position) {

        }

        @Override
        public boolean onMove(int fromPosition, int toPosition) {
            if (groups != null) {
                // The dragged group is moved, not swapped with the target, so the local list keeps
                // in step with notifyItemMoved while the drag passes many items.
                groups.add(toPosition, groups.remove(fromPosition));
                // Every step of a move sends the new order to the app context straight away, not
                // once when the drag ends.
                appContext.devUpdateGroupListOrder(groups);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Rebinds every row between the two positions, since their position-dependent
                // content has changed.
                adapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
                orderChanged = true;
                if (listener != null) {
                    listener.onOrderChanged(fromPosition, toPosition);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void showAsDropDown(final View anchor, int xoff, int yoff) {
        // On Android N and later the height is set explicitly so the window reaches from below the
        // anchor to the bottom of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //高度为锚点底部到屏幕底部的距离
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Devices with a notch have the status bar height added back to the height.
            int notchOffset = DeviceUtils.hasNotch(anchor.getContext()) ? DeviceUtils.getStatusBarHeight(anchor.getContext()) : 0;
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom + notchOffset);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * 用来决定popup window显示的位置
     */
    public void showAtAnchor(final View anchor) {
        //动画显示popup window
        setAnimationStyle(R.style.popup_anim_none);
        int yoff = 0;
        // Horizontal offset that centres the popup panel under the anchor.
        int w = (anchor.getWidth() - anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_group_popup_window_width)) / 2;
        showAsDropDown(anchor, w, yoff);
        // Slides the panel down from one full height above its resting position while the backdrop
        // fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        validView.startAnimation(translateAnimation);
        validView.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        emptyView.startAnimation(alphaAnimation);
    }

    @Override
    public void dismiss() {
        // A repeated call during the exit animation is ignored, so the animation is not started a
        // second time.
        if (dismissing) {
            return;
        }
        dismissing = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window really closes only once the slide-up animation finishes.
                GroupMorePopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        validView.startAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        emptyView.startAnimation(alphaAnimation);

    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismissed(orderChanged);
        }
    }

    public void setOnGroupMoreChangeListener(OnGroupMoreChangeListener listener) {
        this.listener = listener;
    }

    public interface OnGroupMoreChangeListener {
        void onOrderChanged(int fromPosition, int toPosition);

        void onDismissed(boolean orderChanged);
    }

    /**
     * 组编辑响应事件
     */
    public interface GroupMoreActionListener {
        void onAddGroupClick();

        void onGroupSelected(GroupBean group);

        void onGroupSettingClick(GroupBean group);
    }
}
