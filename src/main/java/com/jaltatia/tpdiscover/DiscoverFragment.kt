/*
 * Hosts three child pages in a ViewPager, with a row of three tab labels kept in step with the
 * pager, and refreshes those pages when connectivity returns. A NetworkReceiver stays registered
 * for the fragment's whole life, from onCreate to onDestroy, and calls refreshPages on a Wi-Fi or
 * mobile connection. The binding is created once and kept, so initView wires the pager and tabs
 * only on the first onCreateView.
 */
package com.jaltatia.tpdiscover

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jaltatia.tpdiscover.databinding.DiscoverFragmentBinding
import com.jaltatia.tpdiscover.network.IOnNetworkStateChangeListener
import com.jaltatia.tpdiscover.network.NetworkReceiver
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.case_.CasePrimaryClassFragment
import com.jaltatia.tpdiscover.ui.product.ProductPrimaryClassificationFragment
import com.jaltatia.tpdiscover.ui.recommend.RecommendPrimaryClassFragment

/**
 * The discover tab of the main screen: three pages, recommend, products and cases, chosen with
 * the tab row or by swiping. The main screen creates it through newInstance.
 */
class DiscoverFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = DiscoverFragment()
    }

    /**
     * Kept across view recreation: onCreateView returns the same root again instead of inflating a
     * new one.
     */
    private var binding: DiscoverFragmentBinding? = null

    private val networkReceiver = NetworkReceiver()

    /**
     * Pages whose lists could not be loaded ask the service again once the network is back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkReceiver.addListener(object : IOnNetworkStateChangeListener {
            // Both connection kinds trigger the same refresh; a disconnect leaves the pages as
            // they are.
            override fun onWifiConnected() = refreshPages()

            override fun onMobileConnected() = refreshPages()

            override fun onNetworkDisconnected() {
            }
        })
        // Registered here and removed in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        requireContext().registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        requireContext().unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    private fun refreshPages() {
        // Reaches only the pages childFragmentManager currently holds; a page created later loads
        // on its own.
        childFragmentManager.fragments.forEach {
            when (it) {
                is RecommendPrimaryClassFragment -> it.refreshView()
                is ProductPrimaryClassificationFragment -> it.refreshView()
                is CasePrimaryClassFragment -> it.refreshView()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DiscoverFragmentBinding.inflate(inflater, container, false)
            initView()
        }
        return binding?.root
    }

    private fun initView() {
        val binding = binding ?: return
        val tabs = listOf(binding.recommendTab, binding.productTab, binding.caseTab)
        // With three pages, a limit of 2 keeps every page alive, so refreshPages finds all three.
        binding.viewPager.offscreenPageLimit = 2
        // Only the visible page reaches RESUMED; the others stay STARTED.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size

            // Position 2 falls to the else branch, and getCount keeps positions within 0 to 2.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> RecommendPrimaryClassFragment.newInstance()
                1 -> ProductPrimaryClassificationFragment.newInstance()
                else -> CasePrimaryClassFragment.newInstance()
            }
        }
        // A tab click only moves the pager. The page change listener then updates the tabs, so tab
        // state is set in one place.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { binding.viewPager.currentItem = index } }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(tabs, position)
            }
        })
        // The listener does not fire for the initial page, so the first tab is marked here.
        selectTab(tabs, 0)
    }

    private fun selectTab(tabs: List<TextView>, position: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.isSelected = index == position
            tab.setTextColor(resources.getColor(if (index == position) R.color.blue_20 else R.color.black_80))
        }
    }
}
