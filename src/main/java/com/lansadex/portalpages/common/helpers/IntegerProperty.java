/*
 * Checks that a property value is an Integer after the base check passes. A non-Integer value is
 * converted once. If it is still not an Integer, it is marked invalid and -1 is returned.
 */
package com.lansadex.portalpages.common.helpers;

public class IntegerProperty extends PropertyValidator
{
	public IntegerProperty(PropertyValidatorOwner owner)
	{
		super(owner);
	}

	public int validate(PropertyValue val)
	{
		int result = super.validate(val);

    	if (result == 0)
    	{
    		boolean isInteger = val.m_value instanceof Integer;
    		if (!isInteger)
    			val.changeTypeToInteger();
    		isInteger = val.m_value instanceof Integer;
    		if (!isInteger)
    		{
    			SetInvalid(val, m_asOwner.GetString(57, "ptmsgs_portalcommonmsgs"));
    			result = -1;
    		}
    	}
    	return result;
	}
}
