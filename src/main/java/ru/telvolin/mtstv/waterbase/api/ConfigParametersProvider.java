package ru.telvolin.mtstv.waterbase.api;

public interface ConfigParametersProvider {
}
