package com.jaltatia.tpdiscover;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpdiscover.databinding.ActivitySearchBindingImpl;
import com.jaltatia.tpdiscover.databinding.CaseDetailFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.CaseFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.CaseHistoryNewItemVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.CaseListFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.CaseListVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.CaseListVpItemViewBindingImpl;
import com.jaltatia.tpdiscover.databinding.CasePrimaryClassFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.DiscoverFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductDetailFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductListFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductListScreenPopupViewBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductListScreenVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductListTagTitleVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductListVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductPrimaryClassificationFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductPrimaryClassificationVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductSecondaryClassificationFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.ProductSecondaryClassificationVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.RecommendFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.RecommendGreatCaseVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.RecommendNewProductVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.RecommendPrimaryClassficationFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.SearchCaseVhBindingImpl;
import com.jaltatia.tpdiscover.databinding.SearchFragmentBindingImpl;
import com.jaltatia.tpdiscover.databinding.SearchProductVhBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes; the view's tag must match the layout
 * it claims to be.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSEARCH = 1;

  private static final int LAYOUT_CASEDETAILFRAGMENT = 2;

  private static final int LAYOUT_CASEFRAGMENT = 3;

  private static final int LAYOUT_CASEHISTORYNEWITEMVH = 4;

  private static final int LAYOUT_CASELISTFRAGMENT = 5;

  private static final int LAYOUT_CASELISTVH = 6;

  private static final int LAYOUT_CASELISTVPITEMVIEW = 7;

  private static final int LAYOUT_CASEPRIMARYCLASSFRAGMENT = 8;

  private static final int LAYOUT_DISCOVERFRAGMENT = 9;

  private static final int LAYOUT_PRODUCTDETAILFRAGMENT = 10;

  private static final int LAYOUT_PRODUCTFRAGMENT = 11;

  private static final int LAYOUT_PRODUCTLISTFRAGMENT = 12;

  private static final int LAYOUT_PRODUCTLISTSCREENPOPUPVIEW = 13;

  private static final int LAYOUT_PRODUCTLISTSCREENVH = 14;

  private static final int LAYOUT_PRODUCTLISTTAGTITLEVH = 15;

  private static final int LAYOUT_PRODUCTLISTVH = 16;

  private static final int LAYOUT_PRODUCTPRIMARYCLASSIFICATIONFRAGMENT = 17;

  private static final int LAYOUT_PRODUCTPRIMARYCLASSIFICATIONVH = 18;

  private static final int LAYOUT_PRODUCTSECONDARYCLASSIFICATIONFRAGMENT = 19;

  private static final int LAYOUT_PRODUCTSECONDARYCLASSIFICATIONVH = 20;

  private static final int LAYOUT_RECOMMENDFRAGMENT = 21;

  private static final int LAYOUT_RECOMMENDGREATCASEVH = 22;

  private static final int LAYOUT_RECOMMENDNEWPRODUCTVH = 23;

  private static final int LAYOUT_RECOMMENDPRIMARYCLASSFICATIONFRAGMENT = 24;

  private static final int LAYOUT_SEARCHCASEVH = 25;

  private static final int LAYOUT_SEARCHFRAGMENT = 26;

  private static final int LAYOUT_SEARCHPRODUCTVH = 27;

  /**
   * Translates a resource id to the small local constant used in the switch; absent ids give 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_detail_fragment, LAYOUT_CASEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_fragment, LAYOUT_CASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_history_new_item_vh, LAYOUT_CASEHISTORYNEWITEMVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_list_fragment, LAYOUT_CASELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_list_vh, LAYOUT_CASELISTVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_list_vp_item_view, LAYOUT_CASELISTVPITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.case_primary_class_fragment, LAYOUT_CASEPRIMARYCLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discover_fragment, LAYOUT_DISCOVERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_fragment, LAYOUT_PRODUCTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_fragment, LAYOUT_PRODUCTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_fragment, LAYOUT_PRODUCTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_screen_popup_view, LAYOUT_PRODUCTLISTSCREENPOPUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_screen_vh, LAYOUT_PRODUCTLISTSCREENVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_tag_title_vh, LAYOUT_PRODUCTLISTTAGTITLEVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_vh, LAYOUT_PRODUCTLISTVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_primary_classification_fragment, LAYOUT_PRODUCTPRIMARYCLASSIFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_primary_classification_vh, LAYOUT_PRODUCTPRIMARYCLASSIFICATIONVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_secondary_classification_fragment, LAYOUT_PRODUCTSECONDARYCLASSIFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_secondary_classification_vh, LAYOUT_PRODUCTSECONDARYCLASSIFICATIONVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_fragment, LAYOUT_RECOMMENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_great_case_vh, LAYOUT_RECOMMENDGREATCASEVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_new_product_vh, LAYOUT_RECOMMENDNEWPRODUCTVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_primary_classfication_fragment, LAYOUT_RECOMMENDPRIMARYCLASSFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_case_vh, LAYOUT_SEARCHCASEVH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_product_vh, LAYOUT_SEARCHPRODUCTVH);
  }

  /**
   * Mappers of libraries whose layouts this module also binds, so lookups can fall through to
   * them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, such as 18, since only 0 to 17 are filled.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, so layouts from other modules fall through and return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant the view was inflated from; a view without one cannot be
      // matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSEARCH: {
          // Only the "_0" variant exists for each layout, so any other tag means the view came
          // from a different layout.
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CASEDETAILFRAGMENT: {
          if ("layout/case_detail_fragment_0".equals(tag)) {
            return new CaseDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CASEFRAGMENT: {
          if ("layout/case_fragment_0".equals(tag)) {
            return new CaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CASEHISTORYNEWITEMVH: {
          if ("layout/case_history_new_item_vh_0".equals(tag)) {
            return new CaseHistoryNewItemVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_history_new_item_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_CASELISTFRAGMENT: {
          if ("layout/case_list_fragment_0".equals(tag)) {
            return new CaseListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CASELISTVH: {
          if ("layout/case_list_vh_0".equals(tag)) {
            return new CaseListVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_list_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_CASELISTVPITEMVIEW: {
          if ("layout/case_list_vp_item_view_0".equals(tag)) {
            return new CaseListVpItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_list_vp_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CASEPRIMARYCLASSFRAGMENT: {
          if ("layout/case_primary_class_fragment_0".equals(tag)) {
            return new CasePrimaryClassFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for case_primary_class_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERFRAGMENT: {
          if ("layout/discover_fragment_0".equals(tag)) {
            return new DiscoverFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTDETAILFRAGMENT: {
          if ("layout/product_detail_fragment_0".equals(tag)) {
            return new ProductDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTFRAGMENT: {
          if ("layout/product_fragment_0".equals(tag)) {
            return new ProductFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTFRAGMENT: {
          if ("layout/product_list_fragment_0".equals(tag)) {
            return new ProductListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTSCREENPOPUPVIEW: {
          if ("layout/product_list_screen_popup_view_0".equals(tag)) {
            return new ProductListScreenPopupViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_screen_popup_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTSCREENVH: {
          if ("layout/product_list_screen_vh_0".equals(tag)) {
            return new ProductListScreenVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_screen_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTTAGTITLEVH: {
          if ("layout/product_list_tag_title_vh_0".equals(tag)) {
            return new ProductListTagTitleVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_tag_title_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTVH: {
          if ("layout/product_list_vh_0".equals(tag)) {
            return new ProductListVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTPRIMARYCLASSIFICATIONFRAGMENT: {
          if ("layout/product_primary_classification_fragment_0".equals(tag)) {
            return new ProductPrimaryClassificationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_primary_classification_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTPRIMARYCLASSIFICATIONVH: {
          if ("layout/product_primary_classification_vh_0".equals(tag)) {
            return new ProductPrimaryClassificationVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_primary_classification_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSECONDARYCLASSIFICATIONFRAGMENT: {
          if ("layout/product_secondary_classification_fragment_0".equals(tag)) {
            return new ProductSecondaryClassificationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_secondary_classification_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSECONDARYCLASSIFICATIONVH: {
          if ("layout/product_secondary_classification_vh_0".equals(tag)) {
            return new ProductSecondaryClassificationVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_secondary_classification_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDFRAGMENT: {
          if ("layout/recommend_fragment_0".equals(tag)) {
            return new RecommendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDGREATCASEVH: {
          if ("layout/recommend_great_case_vh_0".equals(tag)) {
            return new RecommendGreatCaseVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_great_case_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDNEWPRODUCTVH: {
          if ("layout/recommend_new_product_vh_0".equals(tag)) {
            return new RecommendNewProductVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_new_product_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDPRIMARYCLASSFICATIONFRAGMENT: {
          if ("layout/recommend_primary_classfication_fragment_0".equals(tag)) {
            return new RecommendPrimaryClassficationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_primary_classfication_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCASEVH: {
          if ("layout/search_case_vh_0".equals(tag)) {
            return new SearchCaseVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_case_vh is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHFRAGMENT: {
          if ("layout/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPRODUCTVH: {
          if ("layout/search_product_vh_0".equals(tag)) {
            return new SearchProductVhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_product_vh is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id; 0 means the tag is unknown or null.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root layouts: a known layout still gets its tag checked, but null is always returned
   * since no layout here has a multi-root binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Sized 19 while only 18 keys, 0 to 17, are put; index 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isFilted");
      sKeys.put(2, "product");
      sKeys.put(3, "newCase");
      sKeys.put(4, "isPopup");
      sKeys.put(5, "searchCase");
      sKeys.put(6, "history");
      sKeys.put(7, "secondary");
      sKeys.put(8, "greatCase");
      sKeys.put(9, "primaryProduct");
      sKeys.put(10, "isFavored");
      sKeys.put(11, "vm");
      sKeys.put(12, "isCaseFavored");
      sKeys.put(13, "isSelected");
      sKeys.put(14, "isFiltered");
      sKeys.put(15, "isHistory");
      sKeys.put(16, "isProductFavored");
      sKeys.put(17, "primary");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must stay identical to the tag strings checked in getDataBinder, or tags resolve to 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/case_detail_fragment_0", R.layout.case_detail_fragment);
      sKeys.put("layout/case_fragment_0", R.layout.case_fragment);
      sKeys.put("layout/case_history_new_item_vh_0", R.layout.case_history_new_item_vh);
      sKeys.put("layout/case_list_fragment_0", R.layout.case_list_fragment);
      sKeys.put("layout/case_list_vh_0", R.layout.case_list_vh);
      sKeys.put("layout/case_list_vp_item_view_0", R.layout.case_list_vp_item_view);
      sKeys.put("layout/case_primary_class_fragment_0", R.layout.case_primary_class_fragment);
      sKeys.put("layout/discover_fragment_0", R.layout.discover_fragment);
      sKeys.put("layout/product_detail_fragment_0", R.layout.product_detail_fragment);
      sKeys.put("layout/product_fragment_0", R.layout.product_fragment);
      sKeys.put("layout/product_list_fragment_0", R.layout.product_list_fragment);
      sKeys.put("layout/product_list_screen_popup_view_0", R.layout.product_list_screen_popup_view);
      sKeys.put("layout/product_list_screen_vh_0", R.layout.product_list_screen_vh);
      sKeys.put("layout/product_list_tag_title_vh_0", R.layout.product_list_tag_title_vh);
      sKeys.put("layout/product_list_vh_0", R.layout.product_list_vh);
      sKeys.put("layout/product_primary_classification_fragment_0", R.layout.product_primary_classification_fragment);
      sKeys.put("layout/product_primary_classification_vh_0", R.layout.product_primary_classification_vh);
      sKeys.put("layout/product_secondary_classification_fragment_0", R.layout.product_secondary_classification_fragment);
      sKeys.put("layout/product_secondary_classification_vh_0", R.layout.product_secondary_classification_vh);
      sKeys.put("layout/recommend_fragment_0", R.layout.recommend_fragment);
      sKeys.put("layout/recommend_great_case_vh_0", R.layout.recommend_great_case_vh);
      sKeys.put("layout/recommend_new_product_vh_0", R.layout.recommend_new_product_vh);
      sKeys.put("layout/recommend_primary_classfication_fragment_0", R.layout.recommend_primary_classfication_fragment);
      sKeys.put("layout/search_case_vh_0", R.layout.search_case_vh);
      sKeys.put("layout/search_fragment_0", R.layout.search_fragment);
      sKeys.put("layout/search_product_vh_0", R.layout.search_product_vh);
    }
  }
}
