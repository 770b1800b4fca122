/*
 * Supplies a QuestionnaireConfigRepository by taking an Android Context from its provider and
 * handing it to the module's provideQuestionnaireConfigRepository, then rejecting a null result.
 * create() wraps the module and provider for wiring, and the static method lets callers that
 * already hold a Context skip the provider.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.questionnaireConfig.QuestionnaireConfigRepository;

public final class DatabaseRepositoriesModule_ProvideQuestionnaireConfigRepositoryFactory implements Factory<QuestionnaireConfigRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_ProvideQuestionnaireConfigRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuestionnaireConfigRepository get() {
    // The Context is resolved on each call, so nothing is fetched until the repository is
    // requested.
    return provideQuestionnaireConfigRepository(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideQuestionnaireConfigRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_ProvideQuestionnaireConfigRepositoryFactory(module, contextProvider);
  }

  public static QuestionnaireConfigRepository provideQuestionnaireConfigRepository(
      DatabaseRepositoriesModule instance, Context context) {
    QuestionnaireConfigRepository repository = instance.provideQuestionnaireConfigRepository(context);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
