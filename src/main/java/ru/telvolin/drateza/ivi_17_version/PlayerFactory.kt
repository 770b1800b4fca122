/*
 * Implements IPlayerFactory by building a ModifiedIviPlayer from the given arguments and logging
 * the concrete class of the created instance. The container must be a FrameLayout because the
 * player constructor requires one.
 */
package ru.telvolin.drateza.ivi_17_version

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider
import ru.valvonex.player.cast.RemoteDeviceController
import ru.valvonex.sdk.player.IviPlayer
import ru.valvonex.sdk.player.IviPlayerListener
import ru.drateza.ivi_player_client.ivi.IPlayerFactory
import ru.drateza.drateza_player.base.Logger

class PlayerFactory(@JvmField val logger: Logger) : IPlayerFactory {
	override fun createPlayer(
		activity: Activity,
		container: ViewGroup,
		compatibilityVersion: Int,
		useDrm: Boolean,
		listener: IviPlayerListener,
		playerAdapterProvider: RemotePlayerAdapterProvider?,
		remoteDeviceController: RemoteDeviceController?,
		tag: String?,
		remotePlayerControllerType: Int
	): IviPlayer {

		// The cast throws ClassCastException when the container is any other ViewGroup type.
		return ModifiedIviPlayer(
			activity,
			container as FrameLayout,
			compatibilityVersion,
			useDrm,
			listener,
			playerAdapterProvider,
			remoteDeviceController,
			remotePlayerControllerType
		).apply {
			// this is the new player, so the log shows its runtime class name.
			logger.info("IviPlayerImpl with class version: ${this.javaClass.name}")
		}
	}
}
