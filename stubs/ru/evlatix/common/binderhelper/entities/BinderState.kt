// Stand-in for the vendor SDK's binder connection states (ru.evlatix.common.binderhelper).
package ru.evlatix.common.binderhelper.entities

enum class BinderState { CONNECTED, DISCONNECTED }
