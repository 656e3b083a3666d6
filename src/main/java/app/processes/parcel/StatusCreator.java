package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Status;

/**
 * Parcelable creator that rebuilds a Status through the model's own CREATOR.
 */
public final class StatusCreator implements Parcelable.Creator<Status> {

    @Override
    public Status createFromParcel(Parcel source) {
        return Status.CREATOR.createFromParcel(source);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }
}
