/*
 * Declares the one injection method that HiltInjectableFragment.inject() calls on its component.
 */
package pl.norravia.homefeed.ui;

abstract public interface HomeAdListFragmentComponent {

    public abstract void injectHomeAdListFragment(HomeAdListFragment homeAdListFragment);
}
