/*
 * Builds each screen's view from a data-binding layout and fetches the typed view model. It sets
 * both the fragment and the view model as layout variables before the view is returned. onInit
 * then runs from onViewCreated, so subclasses can use binding and viewModel there. The binding is
 * dropped in onDestroyView, which is why subclasses guard it with a null check.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.meldatro.apps.simpleparttimerecord.BR
import com.meldatro.apps.simpleparttimerecord.R
import com.meldatro.apps.simpleparttimerecord.custom.toolbar.CustomToolbar
import kotlin.reflect.KClass

/**
 * A screen whose layout is inflated through data binding, with the fragment and its view model set
 * as the layout's variables. onInit runs once the view exists.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : ViewModel>(
    @LayoutRes private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : Fragment() {

    var binding: B? = null
        private set

    lateinit var viewModel: VM
        private set

    abstract fun onInit(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the same view model comes back after a configuration change.
        // It is fetched before the binding so that the layout receives it.
        viewModel = ViewModelProvider(this).get(viewModelClass.java)
        val binding: B = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.setVariable(BR.fragment, this)
        binding.setVariable(BR.viewModel, viewModel)
        // Applies the variables at once, so layout expressions see them before the root is
        // attached.
        binding.executePendingBindings()
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Shows the screen's label in the title view and, below the start screen, an up button that
     * acts as the back key.
     */
    fun setupToolbar(toolbar: CustomToolbar?, titleView: TextView?) {
        val navController = findNavController()
        titleView?.text = navController.currentDestination?.label
        // On the start destination no icon or listener is set. A null label leaves the title
        // empty.
        if (navController.currentDestination?.id != navController.graph.startDestination) {
            toolbar?.setNavigationIcon(R.drawable.ic_back)
            toolbar?.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }
}
