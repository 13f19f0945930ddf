// Stands in for the data binding mapper that BaseRecyclerViewAdapterHelper generates when it is
// built with data binding on; the served AAR (io.github.cymchad:BaseRecyclerViewAdapterHelper
// 3.0.14) does not carry it. The library has no binding layouts of its own, so it maps nothing.
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // This gives null even for id 0, which generated mappers name "_all".
        return null;
    }
}
