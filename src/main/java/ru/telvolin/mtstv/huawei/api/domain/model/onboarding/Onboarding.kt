package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcelable

/** Content of an onboarding screen shown in the start popup chain. */
interface Onboarding : Parcelable
