/*
 * Survey timing values that cross Android component boundaries as a Parcel. The field order in
 * writeToParcel (long, then int) must match the Parcel constructor, which reads them back in the
 * same sequence; swapping one side would misread both values.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Survey timing: seconds before another survey may be shown, and seconds to wait before showing.
 */
public class Config implements Parcelable {

    /**
     * Held in seconds as a long, while the render delay is an int. The Parcel read and write use
     * the matching readLong/writeLong and readInt/writeInt pairs.
     */
    private long nextSurveyAllowedInSec;
    private int delayRenderInSec;

    public Config(long nextSurveyAllowedInSec, int delayRenderInSec) {
        this.nextSurveyAllowedInSec = nextSurveyAllowedInSec;
        this.delayRenderInSec = delayRenderInSec;
    }

    protected Config(Parcel in) {
        nextSurveyAllowedInSec = in.readLong();
        delayRenderInSec = in.readInt();
    }

    public long getNextSurveyAllowedInSec() {
        return nextSurveyAllowedInSec;
    }

    public int getDelayRenderInSec() {
        return delayRenderInSec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(nextSurveyAllowedInSec);
        dest.writeInt(delayRenderInSec);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
