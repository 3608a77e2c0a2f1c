/*
 * Gives a fragment a typed view binding that lives only while its view does. onCreateView stores
 * the binding and returns its root, onViewCreated runs initView and then initData, and
 * onDestroyView drops the binding, after which any read of binding throws. Toast and
 * start-activity shortcuts use the fragment's context.
 */
package com.lannorel.mymirror.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lannorel.template.ui.base.BaseActivity

/**
 * binding is valid from onCreateView until onDestroyView; initView() then initData() run from
 * onViewCreated.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    protected val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding used outside the view's lifetime")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // BaseActivity.inflateBinding is given the runtime subclass rather than BaseFragment,
        // along with the inflater and the container.
        val created: VB = BaseActivity.inflateBinding(javaClass, inflater, container)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view tree be collected while the fragment itself
        // lives on, for example on the back stack.
        _binding = null
    }

    abstract fun initView()

    abstract fun initData()

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun startActivity(target: Class<*>) {
        startActivity(Intent(requireContext(), target))
    }
}
