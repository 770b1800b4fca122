package ru.elsavo.huawei_api;

/**
 * Final and declares no members, so it holds no state or behaviour of its own.
 */
public final class AuthErrorsFilter {}
