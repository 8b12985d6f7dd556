/*
 * Adds an inclusive bounds check to the Integer check, and runs it only when that check returns 0.
 */
package com.lansadex.portalpages.common.helpers;

public class IntegerPropertyWithRange extends IntegerProperty
{
	protected int m_max;
	protected int m_min;

	public IntegerPropertyWithRange(PropertyValidatorOwner owner, int min, int max)
	{
		super(owner);
		
		m_min = min;
		m_max = max;
	}
	
	public int validate(PropertyValue val)
	{
		// Integer base test
		int result = super.validate(val);
		
    	if (result == 0)
    	{
    		int n = val.number();
    		// Example: min 1, max 10 and value 12 fail, and the message ends in " [1,10]". The
    		// values 1 and 10 themselves pass.
    		if (n < m_min || n > m_max)
    		{
    			SetInvalid(val, m_asOwner.GetString(58, "ptmsgs_portalcommonmsgs")
    					        + " [" + m_min + "," + m_max + "]");
    			result = -1;
    		}
    	}
    	return result;
	}
}
