/*
 * Holds one named property with its help text, its validators and two lookup keys: a server id and
 * a form control name. Each new instance adds itself to the list passed to its constructor. Get
 * reads the value from a PropertySource using the key that matches the source type, and Set writes
 * it back. The array overloads of Get and Set pick the source by the stored server index. The
 * conversion methods turn a string value into an XPDateTime or an Integer in place, and the text
 * accessors format the value for display.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringTokenizer;

/**
 * This class represents a general property and its value.
 * The property value could come from:
 * 	a) the database
 * 	b) a control/cookie
 * Property validators can be attached to a PropertyValue object
 */
public class PropertyValue 
{
	/**
	 * Index constants into m_id and for the srctype argument of Get and Set: SRC_SERVER selects
	 * the server id and SRC_FORM the form control name.
	 */
	static public final int SRC_SERVER = 0;
	static public final int SRC_FORM = 1;

	static public final int UNKNOWN = 0;
	static public final int STRING = 1;
	static public final int INTEGER = 2;
	static public final int DATETIME = 3;
	
	public Object m_value = null;
	protected String m_help;
	protected String m_name;
	protected Object[] m_id = null;	
	protected PropertyValidator[] m_validator;
	/**
	 * Position of this property's source in the array passed to the array overloads of Get and
	 * Set.
	 */
	protected int m_srcServerIndex;
	
	public PropertyValue(XPArrayList lst, String name, String help, int srcServerIndex, int id, String qryname, PropertyValidator[] vld)
	{
		lst.Add(this);
		m_name = name;
		m_help = help;
		m_srcServerIndex = srcServerIndex;
		m_id = new Object[2];
		// The int id is boxed so that both kinds of id share the same Object slot.
		m_id[SRC_SERVER] = new Integer(id);
		m_id[SRC_FORM] = qryname;	
		m_validator = vld;
	}
	
	public PropertyValue(XPArrayList lst, String name, String help, int id, String qryname, PropertyValidator[] vld)
	{
		// Defaults srcServerIndex to 0, the first source in an array.
		this(lst, name, help, SRC_SERVER, id, qryname, vld);
	}

	public PropertyValue(XPArrayList lst, String name, String help, Object id, String qryname, PropertyValidator[] vld)
	{
		this(lst, name, help, SRC_SERVER, id, qryname, vld);
	}
	
	public PropertyValue(XPArrayList lst, String name, String help, int srcServerIndex, Object id, String qryname, PropertyValidator[] vld)
	{
		lst.Add(this);
		m_name = name;
		m_help = help;
		m_srcServerIndex = srcServerIndex;
		m_id = new Object[2];
		m_id[SRC_SERVER] = id;
		m_id[SRC_FORM] = qryname;
		m_validator = vld;
	}	
	
	protected PropertyValue(XPArrayList lst, String name, String help, int srcServerIndex, PropertyValidator[] vld)
	{
		// Unlike the other constructors, this one does not fill m_id.
		lst.Add(this);
		m_name = name;
		m_help = help;
		m_srcServerIndex = srcServerIndex;
		m_value = null;		
		m_validator = vld;
	}
	
	public boolean isMandatory()
	{
		for(int i=0; m_validator != null && i<m_validator.length; i++)
			if (m_validator[i] instanceof MandatoryProperty)
			 	return true;
		return false;
	}
	
	/**
	 * Set the value of the property
	 */
	public void SetValue(Object val)
	{
		m_value = val;
	}

	/**
	 * Try to parse a string value as a date/time in several formats;
	 * return true if one of them succeeded
	 */	
	public boolean changeTypeToDate()
	{
		// Tries GetDateTimeInstance(3,3), then (2,3), then (1,3), and keeps the first parse that
		// succeeds. If all three fail, the string stays unchanged and false is returned.
		boolean ok = false;
		if (m_value != null && m_value instanceof String)
		{
			if (!ok)
				try
				{
					XPDateTime xpdt = XPDateFormat.GetDateTimeInstance(3, 3).Parse((String)m_value);
					m_value = xpdt;
					ok = true;
				}
				catch (Exception e)
				{}
			if (!ok)
				try
				{
					XPDateTime xpdt = XPDateFormat.GetDateTimeInstance(2, 3).Parse((String)m_value);
					m_value = xpdt;
					ok = true;
				}
				catch (Exception e)
				{}
			if (!ok)
				try
				{
					XPDateTime xpdt = XPDateFormat.GetDateTimeInstance(1, 3).Parse((String)m_value);
					m_value = xpdt;
					ok = true;
				}
				catch (Exception e)
				{}
		}
		return ok;
	}
	
	public void changeTypeToInteger()
	{
		if (m_value != null && m_value instanceof String)
		{
			try
			{
				String val = (String)m_value;
				// Trimming lets " 42 " become Integer 42. A string that fails to convert is left
				// as it is.
				m_value = new Integer(XPConvert.ToInteger(val.trim()));
			}
			catch (Exception e)
			{}
		}
	}
	
	public String controlName()
	{
		return (String)m_id[SRC_FORM];
	}
	
	public XPDateTime date()
	{
		XPDateTime result = null;
		if (m_value instanceof XPDateTime)
			result = (XPDateTime)m_value;
		return result;
	}
	
	public boolean empty()
	{
		// Only null, or a value whose text is empty, counts as empty, so Integer 0 is not empty.
		return m_value == null || m_value.toString().length() == 0;
	}
	
	public boolean Get(PropertySource src, int srctype)
	{
		boolean modified= false;
		
		// a form id may list several controls whose values are joined with spaces
		if (srctype == SRC_FORM && m_id[srctype] != null && ((String)m_id[srctype]).indexOf(',') >= 0)
		{
			Object m_oldvalue = m_value;
			m_value = null;
			String ids = (String)m_id[srctype];
			XPStringTokenizer tokenizer = new XPStringTokenizer(ids, ", ");
			// Example: ids "first,last" with values "Ann" and "" give "Ann". If every control is
			// empty, the value stays null.
			while (tokenizer.HasMoreTokens())
			{
				String id = tokenizer.GetNextToken();
				if (id != null)
				{
					Object o = src.Get(id);
					if (o != null && o.toString().length() > 0)
						if (m_value == null)
							m_value = o.toString();
						else
							m_value = m_value + " " + o.toString();
				}
			}
			
			// The new value is compared with the value from before the rebuild, so re-reading
			// unchanged controls reports no change.
			modified |= m_oldvalue == null || !m_oldvalue.equals(m_value);
		}
		else
			if (m_id[srctype] != null) 
			{
				Object val = src.Get(m_id[srctype]);
				// A missing form value keeps the current value, but a server source may overwrite
				// it with null. A previous null always counts as modified.
				if (val != null || srctype != SRC_FORM)
				{
					modified |= m_value == null || !m_value.equals(val);
					m_value = val; 
				}
			}
		return modified;
	}
	
	public boolean Get(PropertySource[] srcArray, int srctype)
	{
		// The source comes from m_srcServerIndex, whatever srctype is.
		return Get(srcArray[m_srcServerIndex], srctype);
	}	

	public String help()
	{
		return m_help;
	}
	
	public Object idForm()
	{
		return m_id[SRC_FORM];
	}
	
	public Object idServer()
	{
		return m_id[SRC_SERVER];
	}
	
	public boolean isClass(Class c)
	{
		return m_value != null && m_value.getClass().equals(c);
	}
	
	public String name()
	{
		return m_name;
	}

	public int number()
	{
		// Returns 0 for any value that is not an Integer, including strings not yet converted.
		int result = 0;
		if (m_value instanceof Integer)
			result = XPConvert.ToInteger(m_value);
		return result;
	}

	public void Set(PropertySource src, int srctype)
	{
		if (m_id[srctype] != null)
			src.Set(m_id[srctype], m_value);
	}
	
	public void Set(PropertySource[] srcArray, int srctype)
	{
		Set(srcArray[m_srcServerIndex], srctype);
	}	

	public String text()
	{
		String result = null;
		if (m_value instanceof XPDateTime)
			result = XPDateFormat.GetDateTimeInstance(3, 3).Format(date());
		else
			result = XPConvert.ToString(m_value);
		return result;
	}
	
	public String textDate()
	{
		String result = null;
		// String values are returned through text(); other types that are not dates give null.
		if (m_value instanceof XPDateTime)
			result = XPDateFormat.GetDateInstance(3).Format(date());
		else
			if (m_value instanceof String)
				result = text();		
		return result;
	}
	
	public String textTime()
	{
		String result = null;
		if (m_value instanceof XPDateTime)
			result = XPDateFormat.GetTimeInstance(3).Format(date());
		return result;
	}
	
	public boolean validate()
	{
		int result = 0;
		// Stops at the first validator that returns non-zero. Only -1 fails, so a validator
		// returning any other non-zero value passes and skips the rest.
		for(int i=0; m_validator != null && i<m_validator.length && result == 0; i++)
			result = m_validator[i].validate(this);
		
		return result != -1;
	}

}
