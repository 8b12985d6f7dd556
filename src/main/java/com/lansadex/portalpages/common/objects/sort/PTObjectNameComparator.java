package com.lansadex.portalpages.common.objects.sort;

import com.lansadex.openfoundation.util.IXPComparer;
import com.lansadex.server.IPTSession;

/**
 * Orders PTObjectIdNamePair items by name, looked up on demand; any other item type throws
 * ClassCastException.
 */
public class PTObjectNameComparator implements IXPComparer {
	protected IPTObjectNameGetter ptNameGetter = null;
	protected IPTSession ptSession = null;
	protected boolean ascending = true;

	public PTObjectNameComparator(IPTObjectNameGetter getter, IPTSession session, boolean isAscending) {
		ptNameGetter = getter;
		ptSession = session;
		ascending = isAscending;
	}

	//NOTE: Due to the extra overhead, this function only keeps the name of
	//object temporary. i.e. It doesn't save the object names in the objects.
	//Same objects queried by this function later still needs to query twice.
	public int Compare(Object o1, Object o2) {
		PTObjectIdNamePair p1 = (PTObjectIdNamePair) o1;
		PTObjectIdNamePair p2 = (PTObjectIdNamePair) o2;

		// Same id means the same object, so no name lookup is needed.
		if (p1.id == p2.id)
			return 0;

		// A looked-up name is not stored back into the pair, so later sorts fetch it again.
		String name1 = p1.name == null ? ptNameGetter.GetName(p1.id, ptSession) : p1.name;
		String name2 = p2.name == null ? ptNameGetter.GetName(p2.id, ptSession) : p2.name;

		int result = 0;
		// If either name is null the pair compares as equal.
		if (name1 != null && name2 != null)
			result = name1.compareTo(name2);

		// Negating flips the order for descending sorts.
		return ascending ? result : -result;
	}

	//the Java version of Compare
	public int compare(Object o1, Object o2) {
		return Compare(o1, o2);
	}
}
