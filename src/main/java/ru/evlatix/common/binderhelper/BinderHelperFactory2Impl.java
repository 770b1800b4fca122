/*
 * An empty final class that declares no state or behaviour.
 */
package ru.evlatix.common.binderhelper;

public final class BinderHelperFactory2Impl {}
