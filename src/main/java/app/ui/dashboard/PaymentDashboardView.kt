/*
 * Inflates the payments dashboard layout into this frame and exposes its amount TextView;
 * construction throws if the paymentAmount id is missing.
 */
package app.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.prz.mobilny.R

/**
 * Custom dashboard view displaying payment amount
 */
class PaymentDashboardView(context: Context) : FrameLayout(context, null, 0) {
    val amountText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_dashboard, this)
        amountText = findViewById(R.id.paymentAmount)!!
    }
}
