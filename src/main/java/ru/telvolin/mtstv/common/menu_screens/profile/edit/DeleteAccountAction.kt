/*
 * Deletes the account through the controller's view model and, on success, records the result in a
 * shared flag and closes the open dialogs.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import kotlin.jvm.internal.Ref
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialog

internal class DeleteAccountAction(
    private val controller: AccountDeleteController,
    private val isDeleted: Ref.BooleanRef,
    private val dialog: ProfileComposeDialog,
    private val pinDialog: Ref.ObjectRef<ProfileComposeDialog?>
) {

    suspend fun run() {
        with(controller) {
            // Closes the dialogs once the account deletion has completed
            profileVM.deleteAccount {
                if (!it) return@deleteAccount
                isDeleted.element = true
                // The PIN dialog reference may hold null; then only the main dialog closes.
                pinDialog.element?.dismiss()
                dialog.dismiss()
            }
        }
    }
}
