/*
 * Wraps a list of cells supplied by the caller. The reference is stored without copying, so later
 * changes to that list show in the count and the enumeration.
 */
package com.lansadex.portalpages.portlets.userprofile.infrastructure;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

public final class ProfileRow implements IProfileRow
{
	private XPArrayList m_profileCells;
	
	public ProfileRow( XPArrayList profileCells )
	{
		m_profileCells = profileCells;
	}
	
	public int GetNumProfileCells()
	{
		return m_profileCells.GetSize();
	}

	public IXPEnumerator GetProfileCells()
	{
		return m_profileCells.GetEnumerator();
	}
	
}
