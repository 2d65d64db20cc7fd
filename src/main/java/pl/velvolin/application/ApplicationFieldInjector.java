/*
 * Static setters that each write one dependency (config, settings, initializer runner or crash
 * logger) straight into a TablicaApplication field. Those fields must therefore stay reachable
 * from this package. The setters are independent and impose no call order.
 */
package pl.velvolin.application;

import com.norravia.common.util.CrashLogger;

import pl.velvolin.config.AppConfig;
import pl.velvolin.helpers.AppSettings;
import pl.velvolin.initialiser.InitializerRunner;

public final class ApplicationFieldInjector {
  public static void injectConfig(final TablicaApplication instance, final AppConfig field) {
    instance.config = field;
  }

  public static void injectHelpers(final TablicaApplication instance, final AppSettings field) {
    instance.settings = field;
  }

  public static void injectInitialiser(final TablicaApplication instance,
      final InitializerRunner field) {
    instance.librariesInitializer = field;
  }

  public static void injectCommonUtil(final TablicaApplication instance,
      final CrashLogger field) {
    instance.bugTracker = field;
  }
}
