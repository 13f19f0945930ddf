package com.jaltatia.ipc.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

abstract class BaseVMFragment<VM : BaseViewModel>(useDataBinding: Boolean = true) : BaseFragment() {
    private val mUseBinding: Boolean = useDataBinding
    protected lateinit var mBinding: ViewDataBinding
    protected lateinit var mViewModel: VM

    companion object {
        val tag = BaseVMFragment::class.java.simpleName
    }

    abstract fun initVM(): VM

    abstract fun initData()

    abstract fun initView()

    abstract fun getLayoutResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View
        if (mUseBinding) {
            // Passing false leaves attaching to the fragment manager; the binding root is returned
            // as the fragment view.
            mBinding =  DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
            inflate = mBinding.root
        } else {
            inflate = inflater.inflate(getLayoutResId(), container, false)
        }
        return inflate

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is created here, not in onCreate, so a new one is requested each time the
        // view is recreated.
        mViewModel = initVM()
        if (mUseBinding) {
            // Only valid after onCreateView built mBinding with binding enabled.
            mBinding.setLifecycleOwner(this);
        }
        initData()
        initView()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun startObserve(){
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add duplicate observers.
        mViewModel.mBaseUIState.observe(viewLifecycleOwner, object : Observer<BaseViewModel.BaseUIModel> {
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
