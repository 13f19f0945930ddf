package com.jaltatia.tpdiscover.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.tpdiscover.databinding.ProductFragmentBinding
import com.jaltatia.tpdiscover.entity.ProductPrimaryClassification
import com.jaltatia.tpdiscover.ui.base.BaseFragment

class ProductFragment : BaseFragment() {
    companion object{
        fun newInstance(id: Int, name: String?): ProductFragment {
            val frag = ProductFragment()
            val args = Bundle()
            args.putInt("primary_product_id", id)
            args.putString("primary_product_name", name)
            frag.setArguments(args)
            return frag
        }
    }
    var binding: ProductFragmentBinding? = null

    private var productViewModel : ProductViewModel?=null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to the host activity, so sibling fragments share the same chosen
        // primary classification and lists.
        productViewModel = hostActivity()!!.run {
            ViewModelProvider(this).get(ProductViewModel::class.java)
        }
        // Seeds the shared selection from the arguments; the third field is left empty because
        // only id and name are passed. A missing id reads as 0.
        arguments?.let {
            var id = it.getInt("primary_product_id")
            val productName = it.getString("primary_product_name")
            productViewModel?.chosenPrimary?.value = ProductPrimaryClassification(id, productName ?: "", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = if(binding == null){
            ProductFragmentBinding.inflate(inflater,container,false)
        }else{
            binding
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
