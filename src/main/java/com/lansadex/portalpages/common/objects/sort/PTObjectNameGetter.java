/*
 * Abstract base whose subclasses look up an object's name from its id and a session.
 */
package com.lansadex.portalpages.common.objects.sort;

import com.lansadex.server.IPTSession;

public abstract class PTObjectNameGetter
{
	public PTObjectNameGetter()
	{
	}

	public abstract String GetName(int id, IPTSession ptSession);
}
