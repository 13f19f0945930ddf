package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TPCommonEditTextCombineEx;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.mine.tool.viewmodel.MineToolRegisterAccountViewModel;

/**
 * Base binding for the register-account screen; only titleTv is kept as a field, the other
 * constructor views are accepted and dropped.
 */
public abstract class ActivityMineToolRegisterAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

  @Bindable
  protected MineToolRegisterAccountViewModel viewModel;

  protected ActivityMineToolRegisterAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView registerAccountLoginTv, TextView registerAccountSubTitleTv,
      TPCommonEditTextCombineEx registerAccountTelTv, TitleBar registerAccountTitleBar,
      TextView titleTv, TextView registerAccountVerifyCodeTv,
      TPCommonEditTextCombineEx registerAccountVerifyEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is allowed and
   * yields default values.
   */
  public abstract void setViewModel(@Nullable MineToolRegisterAccountViewModel viewModel);

}
