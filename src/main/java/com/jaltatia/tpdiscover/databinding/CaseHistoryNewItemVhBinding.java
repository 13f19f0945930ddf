package com.jaltatia.tpdiscover.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.entity.HistoryCase;
import com.jaltatia.tpdiscover.entity.NewCase;
import com.jaltatia.tpdiscover.ui.widget.AlignTextView;
import com.jaltatia.tpdiscover.ui.widget.LoadingDefaultLayout;

/**
 * Item binding used by both history and new case lists; the two bindables hold a case of each
 * type.
 */
public abstract class CaseHistoryNewItemVhBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AlignTextView contentText;

  @NonNull
  public final LoadingDefaultLayout loadingLayout;

  @Bindable
  protected Boolean selected;

  @Bindable
  protected HistoryCase historyCase;

  @Bindable
  protected NewCase newCase;

  /**
   * frameLayout is accepted but not kept as a field.
   */
  protected CaseHistoryNewItemVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout itemLayout, FrameLayout frameLayout,
      AlignTextView contentText, LoadingDefaultLayout loadingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.contentText = contentText;
    this.loadingLayout = loadingLayout;
  }

  /**
   * Null is allowed for all three setters.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setHistoryCase(@Nullable HistoryCase historyCase);

  public abstract void setNewCase(@Nullable NewCase newCase);
}
