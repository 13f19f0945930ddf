package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolUnbindDeviceViewModel;

/**
 * Base binding for the unbind-device fragment; keeps footer, select-all layout and the list, drops
 * the rest.
 */
public abstract class FragmentMineToolUnbindDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout selectAllLayout;

  @Bindable
  protected MineToolUnbindDeviceViewModel viewModel;

  protected FragmentMineToolUnbindDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView unbindDeviceAllSelectedIv,
      TextView unbindDeviceAllSelectedTv, RelativeLayout footerLayout,
      LinearLayout selectAllLayout, RecyclerView deviceRecyclerView,
      TextView unbindRelationshipActionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
    this.selectAllLayout = selectAllLayout;
    this.deviceRecyclerView = deviceRecyclerView;
  }

  public abstract void setViewModel(@Nullable MineToolUnbindDeviceViewModel viewModel);

}
