/*
 * Contract for filling a TablicaApplication's fields, reached by casting the application
 * component.
 */
package pl.velvolin.application;

public interface ApplicationInjector {
  void inject(TablicaApplication tablicaApplication);
}
