/*
 * Round-trips four process models through a Parcel and checks that each Creator rebuilds them.
 * Each model writes itself, the parcel is rewound, and the matching creator reads it back, after
 * which selected fields are compared.
 */
package com.teltaria.phonebooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import app.processes.parcel.CgroupCreator;
import app.processes.parcel.StatCreator;
import app.processes.parcel.StatmCreator;
import app.processes.parcel.StatusCreator;

import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.Stat;
import com.jaredrummler.android.processes.models.Statm;
import com.jaredrummler.android.processes.models.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessParcelTest {

    public static Parcel written(android.os.Parcelable model) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so reading without rewinding would find no data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void creatorsRebuildTheModels() throws Exception {
        // Uses the test JVM's own pid, so the models are read from a live process instead of being
        // built by hand.
        int pid = (int) ProcessHandle.current().pid();
        Stat stat = Stat.get(pid);
        assertEquals(stat.getComm(), new StatCreator().createFromParcel(written(stat)).getComm());
        Statm statm = Statm.get(pid);
        assertArrayEquals(statm.fields, new StatmCreator().createFromParcel(written(statm)).fields);
        Status status = Status.get(pid);
        assertEquals(status.content, new StatusCreator().createFromParcel(written(status)).content);
        Cgroup cgroup = Cgroup.get(pid);
        Cgroup rebuilt = new CgroupCreator().createFromParcel(written(cgroup));
        assertEquals(cgroup.content, rebuilt.content);
        // Only the number of groups is compared, not the groups themselves.
        assertEquals(cgroup.groups.size(), rebuilt.groups.size());
    }
}
