/*
 * Exposes the AddBinding base use case with a constructor that takes a VpsRepo.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import ru.telvolin.mtstv.billing_interface.AddBinding
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo

class VpsAddBinding(repo: VpsRepo) : AddBinding()
