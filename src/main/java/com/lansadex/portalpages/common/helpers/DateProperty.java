/*
 * Checks that a property value is a date. It runs only after the base check returns 0, and a
 * non-date value is converted once. A value that is still not an XPDateTime gets a localized
 * message and -1.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPDateTime;

public class DateProperty extends PropertyValidator
{
	public DateProperty(PropertyValidatorOwner owner)
	{
		super(owner);
	}

	public int validate(PropertyValue val)
	{
		// Base class test
		int result = super.validate(val);
		
		// Used only for its class in the isClass checks.
		XPDateTime dummyXPDateTime = new XPDateTime();

    	if (result == 0)
    	{
    		if (!val.isClass(dummyXPDateTime.getClass()))
    			val.changeTypeToDate();
    		if (!val.isClass(dummyXPDateTime.getClass()))
    		{
    			SetInvalid(val, m_asOwner.GetString(59, "ptmsgs_portalcommonmsgs"));
    			result = -1;
    		}
    	}
    	return result;
	}
}
