/*
 * An answer option that can be passed in a Parcel, carrying an id, a sort order, display text and
 * a carried-forward mark. The constructor leaves carriedForward false; only setCarriedForward
 * raises it. writeToParcel and the Parcel constructor use the same order: id, order, value, then
 * the flag.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a question. carriedForward marks options copied from an earlier question.
 */
public class Options implements Parcelable {

    private String id;
    private int order;
    private String value;
    private boolean carriedForward;

    public Options(String id, int order, String value) {
        this.id = id;
        this.order = order;
        this.value = value;
    }

    protected Options(Parcel in) {
        id = in.readString();
        order = in.readInt();
        value = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        carriedForward = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public boolean isCarriedForward() {
        return carriedForward;
    }

    public void setCarriedForward(boolean carriedForward) {
        this.carriedForward = carriedForward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(order);
        dest.writeString(value);
        dest.writeByte((byte) (carriedForward ? 1 : 0));
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
