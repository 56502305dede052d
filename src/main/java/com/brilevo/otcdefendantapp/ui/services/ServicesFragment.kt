/*
 * Lists services from a view model shared with the activity and filters them by type with three
 * buttons. onCreateView asks the view model to load services, sets up the RecyclerView and its
 * observers, and wires the buttons. Each observer builds a new adapter whenever lst or lstFilter
 * changes. Each button passes its type number (1, 2 or 3) to filterResponse and tints itself blue
 * and the other two in the primary color. The first lstFilter update selects type 1 by default,
 * the help button is hidden when the full list has no type 3 service, and leaving the view cancels
 * the load.
 */
package com.brilevo.otcdefendantapp.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.adapters.ServicesAdapter

class ServicesFragment : Fragment() {

    companion object {
        fun newInstance() = ServicesFragment()
    }

    /**
     * activityViewModels shares this instance with the activity, so the loaded lists outlive this
     * fragment's view and LiveData hands the latest value to the observers of a new view.
     */
    private val viewmodel: ServicesViewModel by activityViewModels()

    private lateinit var mainrecycler: RecyclerView
    private lateinit var btnAddGroup: Button
    private lateinit var btLaboratories: Button
    private lateinit var btHelp: Button
    /**
     * Set to false by the first lstFilter update, so the default selection runs once per fragment
     * instance; it is not reset when the view is recreated.
     */
    var isFirstTime: Boolean = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.services_fragment, container, false)
        val ivback = root.findViewById<ImageView>(R.id.iv_back)

        ivback.setOnClickListener {
            goBack(root)
        }
        // LiveData delivers to observers only once the view lifecycle is started, after
        // onCreateView returns, so actionDefault can use the buttons that actionButton assigns
        // afterwards here.
        getServices(root)
        listView(root)
        actionButton(root)
        return root
    }

    private fun getServices(view: View) {
        val context = view.context
        viewmodel.getServices(context)
    }

    private fun actionButton(view: View) {

        btnAddGroup = view.findViewById(R.id.bt_add_group)
        btLaboratories = view.findViewById(R.id.bt_laboratories)
        btHelp = view.findViewById(R.id.bt_help)
        btnAddGroup.setOnClickListener {
            // Type 1 is also the filter that actionDefault picks on the first filtered update.
            viewmodel.filterResponse(1)
            btnAddGroup.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_blue
                )
            )
            btHelp.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_primary
                )
            )
            btLaboratories.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_primary
                )
            )
        }
        btLaboratories.setOnClickListener {
            viewmodel.filterResponse(2)
            btnAddGroup.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_primary
                )
            )
            btHelp.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_primary
                )
            )
            btLaboratories.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_blue
                )
            )
        }
        btHelp.setOnClickListener {
            viewmodel.filterResponse(3)
            btHelp.background.setTint(ContextCompat.getColor(view.context, R.color.otc_blue))
            btnAddGroup.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_primary
                )
            )
            btLaboratories.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.otc_primary
                )
            )
        }


    }

    /**
     * Applies filter 1 and its tints without a click, giving the same state as tapping
     * btnAddGroup.
     */
    private fun actionDefault(view: View) {

        viewmodel.filterResponse(1)
        btnAddGroup.background.setTint(ContextCompat.getColor(view.context, R.color.otc_blue))
        btHelp.background.setTint(ContextCompat.getColor(view.context, R.color.otc_primary))
        btLaboratories.background.setTint(ContextCompat.getColor(view.context, R.color.otc_primary))


    }

    private fun listView(view: View) {
        mainrecycler = view.findViewById(R.id.rvServices)
        mainrecycler.adapter?.notifyDataSetChanged()
        initialiseAdapter(view)

    }

    private fun initialiseAdapter(view: View) {

        val viewManager = LinearLayoutManager(view.context)

        mainrecycler.layoutManager = viewManager
        observeData(view)

    }

    private fun observeData(view: View) {

        // Each update of the full list replaces the adapter with a new one over that list.
        viewmodel.lst.observe(viewLifecycleOwner) {
            mainrecycler.adapter =
                ServicesAdapter(viewmodel, it, view.context)
            val listHelp = it.filter { service -> service.idTypeService == 3 }

            // The button is only ever hidden here, never shown again, so it stays invisible even
            // if a later list contains type 3 services.
            if (listHelp.isEmpty()) {
                btHelp.visibility = View.INVISIBLE
            }

        }
        // Filtered updates also swap in a new adapter; only the first one triggers the default
        // selection.
        viewmodel.lstFilter.observe(viewLifecycleOwner) {
            mainrecycler.adapter =
                ServicesAdapter(viewmodel, it, view.context)
            if (isFirstTime) {
                isFirstTime = false
                actionDefault(view)
            }
        }
    }

    /**
     * Public so the back icon's listener can pop to the previous destination through the view's
     * NavController.
     */
    fun goBack(view: View) {
        Navigation.findNavController(view).popBackStack()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view asks for the services again in onCreateView.
        viewmodel.cancelServices()
    }

}
