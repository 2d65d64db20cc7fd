/*
 * Declares the single call that injects members into a given SubZonesFragment.
 */
package com.syletia.olx.monetization.presentation.zones;

public interface SubZonesFragmentComponent {

    void injectSubZonesFragment(SubZonesFragment subZonesFragment);
}
