package ru.telvolin.feature_purchases.exceptions

/** A purchase screen was opened without the argument [paramName] it needs. */
class RequiredFragmentParamException(paramName: String) :
    IllegalArgumentException("Required fragment param \"$paramName\" is missing")
