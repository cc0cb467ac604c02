/*
 * Shows a unit from the UnitEntry passed to bindModel: its name, postal address, phone numbers one
 * per line, a logo when it has one, and a row of text for each building.
 */
package pl.edu.velvaro.mobilny.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.units.UnitEntry
import com.squareup.picasso.Picasso
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import usos.util.localize

/** A unit (UNIT_ID): its name, logo, address, phones and buildings. */
class UnitFragment : UsosFragment<UnitViewModel, UnitEntry>(UnitViewModel::class) {
    override fun getTitleResId(): Int = R.string.unit_title
    override fun getNavigationItemId(): Int = R.id.nav_none

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_unit, container, false)

    override fun bindModel(model: UnitEntry) {
        val unit = model.unit
        mainView.requireViewById<TextView>(R.id.unit_name).text = unit.name.localize()
        mainView.requireViewById<TextView>(R.id.unit_address).text = unit.postalAddress ?: ""
        // A missing phone list shows as empty text rather than failing.
        mainView.requireViewById<TextView>(R.id.unit_phones).text = unit.phoneNumbers.orEmpty().joinToString("\n")
        val logo = mainView.requireViewById<ImageView>(R.id.unit_logo)
        // The first URL the logo map yields is used; with none, the image is hidden and Picasso is
        // never called.
        val logoUrl = unit.logoUrls?.values?.firstOrNull()
        logo.visibility = if (logoUrl == null) View.GONE else View.VISIBLE
        if (logoUrl != null) Picasso.with(context).load(logoUrl).into(logo)
        val buildings = mainView.requireViewById<LinearLayout>(R.id.unit_buildings)
        // Cleared first so that binding again does not add every building row a second time.
        buildings.removeAllViews()
        for (building in model.buildings) {
            buildings.addView(TextView(context).apply {
                // listOfNotNull drops a missing postal address, so such a building shows only its
                // name.
                text = listOfNotNull(building.name.localize(), building.postalAddress).joinToString("\n")
            })
        }
    }
}
