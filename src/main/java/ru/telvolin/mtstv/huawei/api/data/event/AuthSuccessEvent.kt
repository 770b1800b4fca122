package ru.telvolin.mtstv.huawei.api.data.event

/** Posted on the EventBus once the platform sign-in has succeeded. */
class AuthSuccessEvent
