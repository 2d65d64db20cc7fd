/*
 * Provides a single constant, a boxed Boolean set to false.
 */
package pl.norravia.resources;

public final class DefaultFlags {

  public static final Boolean defaultFalse = false;
  
}
