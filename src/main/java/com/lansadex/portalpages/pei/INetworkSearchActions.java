package com.lansadex.portalpages.pei;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.portalpages.browsing.search.network.NetworkSearchArguments;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Extensiblity points for the network search
 */
public interface INetworkSearchActions
{
	/**
	 * <p>This CAPI is called before executing a network search.</p>  
	 * @param asOwner
	 * @param ptSession
	 * @param strQueryText
	 * @param networkScopes
	 */
	public NetworkSearchArguments OnBeforeNetworkSearchProcess(AActivitySpace asOwner
			, IPTSession ptSession
			, String strQueryText
			, IXPList networkScopes);
}
