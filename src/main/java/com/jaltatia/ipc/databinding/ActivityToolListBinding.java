package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolListViewModel;

/**
 * Base binding for the tool list screen; only four of the passed views are kept as fields.
 */
public abstract class ActivityToolListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout sectionLayout;

  @Bindable
  protected MineToolListViewModel viewModel;

  /**
   * The argument order must match the casts in the Impl constructor, since each view is taken from
   * a fixed bindings slot.
   */
  protected ActivityToolListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameTv, LinearLayout clearCacheLayout, LinearLayout cpeLayout,
      LinearLayout contentLayout, LinearLayout sectionLayout, LinearLayout permissionLayout,
      LinearLayout resetPwdLayout, LinearLayout softDecodeLayout, TextView countTv,
      TitleBar toolListTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTv = nameTv;
    this.contentLayout = contentLayout;
    this.sectionLayout = sectionLayout;
    this.countTv = countTv;
  }

  public abstract void setViewModel(@Nullable MineToolListViewModel viewModel);

}
