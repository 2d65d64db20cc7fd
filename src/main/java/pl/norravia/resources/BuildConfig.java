package pl.norravia.resources;

public final class BuildConfig {
  public static final boolean DEV = false;
}
