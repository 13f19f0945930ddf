package com.jaltatia.tpdiscover.ui.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jaltatia.tpdiscover.R
import com.jaltatia.tpdiscover.StringIds
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.data.getFieldType
import com.jaltatia.tpdiscover.databinding.CaseDetailFragmentBinding
import com.jaltatia.tpdiscover.entity.FavoriteCase
import com.jaltatia.tpdiscover.entity.GreatCase
import com.jaltatia.tpdiscover.listener.DiscoverRecord
import com.jaltatia.tpdiscover.ui.base.BaseFragment
import com.jaltatia.tpdiscover.ui.case_.CaseViewModel
import com.jaltatia.tpdiscover.binding.KeywordHighlighter
import com.ycbjie.webviewlib.InterWebListener
import com.ycbjie.webviewlib.X5WebUtils

class CaseDetailFragment : BaseFragment() {
    private var binding: CaseDetailFragmentBinding? = null

    var mIsFromOther = false
    private var startTime = 0L
    private var index = 0
    private var total = 0

    companion object {
        fun newInstance(
            field: Int,
            id: Int,
            picture: String,
            title: String,
            summary: String,
            index: Int,
            total: Int
        ): CaseDetailFragment {
            val fragmentFavorite = CaseDetailFragment()
            val bundle = Bundle()
            bundle.putInt("favorite_case_field", field)
            bundle.putInt("favorite_case_id", id)
            bundle.putString("favorite_case_picture", picture)
            bundle.putString("favorite_case_title", title)
            bundle.putString("favorite_case_summary", summary)
            bundle.putInt("favorite_case_index", index)
            bundle.putInt("favorite_case_total", total)
            fragmentFavorite.arguments = bundle
            return fragmentFavorite
        }

        @JvmStatic
        var shareListener: OnCaseShareListener? = null
    }

    /**
     * Enabled from the start, so back presses reach this fragment first. It disables itself before
     * navigating so the activity's onBackPressed does not re-enter this callback and record the
     * visit twice.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding?.also { binding ->
                isEnabled = false
                setCaseFavored()
                // Throws if no case was chosen. Reports the time on screen, counted from
                // startTime, which is set in onCreate.
                mSharedViewModel?.chosenCase?.value!!.let { case ->
                    DiscoverRecord.recommendFragmentListener?.onRecommendTimeClick(case.id, case.title, getFieldType(case.feild), System.currentTimeMillis() - startTime)
                }
                // A fragment opened through newInstance carries arguments and lives in its own
                // activity, so back goes to the activity. Otherwise it navigates within the shared
                // graph.
                if (!mIsFromOther) {
                    navigateBack(binding.root)
                } else {
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Arguments exist only when the fragment was built by newInstance. They replace the shared
     * chosen case and mark the fragment as opened from elsewhere. Missing int keys fall back to -1
     * for field and id, and to 0 for index and total.
     */
    fun initBundleData() {
        arguments?.also { bundle ->
            val field = bundle.getInt("favorite_case_field", -1)
            val id = bundle.getInt("favorite_case_id", -1)
            val picture = bundle.getString("favorite_case_picture", "")
            val title = bundle.getString("favorite_case_title", "")
            val summary = bundle.getString("favorite_case_summary", "")
            mSharedViewModel?.chosenCase?.value = GreatCase(field, id, picture, title, summary)
            mIsFromOther = true
            index = bundle.getInt("favorite_case_index", 0)
            total = bundle.getInt("favorite_case_total", 0)
        } ?: kotlin.run {
            mIsFromOther = false
        }
    }

    /**
     * Writes the current favourite flag for the chosen case. It runs on every exit path, so
     * toggles are saved once, on leaving, not on each click. Throws if the binding or its flag is
     * null.
     */
    fun setCaseFavored() {
        mSharedViewModel?.chosenCase?.value?.let { case ->
            val favoriteCase = FavoriteCase(case.feild, case.id, case.picture, case.title, case.summary)
            CaseRepository.saveFavoriteCase(favoriteCase, binding?.favorite!!)
        }
    }

    /**
     * Each new chosen case reloads the page and the cover image. It is tied to the view lifecycle,
     * so updates stop once the view is destroyed.
     */
    fun subscribeUi() {
        mSharedViewModel?.chosenCase?.observe(getViewLifecycleOwner(), object : Observer<GreatCase> {
            override fun onChanged(t: GreatCase?) {
                binding?.also { binding ->
                    binding.webView.loadUrl(getUrl(t!!.feild, t.id))
                    val request = Glide.with(binding.root.context).load(t.picture)
                    request.placeholder(R.color.img_default_bg)
                    request.into(binding.coverImage)
                }
            }
        })
    }

    fun initView() {
        binding?.also {
            val webView = it.webView
            webView.x5WebChromeClient.setWebListener(object : InterWebListener {
                override fun startProgress(i: Int) {
                }

                // Hides the web view when this listener callback fires. It does nothing if the
                // binding is gone.
                override fun showErrorView() {
                    binding?.run {
                        webView.visibility = View.GONE
                    }
                }

                override fun hindProgressBar() {
                }

            })
            // Mirrors the back callback, but the branches are written in reverse order, with the
            // same outcome.
            it.backButton.setOnClickListener { view ->
                onBackPressedCallback.isEnabled = false
                setCaseFavored()
                mSharedViewModel?.chosenCase?.value!!.let { case ->
                    DiscoverRecord.recommendFragmentListener?.onRecommendTimeClick(case.id, case.title, getFieldType(case.feild), System.currentTimeMillis() - startTime)
                }
                if (mIsFromOther) {
                    activity?.onBackPressed()
                } else {
                    navigateBack(view)
                }
            }

            requireActivity().onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), onBackPressedCallback)

            // Seeds the favourite flag from the repository. favoriteButton's negation relies on
            // this having set a value.
            mSharedViewModel?.chosenCase?.value?.also { case ->
                it.favorite = CaseRepository.isFavoriteCase(case.feild, case.id)
            }
            it.favoriteButton.setOnClickListener { _ ->
                it.favorite = !it.favorite!!

                if (it.favorite!!) {
                    KeywordHighlighter.showToast(getString(StringIds.favorite_checked))
                } else {
                    KeywordHighlighter.showToast(getString(StringIds.favorite_unchecked))
                }

                // Recommendation stats are sent only for cases opened from a list that has a known
                // size; total 0 means no position was given.
                if (mIsFromOther && total != 0) {
                    mSharedViewModel?.chosenCase?.value!!.also { case ->
                        DiscoverRecord.recommendFragmentListener?.onRecommendItemClick(case.id, case.title, getFieldType(case.feild), index, total)
                    }
                }
            }

            it.shareButton.setOnClickListener {
                mSharedViewModel?.chosenCase?.value!!.also { case ->
                    shareListener?.onShare(activity as FragmentDetailActivity, getUrl(case.feild, case.id), case.title, case.summary)

                    if (mIsFromOther && total != 0) {
                        DiscoverRecord.recommendFragmentListener?.onRecommendClick(case.id, case.title, getFieldType(case.feild), index, total)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProvider(mActivity!!).get(CaseViewModel::class.java).apply {
            subscribeUi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set once per fragment instance, so the reported duration spans the whole stay, including
        // view recreation.
        startTime = System.currentTimeMillis()
        initBaseData()
        initBundleData()

        X5WebUtils.init(mActivity!!.applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is cleared when the view is destroyed, so each new view inflates it again.
        // initView runs each time and attaches a back callback tied to the view lifecycle.
        if (binding == null) {
            binding = CaseDetailFragmentBinding.inflate(inflater, container, false)
        }

        initView()
        return binding?.root
    }

    /**
     * Stops and destroys the web view to release its resources. Errors from an already torn-down
     * view are only logged, so teardown of the fragment view continues.
     */
    override fun onDestroyView() {
        try {
            binding?.webView?.run {
                stopLoading()
                destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        binding?.run {
            webView?.settings?.apply {
                javaScriptEnabled = true
                useWideViewPort = true  // 适应屏幕
                loadWithOverviewMode = true
            }
        }
    }

    /**
     * JavaScript is turned off while the fragment is not visible and turned back on in onResume.
     */
    override fun onStop() {
        super.onStop()
        binding?.run {
            webView?.apply {
                settings?.javaScriptEnabled = false
            }
        }
    }

    fun getUrl(field: Int?, id: Int?): String =
            "${if (field == 2) "https://smb.vendor.example/m/case/detail_app_" else "https://security.vendor.example/m/case/detail_app_"}$id.html"

    interface OnCaseShareListener {
        fun onShare(activity: FragmentDetailActivity, url: String, title: String, content: String)
    }
}
