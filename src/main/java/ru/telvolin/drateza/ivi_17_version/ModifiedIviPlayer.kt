/*
 * Subclasses IviPlayerImpl, forwarding every constructor argument unchanged, and adjusts its view
 * layout and splash behaviour. After the base class builds its views, the first SurfaceView
 * directly under the root view gets new layout params: wrap_content in both directions, centered.
 * The splash flag is a public field that starts from the base class's own answer, and the override
 * reports whatever the field currently holds.
 */
package ru.telvolin.drateza.ivi_17_version

import android.app.Activity
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider
import ru.valvonex.player.cast.RemoteDeviceController
import ru.valvonex.sdk.player.IviPlayerImpl
import ru.valvonex.sdk.player.IviPlayerListener

class ModifiedIviPlayer constructor(
            activity: Activity?,
            container: FrameLayout?,
            compatibilityVersion: Int?,
            useDrm: Boolean,
            listener: IviPlayerListener?,
            playerAdapterProvider: RemotePlayerAdapterProvider?,
            remoteDeviceController: RemoteDeviceController?,
            remoteControllerType: Int
): IviPlayerImpl(
			activity,
			container,
			compatibilityVersion,
            useDrm,
			listener,
			playerAdapterProvider,
			remoteDeviceController,
			remoteControllerType
),
IModifiedIviPlayer {

	@JvmField
	var showSplash = super.isShowSplash()

	override fun initViews() {
		// The base call must run first so that view and its children exist before the search
		// below.
		super.initViews()
		val root: View? = view
		if (root is ViewGroup) {
			val childCount = root.childCount
			var surfaceView: SurfaceView? = null
			if (childCount > 0) {
				var i = 0
				// Stops at the first SurfaceView or after the last index; with childCount 3 and a
				// SurfaceView at index 1, indices 0 and 1 are checked.
				while (true) {
					val index = i++
					// берём первый SurfaceView среди дочерних view
					val child = root.getChildAt(index)
					if (child is SurfaceView) {
						surfaceView = child
						break
					}
					if (i >= childCount) {
						break
					}
				}
			}
			val surface = surfaceView
			// If no child is a SurfaceView, the layout is left as the base class built it.
			if (surface != null) {
				surface.layoutParams = FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				).also { lp ->
					lp.gravity = Gravity.CENTER
				}
			}
		}
	}

	override fun isShowSplash() = showSplash

	companion object
}
