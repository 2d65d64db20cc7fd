/*
 * Provider whose get() builds a new ParametersController on every call.
 */
package pl.velvolin.data;

import javax.inject.Provider;

public final class ParametersController_Factory implements Provider<ParametersController> {
  @Override
  public ParametersController get() {
    return newInstance();
  }

  public static ParametersController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParametersController newInstance() {
    return new ParametersController();
  }

  /**
   * The holder class loads on the first create(), so create() builds one shared factory lazily
   * without locking.
   */
  private static final class InstanceHolder {
    private static final ParametersController_Factory INSTANCE = new ParametersController_Factory();
  }
}
