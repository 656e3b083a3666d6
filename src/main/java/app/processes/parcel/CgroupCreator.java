package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Cgroup;

/**
 * Parcelable creator that rebuilds a Cgroup through its Parcel constructor.
 */
public final class CgroupCreator implements Parcelable.Creator<Cgroup> {

    @Override
    public Cgroup createFromParcel(Parcel source) {
        return new Cgroup(source);
    }

    @Override
    public Cgroup[] newArray(int size) {
        return new Cgroup[size];
    }
}
