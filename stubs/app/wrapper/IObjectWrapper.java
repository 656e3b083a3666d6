// Stand-in for the remote-service binder's object wrapper, which IRemoteService names.
package app.wrapper;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
