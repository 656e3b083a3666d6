package app.remote;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface of the remote service.
 */
public interface IRemoteService extends IInterface
{
	/**
	 * Each method may be a Binder call into another process, so any of them can throw
	 * RemoteException, for example when that process has died.
	 */
	IObjectWrapper exchange(String remoteID, IObjectWrapper mp, String xid, String message, String request, String response) throws RemoteException;

	void link(IObjectWrapper client1, IObjectWrapper client2) throws RemoteException;

	String getVersion() throws RemoteException;

	/**
	 * Register a remote client
	 *
	 * @param remoteClient    the remote client to register
	 */
	void register(IObjectWrapper remoteClient) throws RemoteException;

	void unregister(IObjectWrapper remoteClient) throws RemoteException;

	boolean isRegistered(IObjectWrapper remoteClient) throws RemoteException;
}
