/*
 * Marks a value invalid and returns -1 when the base check passes but val.empty() is true.
 */
package com.lansadex.portalpages.common.helpers;

public class MandatoryProperty extends PropertyValidator
{
	public MandatoryProperty(PropertyValidatorOwner owner)
	{
		super(owner);
	}

	public int validate(PropertyValue val)
	{
		// Base class test
		int result = super.validate(val);
		
    	if (result == 0 && val.empty())
    	{
    		SetInvalid(val, m_asOwner.GetString(56, "ptmsgs_portalcommonmsgs"));
    		result = -1;
    	}
    	return result;
	}
}
