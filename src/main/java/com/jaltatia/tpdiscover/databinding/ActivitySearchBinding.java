package com.jaltatia.tpdiscover.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView;
import com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView;

/**
 * Base for the search screen binding; it keeps each view with an id as a field.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allCaseResultFrame;

  @NonNull
  public final RecyclerView allCaseResultRecyclerView;

  @NonNull
  public final LinearLayout allProductResultFrame;

  @NonNull
  public final RecyclerView allProductResultRecyclerView;

  @NonNull
  public final ScrollView allResultFrame;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final SmartRefreshLayout caseRefreshLayout;

  @NonNull
  public final RecyclerView caseResultRecyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final SearchItemCollectionView historyCollectionView;

  @NonNull
  public final ImageView historyDeleteButton;

  @NonNull
  public final View historyDivider;

  @NonNull
  public final RelativeLayout historyFrame;

  @NonNull
  public final FrameLayout noResultFrame;

  @NonNull
  public final SmartRefreshLayout productRefreshLayout;

  @NonNull
  public final RecyclerView productResultRecyclerView;

  @NonNull
  public final ScrollView recommendedFrame;

  @NonNull
  public final IosLikeSearchView searchView;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allCaseResultFrame, RecyclerView allCaseResultRecyclerView,
      LinearLayout allProductResultFrame, RecyclerView allProductResultRecyclerView,
      ScrollView allResultFrame, TextView cancelButton, SmartRefreshLayout caseRefreshLayout,
      RecyclerView caseResultRecyclerView, View divider,
      SearchItemCollectionView historyCollectionView, ImageView historyDeleteButton,
      View historyDivider, RelativeLayout historyFrame, FrameLayout noResultFrame,
      SmartRefreshLayout productRefreshLayout, RecyclerView productResultRecyclerView,
      ScrollView recommendedFrame, IosLikeSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCaseResultFrame = allCaseResultFrame;
    this.allCaseResultRecyclerView = allCaseResultRecyclerView;
    this.allProductResultFrame = allProductResultFrame;
    this.allProductResultRecyclerView = allProductResultRecyclerView;
    this.allResultFrame = allResultFrame;
    this.cancelButton = cancelButton;
    this.caseRefreshLayout = caseRefreshLayout;
    this.caseResultRecyclerView = caseResultRecyclerView;
    this.divider = divider;
    this.historyCollectionView = historyCollectionView;
    this.historyDeleteButton = historyDeleteButton;
    this.historyDivider = historyDivider;
    this.historyFrame = historyFrame;
    this.noResultFrame = noResultFrame;
    this.productRefreshLayout = productRefreshLayout;
    this.productResultRecyclerView = productResultRecyclerView;
    this.recommendedFrame = recommendedFrame;
    this.searchView = searchView;
  }
}
