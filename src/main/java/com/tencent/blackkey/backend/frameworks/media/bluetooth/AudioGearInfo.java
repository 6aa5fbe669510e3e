/*
 * Describes one audio output device (a type code, brand, model and address) as a value that can be
 * compared, hashed and sent through an Android Parcel. AudioRouteManager keeps one live instance,
 * fills it with copyFrom and broadcasts it, and UserGearTypeSettings stores it as JSON.
 */
package com.tencent.blackkey.backend.frameworks.media.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioGearInfo implements Parcelable {
    public int gearType;
    public String brand;
    public String model;

    public String address;

    public AudioGearInfo() {
    }

    /**
     * Overwrites all four fields in place, so anyone holding this instance sees the new values;
     * the argument must not be null.
     */
    void copyFrom(AudioGearInfo audioGearInfo) {
        this.gearType = audioGearInfo.gearType;
        this.brand = audioGearInfo.brand;
        this.model = audioGearInfo.model;
        this.address = audioGearInfo.address;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AudioGearInfo.class != o.getClass()) return false;

        AudioGearInfo gearInfo = (AudioGearInfo) o;

        // Fields are compared one by one, and two null strings count as equal, so two infos built
        // from the same device match and a repeated route report can be skipped.
        if (gearType != gearInfo.gearType) return false;
        if (brand != null ? !brand.equals(gearInfo.brand) : gearInfo.brand != null) return false;
        if (model != null ? !model.equals(gearInfo.model) : gearInfo.model != null) return false;
        return address != null ? address.equals(gearInfo.address) : gearInfo.address == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with null strings adding 0, so equal infos always
        // hash equally.
        int result = gearType;
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below, or
        // values land in the wrong fields.
        dest.writeInt(this.gearType);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.address);
    }

    protected AudioGearInfo(Parcel in) {
        this.gearType = in.readInt();
        this.brand = in.readString();
        this.model = in.readString();
        this.address = in.readString();
    }

    public static final Creator<AudioGearInfo> CREATOR = new Creator<AudioGearInfo>() {
        @Override
        public AudioGearInfo createFromParcel(Parcel source) {
            return new AudioGearInfo(source);
        }

        @Override
        public AudioGearInfo[] newArray(int size) {
            return new AudioGearInfo[size];
        }
    };
}
