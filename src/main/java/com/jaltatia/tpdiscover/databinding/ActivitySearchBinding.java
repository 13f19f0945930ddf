package com.jaltatia.tpdiscover.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.tpdiscover.ui.widget.IosLikeSearchView;
import com.jaltatia.tpdiscover.ui.widget.SearchItemCollectionView;

/**
 * Base for the search screen binding; it takes every view but keeps none of them as fields, so
 * callers cannot reach them through this type.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allCaseResultFrame, RecyclerView allCaseResultRecyclerView,
      LinearLayout allProductResultFrame, RecyclerView allProductResultRecyclerView,
      ScrollView allResultFrame, TextView cancelButton, SmartRefreshLayout caseRefreshLayout,
      RecyclerView caseResultRecyclerView, View divider,
      SearchItemCollectionView historyCollectionView, ImageView historyDeleteButton,
      View historyDivider, RelativeLayout historyFrame, FrameLayout noResultFrame,
      SmartRefreshLayout productRefreshLayout, RecyclerView productResultRecyclerView,
      ScrollView recommendedFrame, IosLikeSearchView searchView) {
    // Only the binding component, root and local field count reach the base class; the view
    // arguments are dropped here.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
