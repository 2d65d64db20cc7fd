package androidx.databinding.library.baseAdapters;

/** Binding variable ids of the base adapters module; 0 stands for all of them. */
public class BR {
  public static final int _all = 0;
}
