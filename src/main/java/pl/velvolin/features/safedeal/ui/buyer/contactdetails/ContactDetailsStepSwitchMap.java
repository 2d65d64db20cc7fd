/*
 * Builds two identical tables indexed by ContactDetailsViewModel.Step ordinal, each mapping
 * CONTACT, CITY_PICKER, POST_PICKER and PAYMENT to 1 through 4 in that order. Both are filled in
 * one static initializer, which runs once when the class is first used. The step constants are
 * read into locals first, so both tables are written at the same ordinals.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails;

/**
 * Ordinal lookup tables for switches over {@link ContactDetailsViewModel.Step}.
 */
public final class ContactDetailsStepSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step = new int[ContactDetailsViewModel.Step.values().length];
    /**
     * Declared without an initializer, so it must be assigned exactly once in the static block
     * below; it is allocated there only after the first table is filled.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step$;

    static {
        ContactDetailsViewModel.Step contact = ContactDetailsViewModel.Step.CONTACT;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step[contact.ordinal()] = 1;
        ContactDetailsViewModel.Step cityPicker = ContactDetailsViewModel.Step.CITY_PICKER;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step[cityPicker.ordinal()] = 2;
        ContactDetailsViewModel.Step postPicker = ContactDetailsViewModel.Step.POST_PICKER;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step[postPicker.ordinal()] = 3;
        ContactDetailsViewModel.Step payment = ContactDetailsViewModel.Step.PAYMENT;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step[payment.ordinal()] = 4;
        // Sized from values() like the first table, so any Step constant not listed keeps 0 here
        // as well.
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step$ = new int[ContactDetailsViewModel.Step.values().length];
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step$[contact.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step$[cityPicker.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step$[postPicker.ordinal()] = 3;
        $SwitchMap$pl$tablica2$features$safedeal$ui$buyer$contactdetails$ContactDetailsViewModel$Step$[payment.ordinal()] = 4;
    }
}
