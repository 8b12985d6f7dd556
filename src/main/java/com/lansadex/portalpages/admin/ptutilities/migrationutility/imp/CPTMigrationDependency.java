/*
 * Holds one migration dependency, identified by a UUID, a class ID and a name, together with a
 * table of the migration elements that can resolve it, keyed by each element's own UUID. Callers
 * add, count, look up and remove resolvable elements by UUID. GetAllResolvableObjects hands out
 * the table field itself, so changes made through it show up in the count and lookups here.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTMigrationElement;

public class CPTMigrationDependency
{
	//Member Variables:
	protected String m_strUUID;	
	protected int m_nClassID;
	protected String m_strName;
	protected XPHashtable m_xphtResolvableObjects;
	
	//---------------------------------------------------------------------- public CPTMigrationDependency(String _strUUID, int _nClassID, String _strName)
	public CPTMigrationDependency(String _strUUID, int _nClassID, String _strName)
	{
		m_strUUID = _strUUID;
		m_nClassID = _nClassID;
		m_strName = _strName;
		
		// The table is created here, so the add, count, get and remove methods never see a null
		// table.
		m_xphtResolvableObjects = new XPHashtable();
	}
	
	//---------------------------------------------------------------------- public String GetUUID()
	public String GetUUID()
	{
		return m_strUUID;
	}
	
	//---------------------------------------------------------------------- public int GetClassID()
	public int GetClassID()
	{
		return m_nClassID;
	}
	
	//---------------------------------------------------------------------- public String GetName()
	public String GetName()
	{
		return m_strName;
	}
	
	//---------------------------------------------------------------------- public void AddResolvableObject(IPTMigrationElement ptME)
	public void AddResolvableObject(IPTMigrationElement ptME)
	{
		// The key comes from ptME.GetUUID(), so a null ptME throws NullPointerException before
		// anything is stored.
		m_xphtResolvableObjects.PutElement(ptME.GetUUID(), ptME);
	}
	
	//---------------------------------------------------------------------- public int GetResolvableObjectCount()
	public int GetResolvableObjectCount()
	{
		return m_xphtResolvableObjects.GetSize();
	}
	
	//---------------------------------------------------------------------- public IPTMigrationElement GetResolvableObject(String _strUUID)
	public IPTMigrationElement GetResolvableObject(String _strUUID)
	{
		return (IPTMigrationElement) m_xphtResolvableObjects.GetElement(_strUUID);
	}
	
	//---------------------------------------------------------------------- public XPHashtable GetAllResolvableObjects()
	public XPHashtable GetAllResolvableObjects()
	{
		// This returns the live table, not a copy, so callers share this object's state.
		return m_xphtResolvableObjects;
	}
	
	//---------------------------------------------------------------------- public void RemoveResolvableObject(String _strUUID)
	public void RemoveResolvableObject(String _strUUID)
	{
		m_xphtResolvableObjects.RemoveElement(_strUUID);
	}
}
