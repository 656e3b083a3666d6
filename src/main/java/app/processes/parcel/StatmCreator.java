package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Statm;

/**
 * Parcelable creator that rebuilds a Statm through its Parcel constructor.
 */
public final class StatmCreator implements Parcelable.Creator<Statm> {

    @Override
    public Statm createFromParcel(Parcel source) {
        return new Statm(source);
    }

    @Override
    public Statm[] newArray(int size) {
        return new Statm[size];
    }
}
