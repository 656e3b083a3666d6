package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Stat;

/**
 * Parcelable creator that rebuilds a Stat through its Parcel constructor.
 */
public final class StatCreator implements Parcelable.Creator<Stat> {

    @Override
    public Stat createFromParcel(Parcel source) {
        return new Stat(source);
    }

    @Override
    public Stat[] newArray(int size) {
        return new Stat[size];
    }

}
