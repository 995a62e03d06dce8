/*
 * Bottom sheet that lets the user pick one of nineteen compass drawables and saves the choice in
 * the "Compass" preferences. Both onActivityCreated and onResume rebuild the list with
 * loadCustomCompass, which decides whether each row is locked from the rate flag, the stored
 * subscription status and the unlocked indices kept in TinyDB. Tapping an unlocked row changes
 * itemSelected and lastPosition only in memory, while tapping a locked row opens DialogUnlock2.
 * Done runs checkRate, which may show the rate dialog or an IronSource interstitial loaded at
 * start, then writes the choice, sets refreshCompass on the activity-scoped view model and
 * navigates up.
 */
package com.tortenex.compassfindtheway.features.custom

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.tortenex.compassfindtheway.Application
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.adapters.CustomCompassAdapter
import com.tortenex.compassfindtheway.bases.BaseBottomSheet
import com.tortenex.compassfindtheway.databinding.FragmentCustomCompassBinding
import com.tortenex.compassfindtheway.datas.CustomCompass
import com.tortenex.compassfindtheway.features.dialogs.DialogUnlock2
import com.tortenex.compassfindtheway.features.dialogs.RateDialog
import com.tortenex.compassfindtheway.utils.BillSPUtils
import com.tortenex.compassfindtheway.utils.TinyDB
import com.tortenex.compassfindtheway.viewmodels.CompassViewModel
import java.util.ArrayList
import java.util.Calendar

class CustomCompassFragment : BaseBottomSheet<FragmentCustomCompassBinding>(),
    CustomCompassListener, IItemCustomCompassListener {

    /**
     * Shared with the activity, so observers outside this sheet see refreshCompass set here.
     */
    private val viewModel: CompassViewModel by activityViewModels()
    private lateinit var adapter: CustomCompassAdapter

    /**
     * Assigned in onActivityCreated from the saved name, then replaced by a copy of each unlocked
     * row the user taps; its resId is what saveAndBackFragment stores.
     */
    private lateinit var itemSelected: CustomCompass
    private lateinit var pref: SharedPreferences
    /**
     * Index of the chosen row, used to highlight and scroll; it is written to preferences only
     * when Done is pressed.
     */
    private var lastPosition: Int = 0
    /**
     * Elapsed-realtime stamp of the last accepted Done tap, used by onDone to drop taps that come
     * too quickly.
     */
    private var mLastClickTime: Long = 0
    /**
     * Not read here: onResume highlights and scrolls to lastPosition, the chosen row.
     */
    var position = 0

    /**
     * Row indices unlocked earlier. It stays empty until checkPosition runs in onResume, so only
     * the list built in onResume reflects stored unlocks.
     */
    private var listPosition = ArrayList<Int>()


    override fun getTheme() = R.style.AppBottomSheetDialogThemeBlack

    override fun getLayoutId(): Int = R.layout.fragment_custom_compass

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.listener = this
        pref = Application.prefHelper.pref(requireContext(), "Compass")

        // Position and Name are written together by saveAndBackFragment; with neither stored, row
        // 0 and ic_main_compass are used.
        val savedPosition = pref.getInt("Position", 0)
        lastPosition = savedPosition
        val savedName = pref.getString("Name", "ic_main_compass")
        // The drawable is saved by entry name, so it is turned back into an id here; an unknown
        // name gives 0 from getIdentifier.
        val savedResId = resources.getIdentifier(savedName, "drawable", requireActivity().packageName)
        itemSelected = CustomCompass(savedResId, true)

        // The adapter receives the saved index as its initially highlighted row.
        adapter = CustomCompassAdapter(savedPosition, this)
        adapter.submitList(loadCustomCompass())
        binding.rvCustomCompass.adapter = adapter

        // Scrolling only applies to a LinearLayoutManager, because scrollToPositionWithOffset is
        // defined on that class.
        if (binding.rvCustomCompass.layoutManager is LinearLayoutManager) {
            (binding.rvCustomCompass.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                savedPosition, 0
            )
        }

        IntegrationHelper.validateIntegration(activity)
        // Starts the interstitial loading early so checkRate can find one ready when Done is
        // pressed.
        startIronSourceInitTask()
        IronSource.shouldTrackNetworkState(activity, true)
    }

    private fun startIronSourceInitTask() {
        // The background step returns at once; onPostExecute then runs on the main thread, where
        // the SDK is initialised.
        object : AsyncTask<Void?, Void?, String>() {

            override fun doInBackground(vararg params: Void?): String {
                return "null"
            }

            override fun onPostExecute(advertisingId: String) {
                initIronSource("YOUR_IRONSOURCE_APP_KEY")
            }
        }.execute()
    }

    /**
     * Initialises the SDK and then requests an interstitial; checkRate shows it only once
     * isInterstitialReady is true.
     */
    private fun initIronSource(appKey: String) {
        IronSource.init(activity, appKey)
        IronSource.loadInterstitial()
    }

    private fun checkPosition()
    {
        // Reloads the unlocked indices stored under the key "LIsT", picking up unlocks made while
        // DialogUnlock2 was in front.
        listPosition = TinyDB(activity).getListInt("LIsT")
    }


    /**
     * Runs at most once per day of the year, and only while RATEC is true. For example, if
     * day_check is 40 and today is day 41, it stores 41. With COUNT_RATE from 0 to 5 it shows
     * RateDialog unless RATE is set, in which case it shows a ready interstitial. Above 5 it only
     * shows the interstitial. In every case COUNT_RATE then grows by one.
     */
    private fun checkRate() {
        val dayCheck = BillSPUtils.getIntValue("day_check", activity!!,0)
        if (BillSPUtils.getBooleanValue("RATEC", activity)
            && dayCheck != Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        {
            BillSPUtils.putIntValue("day_check", Calendar.getInstance().get(Calendar.DAY_OF_YEAR), activity)
            var rateCompass = BillSPUtils.getIntValue("COUNT_RATE", activity, 0)

            if (rateCompass <= 5)
            {
                if (!BillSPUtils.getBooleanValue("RATE", activity))
                {
                    RateDialog(activity!!).show()
                }
                else
                {
                    if (IronSource.isInterstitialReady())
                    {
                        IronSource.showInterstitial()
                    }
                }
            } else
            {
                if (IronSource.isInterstitialReady())
                {
                    IronSource.showInterstitial()
                }
            }

            rateCompass += 1
            BillSPUtils.putIntValue("COUNT_RATE", rateCompass, activity)
        }

    }

    override fun onResume() {
        super.onResume()
        // The list has to be rebuilt after this refresh, because the unlock loop in
        // loadCustomCompass reads listPosition.
        checkPosition()
        // A fresh adapter is created with lastPosition, so a selection made before leaving stays
        // highlighted.
        adapter = CustomCompassAdapter(lastPosition, this)
        adapter.submitList(loadCustomCompass())
        binding.rvCustomCompass.adapter = adapter


        if (binding.rvCustomCompass.layoutManager is LinearLayoutManager) {
            (binding.rvCustomCompass.layoutManager as LinearLayoutManager).scrollToPositionWithOffset( lastPosition, 0
            )
        }
    }

    /**
     * Rows 0 to 2 are built the same way in every case. Rows 3 to 18 are unlocked when RATEC is
     * true or when Sub_STATUS holds a value other than Sub_NOT or empty. Otherwise they start
     * locked and only indices found in listPosition are unlocked.
     */
    private fun loadCustomCompass(): List<CustomCompass> {
        val listCompass = ArrayList<CustomCompass>()
        // Row 0 is marked unlocked explicitly, so the default compass is always available.
        listCompass.add(CustomCompass(R.drawable.ic_main_compass, true))
        listCompass.add(CustomCompass(R.drawable.ic_compass_1))
        listCompass.add(CustomCompass(R.drawable.ic_compass_2))
        if (!BillSPUtils.getBooleanValue("RATEC", activity!!)) {
            if (BillSPUtils.getStringValue("Sub_STATUS", context) != "Sub_NOT"
                && BillSPUtils.getStringValue("Sub_STATUS", context) != ""
            ) {
                listCompass.add(CustomCompass(R.drawable.ic_compass_3))
                listCompass.add(CustomCompass(R.drawable.ic_compass_4))
                listCompass.add(CustomCompass(R.drawable.ic_compass_5))
                listCompass.add(CustomCompass(R.drawable.ic_compass_6))
                listCompass.add(CustomCompass(R.drawable.ic_compass_7))
                listCompass.add(CustomCompass(R.drawable.ic_compass_8))
                listCompass.add(CustomCompass(R.drawable.ic_compass_9))
                listCompass.add(CustomCompass(R.drawable.ic_compass_10))
                listCompass.add(CustomCompass(R.drawable.ic_compass_11))
                listCompass.add(CustomCompass(R.drawable.ic_compass_12))
                listCompass.add(CustomCompass(R.drawable.ic_compass_13))
                listCompass.add(CustomCompass(R.drawable.ic_compass_14))
                listCompass.add(CustomCompass(R.drawable.ic_compass_15))
                listCompass.add(CustomCompass(R.drawable.ic_compass_16))
                listCompass.add(CustomCompass(R.drawable.ic_compass_17))
                listCompass.add(CustomCompass(R.drawable.ic_compass_18))
            } else {
                listCompass.add(CustomCompass(R.drawable.ic_compass_3, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_4, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_5, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_6, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_7, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_8, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_9, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_10, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_11, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_12, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_13, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_14, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_15, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_16, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_17, isUnlocked = false))
                listCompass.add(CustomCompass(R.drawable.ic_compass_18, isUnlocked = false))

                // Unlock the compasses whose positions were stored as unlocked
                listCompass.forEach {
                    // indexOf returns the position of the first equal element, so an entry in
                    // listPosition unlocks the row at that index.
                    if (listPosition.contains(listCompass.indexOf(it))) {
                        it.isUnlocked = true
                    }
                }
            }
        }
        else {
            listCompass.add(CustomCompass(R.drawable.ic_compass_3))
            listCompass.add(CustomCompass(R.drawable.ic_compass_4))
            listCompass.add(CustomCompass(R.drawable.ic_compass_5))
            listCompass.add(CustomCompass(R.drawable.ic_compass_6))
            listCompass.add(CustomCompass(R.drawable.ic_compass_7))
            listCompass.add(CustomCompass(R.drawable.ic_compass_8))
            listCompass.add(CustomCompass(R.drawable.ic_compass_9))
            listCompass.add(CustomCompass(R.drawable.ic_compass_10))
            listCompass.add(CustomCompass(R.drawable.ic_compass_11))
            listCompass.add(CustomCompass(R.drawable.ic_compass_12))
            listCompass.add(CustomCompass(R.drawable.ic_compass_13))
            listCompass.add(CustomCompass(R.drawable.ic_compass_14))
            listCompass.add(CustomCompass(R.drawable.ic_compass_15))
            listCompass.add(CustomCompass(R.drawable.ic_compass_16))
            listCompass.add(CustomCompass(R.drawable.ic_compass_17))
            listCompass.add(CustomCompass(R.drawable.ic_compass_18))
        }
        return listCompass
    }

    /**
     * Ignores Done taps that come less than 500 ms after the last accepted one. For example, a tap
     * at 1000 ms is accepted, a tap at 1300 ms is ignored and a tap at 1600 ms is accepted.
     */
    override fun onDone() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return
        } else {
            mLastClickTime = SystemClock.elapsedRealtime()
        }

        saveAndBackFragment()
    }

    private fun saveAndBackFragment() {
        // checkRate runs before the choice is saved, so the rate dialog or the interstitial
        // appears as the sheet closes.
        checkRate()
        pref.edit().apply {
            putString("Name", resources.getResourceEntryName(itemSelected.resId))
            putInt("Position", lastPosition)
        }.apply()
        // Tells the observing screen to reload the compass from the values just written.
        viewModel.refreshCompass.value = true
        findNavController().navigateUp()
    }

    override fun onItemClicked(item: CustomCompass, oldPos: Int, newPos: Int) {
        if (!item.isUnlocked) {
            // Locked rows below index 8 also pass haveSub=true to DialogUnlock2. For example, row
            // 5 sends position 5 with haveSub, while row 10 sends only its position.
            if (newPos < 8) {
                startActivity(
                    Intent(activity, DialogUnlock2::class.java)
                        .putExtra("position", newPos)
                        .putExtra("haveSub", true)
                )
            } else {
                startActivity(
                    Intent(activity, DialogUnlock2::class.java)
                        .putExtra("position", newPos)
                )
            }
        } else {
            getItemSelected(item, oldPos, newPos)

        }
    }

    override fun onUnlockItem(item: CustomCompass, currentIndex: Int) {
        // Redraws only the row whose unlock state changed.
        adapter.notifyItemChanged(currentIndex)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Set here as well, so observers refresh even when the sheet is closed without pressing
        // Done.
        viewModel.refreshCompass.value = true
        super.onDismiss(dialog)
    }

    /**
     * Stores a copy of the tapped item as the pending choice and redraws both the previous and the
     * new row so the highlight moves; nothing is saved until onDone.
     */
    private fun getItemSelected(item: CustomCompass, oldPos: Int, newPos: Int) {
        itemSelected = item.copy()
        lastPosition = newPos

        adapter.notifyItemChanged(oldPos)
        adapter.notifyItemChanged(newPos)
    }
}
