package com.jaltatia.ipc.ui.mine.tool

import android.Manifest
import android.provider.Settings
import android.net.Uri
import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fast.ipc.R
import com.jaltatia.ipc.ViewIds
import com.jaltatia.ipc.common.BaseFragment
import com.jaltatia.ipc.ui.account.PermissionStatementActivity
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView
import com.jaltatia.ipc.util.PermissionUtils

class MineToolPermissionListFragment : BaseFragment() {

    private val permissionBeanList = mutableListOf<PermissionBean>()
    private lateinit var adapter: PermissionItemAdapter

    class PermissionBean(val title: String, val subTitle: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PermissionBean) return false

            if (title != other.title) return false
            if (subTitle != other.subTitle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + subTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "PermissionBean(title=$title, subTitle=$subTitle)"
        }
    }

    private fun initData() {
        permissionBeanList.clear()
        val titleArray = resources.getStringArray(R.array.permission_list_title)
        val subTitleArray = resources.getStringArray(R.array.permission_list_subtitle)
        var index = 0
        // Subtitles are paired with titles by position, so the subtitle array must have at least
        // as many entries as the title array or indexing throws.
        titleArray.forEach { title ->
            permissionBeanList.add(PermissionBean(title, subTitleArray[index]))
            index += 1
        }
    }

    private fun initView(view: View) {
        val rv = view.findViewById<RecyclerView>(ViewIds.fragmentPermissionRv)
        rv.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

        adapter = PermissionItemAdapter(view.context)
        rv.adapter = adapter
        (activity as MineToolManagerActivity).titleBar.setCenterText(getString(R.string.permission_name))
    }

    /**
     * Permissions are granted or taken back on the app's page in the system settings.
     */
    private fun onJumpToSystemSettingClicked() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    /**
     * Positions must follow the order of the title array resource, and the same order is used by
     * isHasPermission.
     */
    private fun gotoPermissionWebPage(position: Int) {
        val url = when (position) {
            0 -> { "file:///android_asset/permission/storage.html" }
            1 -> { "file:///android_asset/permission/location.html" }
            2 -> { "file:///android_asset/permission/mobileInfo.html" }
            3 -> { "file:///android_asset/permission/camera.html" }
            4 -> { "file:///android_asset/permission/microphone.html" }
            5 -> { "file:///android_asset/permission/contacts.html" }
            else -> ""
        }
        PermissionStatementActivity.launch(activity as MineToolManagerActivity, url)
    }

    /**
     * Each index maps to the permission group for the row at the same position; index 0 passes the
     * same permission twice.
     */
    private fun isHasPermission(index: Int) = when (index) {
        0 -> PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        1 -> PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        2 -> PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)
        3 -> PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)
        4 -> PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
        5 -> PermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)
        else -> false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_permission_list, container, false)
        initData()
        initView(view)
        return view
    }

    override fun onMyResume() {
        // Permission state can change in system settings while the user is away, so every row is
        // rebound on resume. The non-empty payload refreshes only the right-hand text instead of
        // rebuilding the spans.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "item_change")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class PermissionItemAdapter(private val context: Context): RecyclerView.Adapter<PermissionItemAdapter.PermissionViewHolder>() {

        inner class PermissionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionItemAdapter.PermissionViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.listitem_permission_setting_item, parent, false)
            return PermissionViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PermissionItemAdapter.PermissionViewHolder, position: Int) {
            val bean = permissionBeanList[position]
            holder.itemView.findViewById<SettingItemView>(ViewIds.permissionSettingItem).also {
                it.setRightNextVisibleWithMargin(true)
                it.setTitleAndRightText(bean.title, getString(R.string.permission_go_setting), ContextCompat.getColor(it.context, R.color.black_80))
                it.setOnItemClickListener(object : SettingItemView.OnSettingItemClickListener {
                    override fun onItemClick(itemView: SettingItemView?) {
                        onJumpToSystemSettingClicked()
                    }

                    override fun onSwitchClick(itemView: SettingItemView?) {
                    }

                })
            }

            val subtitleView = holder.itemView.findViewById<TextView>(ViewIds.permissionSettingSubtitleTv).also {
                val length = bean.subTitle.length
                val sp = SpannableString(bean.subTitle).also {
                    // The link covers characters from 4 to the end, so each subtitle must be at
                    // least 4 characters long or setSpan throws.
                    it.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            gotoPermissionWebPage(position)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText= false
                        }
                    }, 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    it.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_highlight_on_bright_bg)), 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = sp
            }

        }

        override fun getItemCount(): Int {
            return permissionBeanList.size
        }

        override fun onBindViewHolder(
            holder: PermissionViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // With no payload this is a full bind. In both cases the permission state text is then
            // applied, overriding the default right text set by the full bind.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            }
            holder.itemView.findViewById<SettingItemView>(ViewIds.permissionSettingItem).also {
                it.setRightTextOnly(if (isHasPermission(position)) getString(R.string.permission_setting_state_open) else getString(R.string.permission_go_setting))
            }
        }
    }

    companion object {
        fun newInstance() = MineToolPermissionListFragment().apply {
            // An empty arguments bundle is attached so that code reading arguments finds a
            // non-null bundle.
            arguments = Bundle()
        }
    }
}
