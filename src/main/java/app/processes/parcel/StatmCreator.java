package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Statm;

/**
 * Parcelable creator that rebuilds a Statm through the model's own CREATOR.
 */
public final class StatmCreator implements Parcelable.Creator<Statm> {

    @Override
    public Statm createFromParcel(Parcel source) {
        return Statm.CREATOR.createFromParcel(source);
    }

    @Override
    public Statm[] newArray(int size) {
        return new Statm[size];
    }
}
