/*
 * Declares the single call that injects members into a given ZonesFragment.
 */
package com.syletia.olx.monetization.presentation.zones;

public interface ZonesFragmentComponent {

    void injectZones(ZonesFragment zonesFragment);
}
