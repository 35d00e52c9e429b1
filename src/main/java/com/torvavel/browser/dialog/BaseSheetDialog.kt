/*
 * Base class for bottom-sheet dialog fragments whose layout comes from a view binding that the
 * subclass builds. The binding is created in onCreate and its root is returned from onCreateView,
 * so a subclass must be able to inflate it before the view exists. After the view is created, the
 * sheet is expanded in a posted task, and then initArgument, initView, initLife and initData run
 * in that order. dismissCallback runs when the fragment is destroyed, not when the sheet is
 * hidden.
 */
package com.torvavel.browser.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.torvavel.browser.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseSheetDialog<V : ViewBinding> : BottomSheetDialogFragment() {
    lateinit var binding: V
    lateinit var mBehavior: BottomSheetBehavior<View>
    var dismissCallback: () -> Unit = {}
    /**
     * When this returns false, the sheet cannot be hidden by dragging, does not skip its collapsed
     * state, and has its peek height set to the content height.
     */
    open fun enableDragToClose() = true

    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = initViewBinding()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCallback.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )
            : View {
        return binding.root
    }

    abstract fun initViewBinding(): V

    inline fun <reified VM : ViewModel> assignViewModel(): VM {
        return ViewModelProvider(this).get(VM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the view is attached to the sheet container and measured first, because the
        // behavior is read from its parent and view.height is used below.
        view.post {
            mBehavior = BottomSheetBehavior.from(view.parent as View).apply {
                isHideable = enableDragToClose()
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = enableDragToClose()
                if (!enableDragToClose()) {
                    // With the peek height equal to the content height, even the collapsed state
                    // shows the whole sheet.
                    peekHeight = view.height
                }
            }
        }
        initArgument(arguments)
        initView()
        initLife(lifecycle)
        initData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            R.style.Dialog_Transparent
        )
    }

    open fun initData() {

    }

    open fun initArgument(arguments: Bundle?) {

    }

    open fun initLife(lifecycle: Lifecycle) {

    }

    open fun initView() {

    }

}
