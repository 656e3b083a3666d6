package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Cgroup;

/**
 * Parcelable creator that rebuilds a Cgroup through the model's own CREATOR.
 */
public final class CgroupCreator implements Parcelable.Creator<Cgroup> {

    @Override
    public Cgroup createFromParcel(Parcel source) {
        return Cgroup.CREATOR.createFromParcel(source);
    }

    @Override
    public Cgroup[] newArray(int size) {
        return new Cgroup[size];
    }
}
