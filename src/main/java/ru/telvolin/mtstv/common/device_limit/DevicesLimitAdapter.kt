/*
 * Binds device items into rows that show a type icon, the device name and a status line, and sends
 * each row click to clickListener. As a ListAdapter, it gets lists through submission and diffs
 * them with ItemCallback. Rows match by device id and rebind when the device objects differ.
 * focusOnPosition is a one-shot focus request: the next bind of that row reads it and then clears
 * it. The delete button is shown only while its row holds focus.
 */
package ru.telvolin.mtstv.common.device_limit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceModel

class DevicesLimitAdapter(
    @LayoutRes val itemLayoutId: Int,
    val clickListener: (DeviceItem) -> Unit
) : ListAdapter<DeviceItem, DevicesLimitAdapter.ViewHolder>(ItemCallback) {

    /**
     * When set, the row at this position requests focus the next time it is bound, and the field
     * then goes back to null. Later rebinds of that row do not move focus again.
     */
    var focusOnPosition: Int? = null

    object ItemCallback : DiffUtil.ItemCallback<DeviceItem>() {
        /**
         * Only the device fields are compared, so two items with equal device values count as
         * unchanged and are not rebound.
         */
        override fun areContentsTheSame(oldItem: DeviceItem, newItem: DeviceItem): Boolean =
            oldItem.device == newItem.device

        /**
         * A matching id makes DiffUtil treat the row as the same item in a new position, not a
         * removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: DeviceItem, newItem: DeviceItem): Boolean =
            oldItem.device.id == newItem.device.id
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        with(holder) {
            val item = getItem(pos)
            val device = item.device

            // First model key contained in the device model (case-insensitive) picks the icon
            val deviceIconRes = ICON_TO_MODELS.keys
                .find { device.deviceModel.contains(it, true) }
                ?.let { ICON_TO_MODELS.getOrDefault(it, R.drawable.ic_stb) }
                ?: R.drawable.ic_stb
            deviceIcon.setImageResource(deviceIconRes)
            deviceName.text = device.deviceName

            // The status line has a fixed precedence: the current-device label, then the online
            // label, then the formatted last offline time, and finally the plain offline label
            // when no time is known.
            if (item.isCurrentDevice) {
                deviceLastOnlineTime.text = itemView.resources.getString(R.string.current_device)
            } else {
                if (device.onlineState) {
                    deviceLastOnlineTime.text =
                        itemView.resources.getString(R.string.device_limit_online_lable)
                } else {
                    val offlineTime = device.lastOfflineTime
                    if (offlineTime != null) {
                        // The offline time is passed to Date as epoch milliseconds. A new
                        // formatter is built on each bind from the pattern resource and the
                        // default locale.
                        val dateText =
                            SimpleDateFormat(
                                itemView.resources.getString(R.string.device_limit_last_online_time_format),
                                Locale.getDefault()
                            ).format(
                                Date(offlineTime)
                            )
                        deviceLastOnlineTime.text = dateText
                    } else
                        deviceLastOnlineTime.text =
                            itemView.resources.getString(R.string.device_limit_offline_lable)
                }
            }
            // Holders are recycled, so both listeners are set again on every bind. This replaces
            // the ones captured for the previous item.
            itemView.setOnClickListener { clickListener(item) }
            itemView.setOnFocusChangeListener { _, hasFocus -> deviceDeleteButton.isVisible = hasFocus }
            if (focusOnPosition != null && pos == focusOnPosition) {
                focusOnPosition = null
                itemView.requestFocus()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(itemLayoutId, parent, false)
        return ViewHolder(containerView = view)
    }

    inner class ViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val deviceIcon: ImageView = containerView.findViewById(R.id.deviceIcon)
        val deviceName: TextView = containerView.findViewById(R.id.deviceName)
        val deviceLastOnlineTime: TextView = containerView.findViewById(R.id.deviceLastOnlineTime)
        val deviceBackground: View = containerView.findViewById(R.id.deviceBackground)
        val deviceDeleteButton: ImageView = containerView.findViewById(R.id.deviceDeleteButton)
    }

    companion object {
        /**
         * The keys are DeviceModel value strings, matched as case-insensitive substrings of the
         * device model.
         */
        val ICON_TO_MODELS = mapOf(
            DeviceModel.ANDROID_PHONE.value to R.drawable.ic_phone,
            DeviceModel.I_PHONE.value to R.drawable.ic_phone,
            DeviceModel.ANDROID_PAD.value to R.drawable.ic_tablet,
            DeviceModel.I_PAD.value to R.drawable.ic_tablet,
            DeviceModel.PC.value to R.drawable.ic_laptop,
            DeviceModel.PC_WIDEVINE.value to R.drawable.ic_laptop,
            DeviceModel.PC_PLAY_READY.value to R.drawable.ic_laptop,
            DeviceModel.ANDROID_TV.value to R.drawable.ic_tv,
            DeviceModel.SMART_TV.value to R.drawable.ic_tv,
            DeviceModel.SMART_TV_LG.value to R.drawable.ic_tv,
            DeviceModel.SMART_TV_SAMSUNG.value to R.drawable.ic_tv,
            DeviceModel.ANDROID_STB.value to R.drawable.ic_stb,
            DeviceModel.LINUX_STB.value to R.drawable.ic_stb,
            DeviceModel.APPLE_TV.value to R.drawable.ic_stb,
        )
    }
}
