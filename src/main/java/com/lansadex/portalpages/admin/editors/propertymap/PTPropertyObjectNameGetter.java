/*
 * Resolves an object id to a display name for sorting: it opens that property through the
 * session's property manager and returns its localized name, or null when no property is returned.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.portalpages.common.objects.sort.IPTObjectNameGetter;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTSession;

class PTPropertyObjectNameGetter implements IPTObjectNameGetter
{
	public String GetName(int nObjectId, IPTSession ptSession)
	{
		IPTProperty ptProperty = (IPTProperty)ptSession.GetProperties().Open(nObjectId, false);
		
		if (ptProperty == null)
		{
			return null;
		}
		else
		{
			return ptProperty.GetLocalizedName();
		}
	}

}
