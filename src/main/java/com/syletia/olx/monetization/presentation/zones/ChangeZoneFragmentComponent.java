/*
 * Declares the single call that injects members into a given ChangeZoneFragment.
 */
package com.syletia.olx.monetization.presentation.zones;

public interface ChangeZoneFragmentComponent {

    void injectChangeZone(ChangeZoneFragment changeZoneFragment);
}
