/*
 * A row of profile cells, exposed as a count and an enumerator.
 */
package com.lansadex.portalpages.portlets.userprofile.infrastructure;

import com.lansadex.openfoundation.util.IXPEnumerator;

public interface IProfileRow
{
	public int GetNumProfileCells();		
	public IXPEnumerator GetProfileCells();
}
