/*
 * Resolves the fragment that owns the tapped view and builds the next page from the action id. Any
 * id other than the product-list action throws IllegalArgumentException.
 */
package com.jaltatia.tpdiscover.ui.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.tpdiscover.ViewIds
import com.jaltatia.tpdiscover.ui.product.ProductListFragment

/**
 * Moves between the pages of one discover screen. An action id names the next page; it replaces
 * the current page in the container that holds it and goes on the back stack, so
 * BaseFragment.navigateBack returns to it.
 */
object Navigator {

    fun navigate(view: View, actionId: Int) {
        // findFragment throws IllegalStateException when the view belongs to no fragment.
        val current = FragmentManager.findFragment<Fragment>(view)
        val destination: Fragment = when (actionId) {
            ViewIds.action_productSecondaryClassificationFragment_to_productListFragment -> ProductListFragment()
            else -> throw IllegalArgumentException("unknown action " + actionId)
        }
        // The container is the parent of the current page's root view, so that parent needs an id;
        // requireView throws if the page has no view.
        val containerId = (current.requireView().parent as View).id
        current.parentFragmentManager.beginTransaction()
            .replace(containerId, destination)
            .addToBackStack(null)
            .commit()
    }
}
