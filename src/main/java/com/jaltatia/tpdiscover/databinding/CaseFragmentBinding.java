package com.jaltatia.tpdiscover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.R;

public abstract class CaseFragmentBinding extends ViewDataBinding {
  /**
   * No views are exposed; this layout offers only its root.
   */
  protected CaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

  @NonNull
  @Deprecated
  public static CaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on case_fragment producing this binding type.
    return (CaseFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.case_fragment, root, attachToRoot, component);
    }
}
