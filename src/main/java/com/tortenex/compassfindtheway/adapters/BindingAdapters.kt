/*
 * Data-binding adapters that shape values for the compass screens. They load images through Glide,
 * set the intro button's label and start padding by page, and show a clamped magnetic strength
 * colored by range. Two adapters write latitude and longitude as truncated degrees, minutes and
 * seconds with hemisphere letters: one puts the letter after each value, the other before. A
 * layout can also be set to hide itself when clicked.
 */
package com.tortenex.compassfindtheway.adapters

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.customview.CompassAlphaFrameLayout
import com.tortenex.compassfindtheway.customview.CompassAlphaTextView
import com.tortenex.compassfindtheway.customview.SquareImageView
import com.tortenex.compassfindtheway.datas.CompassInfo
import com.tortenex.compassfindtheway.datas.IndexIntro
import com.tortenex.compassfindtheway.datas.MapInfo
import kotlin.math.abs

@BindingAdapter("setImage")
fun SquareImageView.loadImageFromGlide(resId: Int) {
    Glide.with(context).load(resId).into(this)
}

@BindingAdapter("changeText")
fun CompassAlphaTextView.setTextForPage(data: IndexIntro) {
    var text = ""
    // Every page except the last shows the next label, so with a total of 3, indexes 0 and 1 say
    // next and index 2 says let go.
    if (data.index < data.total - 1) {
        setPaddingButton(resources.getDimension(R.dimen._84sdp).toInt())
        text = context.getString(R.string.text_next)
    } else {
        setPaddingButton(resources.getDimension(R.dimen._71sdp).toInt())
        text = context.getString(R.string.text_let_go)
    }

    this.text = text
}


@Suppress("DEPRECATION")
@BindingAdapter("textStrength")
fun TextView.setTextStrength(info: Int) {
    var strength = info
    // The value is clamped to 0..200 before coloring, so 250 shows as 200µT in the above-60 color.
    if (strength < 0) strength = 0 else if (strength > 200) strength = 200

    // Values below 30 and above 60 get their own colors, and 30 to 60 inclusive is green.
    val colorHex = when{
        strength < 30 -> "#FFC107"
        strength > 60 -> "#F44336"
        else -> "#4CAF50"
    }
    val descHtml = "STRENGTH: <font color=$colorHex>$strength\u00B5T</font>"
    // The overload that takes flags exists from API 24, and older devices use the deprecated
    // one-argument form.
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(descHtml, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(descHtml)
    }
}

private fun CompassAlphaTextView.setPaddingButton(paddingStart: Int) {
    // Only the start padding varies by page, and the end padding is always the 8sdp dimension.
    setPadding(paddingStart, 0, resources.getDimension(R.dimen._8sdp).toInt(), 0)
}

@SuppressLint("SetTextI18n")
@BindingAdapter("locationFormat")
fun TextView.setTextLocation(info: CompassInfo) {
    val builder = StringBuilder()
    //latitude
    val latitude = abs(info.latitude)
    builder.append(latitude.toInt()).append("°")

    // The fraction of a degree times 60 gives minutes: 21.5125 prints 21°, then 0.5125*60 = 30.75
    // prints 30'.
    val decimal = latitude.rem(1)
    builder.append((decimal * 60).toInt()).append("\'")

    // The leftover minutes times 60 give seconds: 0.75*60 = 45, giving 21°30'45". Each part is
    // truncated, not rounded.
    val second = (decimal * 60).rem(1)
    builder.append((second * 60).toInt()).append("\"")

    // The digits come from the absolute value, so the sign alone picks the hemisphere, and 0
    // counts as N.
    if (info.latitude < 0) {
        builder.append(" S   ")
    } else {
        builder.append(" N   ")
    }

    //longtitude
    val longitude = abs(info.longitude)
    builder.append(longitude.toInt()).append("°")

    val decimal2 = longitude.rem(1)
    builder.append((decimal2 * 60).toInt()).append("\'")

    val second2 = (decimal2 * 60).rem(1)
    builder.append((second2 * 60).toInt()).append("\"")

    if (info.longitude < 0) {
        builder.append(" W")
    } else {
        builder.append(" E")
    }
    text = builder.toString()
}

@SuppressLint("SetTextI18n")
@Suppress("DEPRECATION")
@BindingAdapter("mapLocation")
fun TextView.setTextMapLocation(data: MapInfo) {
    val builder = StringBuilder()
    //latitude
    if(data.latitude < 0){
        builder.append("S ")
    }else{
        builder.append("N ")
    }
    builder.append(abs(data.latitude).toInt()).append("°")
    // This uses the same conversion as setTextLocation, but the hemisphere letter goes before the
    // digits.
    val decimal = (abs(data.latitude) % 1) *60
    builder.append(decimal.toInt()).append("'")

    val decimal2 = (decimal % 1) *60
    builder.append(decimal2.toInt()).append("\"")

    //longitude
    if(data.longitude < 0){
        // Tabs and spaces set the longitude block apart from the latitude on one line.
        builder.append(" \t\t\tW ")
    }else{
        builder.append(" \t\t\tE ")
    }
    builder.append(abs(data.longitude).toInt()).append("°")
    val decimal3 = (abs(data.longitude) % 1) *60
    builder.append(decimal3.toInt()).append("'")

    val decimal4 = (decimal3 % 1) *60
    builder.append(decimal4.toInt()).append("\"")

    text = builder.toString()
}

@SuppressLint("CheckResult")
@BindingAdapter("setVisibility")
fun CompassAlphaFrameLayout.setVisibilityCompass(none: Boolean) {
    // When the alpha layout reports a click, the layout sets itself to GONE.
    setOnAlphaLayoutListener(object :CompassAlphaFrameLayout.OnAlphaLayoutListener{
        override fun onClick() {
            this@setVisibilityCompass.visibility = View.GONE
        }
    })
}
