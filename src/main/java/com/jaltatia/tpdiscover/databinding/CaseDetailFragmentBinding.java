package com.jaltatia.tpdiscover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.R;
import com.ycbjie.webviewlib.X5WebView;

/**
 * Base for the case detail binding; holds the views and the bindable favorite flag.
 */
public abstract class CaseDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final X5WebView webView;

  /**
   * Null is allowed; the Impl treats null as not favorite.
   */
  @Bindable
  protected Boolean favorite;

  protected CaseDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView coverImage, ImageView favoriteButton, ImageView shareButton,
      X5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.webView = webView;
  }

  public abstract void setFavorite(@Nullable Boolean favorite);

  @Nullable
  public Boolean getFavorite() {
    return favorite;
  }

  @NonNull
  public static CaseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

  @NonNull
  @Deprecated
  public static CaseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while case_detail_fragment is a data-binding layout that yields this
    // type.
    return (CaseDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.case_detail_fragment, root, attachToRoot, component);
    }
}
