package app.res;

public final class ResourceConstants {
    /**
     * These are literal numbers, so they do not follow resources if resources are renumbered.
     */
    public static final int idOne = 2131296258;

    public static final int idTwo = 2131296259;
}
