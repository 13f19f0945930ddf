package com.jaltatia.tpdiscover.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.ViewIds
import com.jaltatia.tpdiscover.ui.base.BaseActivity
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.case_.CaseFragment
import com.jaltatia.tpdiscover.ui.product.ProductFragment
import com.jaltatia.tpdiscover.ui.search.SearchFragment

class FragmentDetailActivity : BaseActivity() {
    companion object {
        private val TAG = FragmentDetailActivity::class.java.simpleName

        fun startFromFragment(activity: Activity, fragment: Fragment, type: Int, bundle: Bundle?) {
            val intent = Intent(activity, FragmentDetailActivity::class.java).apply {
                putExtra("fragment_detail_tag", type)
                putExtra("fragment_detail_bundle", bundle)
            }
            // Starting through the fragment routes the result to that fragment's onActivityResult;
            // the type doubles as the request code, so callers can tell which detail screen
            // returned.
            fragment.startActivityForResult(intent, type)
            activity.overridePendingTransition(R.anim.in_right, R.anim.out_left)
        }

        @JvmStatic
        fun start(activity: Activity, type: Int, bundle: Bundle?) {
            val intent = Intent(activity, FragmentDetailActivity::class.java).apply {
                putExtra("fragment_detail_tag", type)
                putExtra("fragment_detail_bundle", bundle)
            }
            activity.startActivityForResult(intent, type)
            activity.overridePendingTransition(R.anim.in_right, R.anim.out_left)
        }
    }
    /**
     * Holds the type passed by start or startFromFragment; -1 when the intent carries none, which
     * falls to the else branch and adds no fragment.
     */
    private var fragmentTag: Int = -1

    private fun initFragment() {
        val fragmentManager = supportFragmentManager
        // A fragment already registered under TAG means the system restored it after recreation;
        // building another would stack a second copy in the container.
        if (getCurrentFragment() != null) {
            return
        }

        fragmentTag = intent.getIntExtra("fragment_detail_tag", -1)
        val bundle = intent.getParcelableExtra<Bundle>("fragment_detail_bundle")
        var fragment: BaseFragment? = null
        // Types 0 to 3 build their fragment only when a bundle was passed; with a null bundle
        // nothing is added and the container stays empty. Type 4 needs no bundle.
        when (fragmentTag) {
            1 -> {
                bundle?.run {
                    val field = getInt("favorite_case_field", -1)
                    val id = getInt("favorite_case_id", -1)
                    val pic = getString("favorite_case_picture", "")
                    val title = getString("favorite_case_title", "")
                    val summary = getString("favorite_case_summary", "")
                    // Index and total default to 0 when absent, unlike the ids, which default to
                    // -1.
                    val index = getInt("favorite_case_index", 0)
                    val total = getInt("favorite_case_total", 0)
                    fragment = CaseDetailFragment.newInstance(field, id, pic, title, summary, index, total)
                }

            }
            0 -> {
                bundle?.run {
                    val id = getInt("favorite_product_id", -1)
                    val name = getString("favorite_product_name", "")
                    val model = getString("favorite_product_model", "")
                    val thumbnail = getString("favorite_product_thumbnail", "")
                    val index = getInt("favorite_product_index", 0)
                    val total = getInt("favorite_product_total", 0)
                    fragment = ProductDetailFragment.newInstance(id, name, model, thumbnail, index, total)
                }
            }
            2 -> {
                bundle?.run {
                    val content = getString("goto_search_from_other_model", "")
                    fragment = SearchFragment.newInstance(content, true)
                }
            }
            3 -> {
                bundle?.run {
                    // With no defaults given, a missing id reads as 0 and a missing name as null.
                    val typeId = getInt("primary_product_id")
                    val typeName = getString("primary_product_name")
                    fragment = ProductFragment.newInstance(typeId, typeName)
                }
            }
            4 -> {
                fragment = CaseFragment.newInstance()
            }
            else -> {
                Log.d(TAG, "lucky guy")
            }
        }

        // Replacing under TAG is what lets getCurrentFragment find this fragment again later.
        fragment?.run {
            fragmentManager.beginTransaction().replace(ViewIds.fragment_detail_container, this, TAG).commit()
        }
    }

    protected var mImmersionBar: ImmersionBar? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // Reverses the in_right/out_left entry animation so the screen slides back out to the
        // right.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fargment_detail)

        // ImmersionBar config.

        mImmersionBar = ImmersionBar.with(this)
        initDefaultImmersionBarConfig()

        // Runs after setContentView so the container view exists for the fragment transaction.
        initFragment()
    }

    protected fun statusBarColor(): Int = R.color.black

    /**
     * Returns null before initFragment commits a fragment or when the type added none.
     */
    fun getCurrentFragment(): BaseFragment? = supportFragmentManager.findFragmentByTag(TAG) as BaseFragment?

    protected fun initDefaultImmersionBarConfig() {
        // Configuring is skipped, only logging, when the bar or its bar params are null, so the
        // screen keeps default system bar styling.
        if (mImmersionBar != null && mImmersionBar!!.barParams != null) {
            val immersionBar = mImmersionBar!!
            immersionBar.reset()
            immersionBar.fullScreen(false)
            immersionBar.flymeOSStatusBarFontColor(flymeOSStatusBarFontColor())
            immersionBar.keyboardEnable(true, 16)
            immersionBar.statusBarDarkFont(needDarkFont(), 0.4f)
            immersionBar.statusBarColor(statusBarColor())
            immersionBar.fitsSystemWindows(isFitSystemWindows())
            immersionBar.init()
        } else {
            Log.e(TAG, "ImmersionBar is null or in invalid status(lack mBarParams).")
        }
    }

    @ColorRes
    protected fun flymeOSStatusBarFontColor(): Int = R.color.white

    protected fun needDarkFont(): Boolean = true

    protected fun isFitSystemWindows(): Boolean = true
}
