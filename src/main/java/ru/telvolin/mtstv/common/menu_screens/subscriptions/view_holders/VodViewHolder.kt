package ru.telvolin.mtstv.common.menu_screens.subscriptions.view_holders

import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.databinding.VodPreviewBinding

/** A VOD preview card of a package's contents; the presenter binds through [binding]. */
class VodViewHolder(val binding: VodPreviewBinding) : Presenter.ViewHolder(binding.root)
