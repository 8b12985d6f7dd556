/*
 * Holds the editor's in-memory copy of one mapped property: its id, the mapped field names kept as
 * attribute strings, and status flags. The constructor loads the attributes from the property map
 * and reads the mandatory flag through a single-object query. ReplaceAttributes later overwrites
 * the attributes from user text and marks the property modified.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTPropertyMap;
import com.lansadex.server.IPTSession;

public class Property
{
	XPArrayList attributes;
	boolean added = false;
	boolean deleted = false;
	boolean edited = false;
	boolean mandatory = false;
	boolean modified = false;
	int id = 0;
        
	public Property(IPTPropertyMap ptMap, int id, IPTSession ptSession)
	{
		attributes = new XPArrayList();
		this.id = id;
                // Mapped names come back as an array of arrays; each inner array is flattened in
                // order into one attribute list, and a null outer array leaves the list empty.
                Object[] names = (Object[])ptMap.GetMappedFieldNames(id);
                for (int i = 0; names != null && i < names.length; i++) {
                    Object[] names2 = (Object[])names[i];
                    for (int j = 0; j < names2.length; j++) {
                        attributes.Add((String)names2[j]);
                    }
                }
                
                PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(ptSession.GetProperties());
		omqr.QuerySingleObject(id);
		// The flag is read only when the query returns exactly one row; otherwise mandatory stays
		// false.
		if (omqr.GetCount() == 1)
		{
			// column 8388608 holds the property's mandatory flag
			Object v = omqr.GetFields(0, 8388608);
			mandatory = v != null && XPConvert.ToInteger(v) == 1;
		}
	}
        
	public Property(IPTPropertyMap ptMap, int id, IPTSession ptSession, boolean added)
	{
		this(ptMap, id, ptSession);
		this.added = added;
	}
        
	public boolean IsAdded()
	{
		return added;
	}
        
	// attributes and attribute getters
	public String GetAttribute(int index)
	{
		// An index at or past the attribute count yields null instead of throwing.
		return (index < GetNumberOfAttributes()) ? (String)attributes.GetElement(index) : null;
	}
        
	public Object[][] GetAttributes()
	{
		int na = GetNumberOfAttributes();
                // Attributes are returned as a single row, so three attributes give an
                // Object[1][3].
                Object[][] a = new Object[1][na];
		for (int i = 0; i < na; ++i)
			a[0][i] = GetAttribute(i);
		return a;
	}
        
	public boolean IsDeleted()
	{
		return deleted;
	}
        
	public int GetId()
	{
		return id;
	}
        
	public boolean IsInEditMode()
	{
		return edited;
	}
        
	public boolean IsMandatory()
	{
		return mandatory;
	}
        
	public boolean IsModified()
	{
		return modified;
	}
        
	public int GetNumberOfAttributes()
	{
		return attributes.GetSize();
	}
        
	public void ReplaceAttributes(String s)
	{
		attributes.Clear();
		// Splits on commas and trims each token, so "a, b ,c" becomes a, b and c.
		XPStringTokenizer i = new XPStringTokenizer(s, ",");
		while (i.HasMoreTokens())
		{
			String si = i.GetNextToken();
			attributes.Add(si.trim());
		}
		modified = true;
	}
}
