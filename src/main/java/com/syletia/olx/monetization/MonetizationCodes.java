/*
 * One int constant, 0x5c (92), which DataBinderMapperImpl uses as the id of the zone binding
 * variable.
 */
package com.syletia.olx.monetization;

public class MonetizationCodes {
    public static final int requestCode = 0x5c;
}
