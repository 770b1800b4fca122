package ru.telvolin.mtstv.common.premium

import ru.telvolin.mtstv.core.rx_utils.RxViewModel

/** The premium gift popup; it only reports its show and close through the inherited analytics. */
class SubscriptionPremiumPopupViewModel : RxViewModel()
