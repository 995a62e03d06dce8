/*
 * Rating dialog inflated in onCreate. Five star images act as a visual picker, and lnRate stores
 * RATE through BillSPUtils, opens the store page for this package and closes. maybeLater only
 * closes.
 */
package com.tortenex.compassfindtheway.features.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.databinding.DialogRateBinding
import com.tortenex.compassfindtheway.utils.BillSPUtils

/**
 * Asks for a store rating; rating stores RATE so the custom compass screen stops asking.
 */
class RateDialog(private val activity: Activity) : Dialog(activity) {
    private lateinit var binding: DialogRateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val stars = listOf(binding.imgStar1, binding.imgStar2, binding.imgStar3, binding.imgStar4, binding.imgStar5)
        stars.forEachIndexed { index, star ->
            // A tap on star n marks stars 1..n
            star.setOnClickListener {
                // Tapping the third star (index 2) shows stars 1 to 3 as selected and 4 and 5 as
                // unselected, which also undoes an earlier higher pick.
                stars.forEachIndexed { i, s ->
                    s.setImageResource(if (i <= index) R.drawable.ic_star_selected else R.drawable.ic_star_unselected)
                }
            }
        }
        // Acts the same whichever star was tapped; the stars only change their images.
        binding.lnRate.setOnClickListener {
            BillSPUtils.putBooleanValue("RATE", true, activity)
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
            dismiss()
        }
        binding.maybeLater.setOnClickListener { dismiss() }
    }
}
