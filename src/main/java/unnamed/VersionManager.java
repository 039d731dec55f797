/*
 * Eagerly created singleton that holds the CloudRepository used for version requests and the last
 * non-null RemoteVersion passed to setRemoteVersion; null arguments leave the stored value
 * unchanged.
 */
package unnamed;

import com.videogo.restful.bean.resp.RemoteVersion;

public final class VersionManager
{
	private static VersionManager instance = new VersionManager();

	CloudRepository netManager = null;
	public RemoteVersion remoteVersion = null;

	private VersionManager()
	{
		netManager = CloudRepository.getInstance();
	}

	public static VersionManager getInstance()
	{
		return instance;
	}

	public final void setRemoteVersion( RemoteVersion remoteVersion )
	{
		if ( remoteVersion != null )
		{
			this.remoteVersion = remoteVersion;
		}
	}
}
