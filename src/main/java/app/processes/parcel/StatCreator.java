package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Stat;

/**
 * Parcelable creator that rebuilds a Stat through the model's own CREATOR.
 */
public final class StatCreator implements Parcelable.Creator<Stat> {

    @Override
    public Stat createFromParcel(Parcel source) {
        return Stat.CREATOR.createFromParcel(source);
    }

    @Override
    public Stat[] newArray(int size) {
        return new Stat[size];
    }

}
