package ru.telvolin.mtstv.checking.api.usecases

/** Polls whether content paid by QR (card added on the phone) is bought yet. */
interface CheckQrBoughtStatusUseCase
