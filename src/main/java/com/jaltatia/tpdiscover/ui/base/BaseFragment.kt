/*
 * Gives every discover page the same setup and the same ways to leave. On attach, initBaseData
 * stores the host activity, fetches the SharedViewModel scoped to that activity (so sibling pages
 * share one instance), and points the case, product and search repositories at the application
 * context. onResume forwards to onMyResume only while the fragment is not hidden. The open and
 * show helpers pack their arguments into a Bundle under fixed keys and start
 * FragmentDetailActivity with a type number.
 */
package com.jaltatia.tpdiscover.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.data.ProductRepository
import com.jaltatia.tpdiscover.data.SearchRepository
import com.jaltatia.tpdiscover.ui.detail.FragmentDetailActivity

/**
 * Base of the discover fragments: holds the host activity and the activity-scoped SharedViewModel,
 * and opens the detail screens (FragmentDetailActivity, by type: 0 product, 1 case, 2 search,
 * 3 primary classification, 4 all cases).
 */
open class BaseFragment : Fragment() {

    /**
     * Stays null until initBaseData runs with an attached activity; hostActivity returns it.
     */
    var mActivity: FragmentActivity? = null

    var mSharedViewModel: SharedViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs here because activity is first non-null at attach; before that, initBaseData
        // returns early and sets nothing.
        initBaseData()
    }

    /**
     * Sets the host activity, the shared view model and the repositories' storage; safe to call
     * more than once.
     */
    fun initBaseData() {
        val activity = activity ?: return
        mActivity = activity
        // The null check skips the lookup on later calls; ViewModelProvider would hand back the
        // same activity-scoped instance anyway.
        if (mSharedViewModel == null) {
            mSharedViewModel = ViewModelProvider(activity).get(SharedViewModel::class.java)
        }
        // Each repository gets the application context rather than the activity, and it gets it
        // again on every attach.
        CaseRepository.init(activity.applicationContext)
        ProductRepository.init(activity.applicationContext)
        SearchRepository.init(activity.applicationContext)
    }

    fun hostActivity(): FragmentActivity? = mActivity

    /**
     * Called whenever the fragment shows again, so screens can report that they are visible.
     */
    open fun onMyResume() {
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden by a hide transaction still receives onResume, so this check keeps it
        // from reporting itself as visible.
        if (!isHidden) {
            onMyResume()
        }
    }

    /**
     * Leaves this page: pops it off the back stack of its host, or closes the activity when it is
     * the first page.
     */
    fun navigateBack(view: View) {
        // When the parent manager's back stack has entries, for example a page pushed by
        // Navigator, popping shows the previous page. With no entries, the activity's back
        // handling runs, which by default finishes it.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Back from a page: pops it when its host has a back stack, else leaves the activity's page.
     */
    fun goBack() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * The status bar is styled by the host activity, so a page has nothing to set.
     */
    open fun initStatusBar() {
    }

    fun hideSoftInput(view: View) {
        // Uses the view's window token, so the view must be attached for the keyboard to close;
        // flag 0 adds no extra conditions.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun openCaseDetail(
        activity: Activity, fragment: Fragment, field: Int, id: Int, picture: String, title: String,
        summary: String, index: Int, total: Int
    ) {
        // index and total give the case's place in the list it came from; CaseFragment, for
        // example, passes the tapped adapter position and the item count.
        val bundle = Bundle().apply {
            putInt("favorite_case_field", field)
            putInt("favorite_case_id", id)
            putString("favorite_case_picture", picture)
            putString("favorite_case_title", title)
            putString("favorite_case_summary", summary)
            putInt("favorite_case_index", index)
            putInt("favorite_case_total", total)
        }
        FragmentDetailActivity.startFromFragment(activity, fragment, 1, bundle)
    }

    /**
     * index and total default to 0 when the caller has no list position to pass.
     */
    fun showProductDetail(
        activity: Activity, fragment: Fragment, id: Int, name: String, model: String, thumbnail: String,
        index: Int = 0, total: Int = 0
    ) {
        val bundle = Bundle().apply {
            putInt("favorite_product_id", id)
            putString("favorite_product_name", name)
            putString("favorite_product_model", model)
            putString("favorite_product_thumbnail", thumbnail)
            putInt("favorite_product_index", index)
            putInt("favorite_product_total", total)
        }
        FragmentDetailActivity.startFromFragment(activity, fragment, 0, bundle)
    }

    fun openSearch(activity: Activity, fragment: Fragment, content: String) {
        val bundle = Bundle().apply { putString("goto_search_from_other_model", content) }
        FragmentDetailActivity.startFromFragment(activity, fragment, 2, bundle)
    }

    fun openPrimaryClassification(activity: Activity, fragment: Fragment, id: Int, name: String?) {
        val bundle = Bundle().apply {
            putInt("primary_product_id", id)
            // name may be null; putString stores the null as it is.
            putString("primary_product_name", name)
        }
        FragmentDetailActivity.startFromFragment(activity, fragment, 3, bundle)
    }

    fun openMoreCases(activity: Activity, fragment: Fragment) {
        // The all-cases page needs no arguments, so a null bundle is passed.
        FragmentDetailActivity.startFromFragment(activity, fragment, 4, null)
    }
}
