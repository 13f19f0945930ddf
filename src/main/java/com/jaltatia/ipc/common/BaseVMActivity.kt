package com.jaltatia.ipc.common

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

abstract class BaseVMActivity<VM : BaseViewModel>(useDataBinding: Boolean = true) : BaseActivity() {
    private val mUseBinding: Boolean = useDataBinding
    protected lateinit var mBinding: ViewDataBinding
    lateinit var mViewModel: VM

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created before beforeSetContent, so that hook can already use it.
        mViewModel = initVM()
        beforeSetContent()
        if (mUseBinding) {
            // With data binding, the binding is created and becomes the content view in one step,
            // so getLayoutResId must name a binding layout.
            mBinding = DataBindingUtil.setContentView(this, getLayoutResId())
            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            mBinding.lifecycleOwner = this
        } else {
            setContentView(getLayoutResId())
        }
        // Data, views and observers are set up only after the content view exists.
        initData()
        initView()
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun initData()

    abstract fun initView()

    /**
     * The default of 0 is no layout, so subclasses are expected to override this.
     */
    open fun getLayoutResId(): Int {
        return 0
    }

    open fun beforeSetContent() {
    }

    open fun startObserve() {
        // Each field is checked on its own, so one model can show loading, dismiss it and show a
        // toast together.
        mViewModel.mBaseUIState.observe(this@BaseVMActivity, object : Observer<BaseViewModel.BaseUIModel> {
            override fun onChanged(model: BaseViewModel.BaseUIModel) {
                val showLoadingMsg = model.showLoadingMsg
                if (showLoadingMsg != null) {
                    showLoading(showLoadingMsg)
                }
                if (model.dismissLoading) {
                    dismissLoading()
                }
                val showToastMsg = model.showToastMsg
                if (showToastMsg != null) {
                    showToast(showToastMsg)
                }
            }
        })
    }
}
