package com.lansadex.portalpages.common.objects.sort;

import com.lansadex.server.IPTSession;

/**
 * A null name makes PTObjectNameComparator rank the pair as equal.
 */
public interface IPTObjectNameGetter {
	//Returns null if failure
	public String GetName(int id, IPTSession session);
}
