package ru.telvolin.waterbasesdk.storage

/** Thrown when a stored config value can't be read as the requested type. */
class CastParameterException : Exception("Config value can't be cast to the requested type")
