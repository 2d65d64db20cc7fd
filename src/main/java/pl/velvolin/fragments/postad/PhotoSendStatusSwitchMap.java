/*
 * Maps PhotosSendingError to 1 and StillSendingPhotos to 2 by ordinal; any other PhotoSendStatus
 * constant keeps the array's default 0.
 */
package pl.velvolin.fragments.postad;

// This file exists for SwitchMap utility classes
public final class PhotoSendStatusSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$fragments$postad$PhotoSendStatus = new int[PhotoSendStatus.values().length];

    static {
        $SwitchMap$pl$tablica2$fragments$postad$PhotoSendStatus[PhotoSendStatus.PhotosSendingError.ordinal()] = 1;
        $SwitchMap$pl$tablica2$fragments$postad$PhotoSendStatus[PhotoSendStatus.StillSendingPhotos.ordinal()] = 2;
    }
}
