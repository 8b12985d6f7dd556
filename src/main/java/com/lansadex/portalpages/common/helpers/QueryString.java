/*
 * Exposes request form data, held as a string array per name, as a read-only PropertySource.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Map Query String name/value pairs into a property source abstraction.
 */
public class QueryString extends PropertySource
{
	protected XPHashtable m_ht;
	
	public QueryString(XPHashtable _htFormData)
	{
		super();
		m_ht = _htFormData;
	}
	
	public Object Get(Object id)
	{
		Object o = m_ht.GetElement(id);
		if (o == null)
		{
			return null;
		}
		// Only the first value for a name is returned; an empty array reads as null, the same as
		// an absent name.
		if (((String[])o).length == 0)
		{
			return null;
		}
		
		return ((String[])o)[0];
	}
	
	public void Set(Object id, Object value)
	{
		throw new XPException("QueryString property source is readonly");
	}
}
