package ru.telvolin.mgw_domain.repository;

public interface LocalGenresRepository {
}
