/*
 * A Leanback guidance stylist that inflates a custom guidance layout. It fills the layout's
 * description with the account number guidance string, formatted with the brand name taken from
 * the resources delegate.
 */
package ru.telvolin.mtstv.common.login.activation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidanceStylist.Guidance
import atv.version.mts.R
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

class NewConnectionGuidanceStylist : GuidanceStylist() {

    private val resourcesDelegate by inject<ResourcesDelegate>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, guidance: Guidance): View {
        val view = inflater.inflate(R.layout.newconnection_lb_guidance, container, false)
        // The brand name is passed as the format argument of account_number_guidance. The texts of
        // the supplied Guidance are not used.
        val text = view.resources.getString(R.string.account_number_guidance, (resourcesDelegate as ResourcesDelegateImpl).getBrandName())
        val description = view.findViewById<TextView>(R.id.description_text)
        description.text = text
        return view
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    override fun onProvideLayoutId(): Int {
        return R.layout.newconnection_lb_guidance
    }
}
