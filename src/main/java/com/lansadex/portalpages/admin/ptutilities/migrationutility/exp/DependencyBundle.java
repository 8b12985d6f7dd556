package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTMigrationElement;

/**
 * This class is used to encapsulate an object and its dependencies. This
 * object has no "logic" of its own.
 * 
 * 
 */
public class DependencyBundle {

	/**
	 * An object interested in migrating something
	 */
	protected IPTMigrationElement m_ptME;

	/**
	 * An array of dependent objects
	 */
	protected XPArrayList m_xparDependencies;
	
	/**
	 * A hashtable that maps UUID of a dependent object to that object
	 */
	protected XPHashtable m_xphtUUIDs;
	
	/**
	 * The main object's ID
	 */
	protected int m_nObjectID;

	
	/**
	 * Constructor
	 */
	public DependencyBundle(IPTMigrationElement ptME, int nObjectID) {
		m_ptME = ptME;
		m_xparDependencies = new XPArrayList();
		m_xphtUUIDs = new XPHashtable();
		m_nObjectID = nObjectID;
	}
	
	/**
	 * Gets the main migration element that is interested in migrating something
	 * @return the migration element that is interested in migrating something
	 */
	public IPTMigrationElement GetMainObject() {
		return m_ptME;
	}

	/**
	 * Gets all the objects that are dependent...
	 * @return all the objects that are dependent...
	 */
	public XPArrayList GetDependentObjects() {
		return m_xparDependencies;
	}
	
	/**
	 * Gets the main object's ID
	 * @return the main objects ID
	 */
	public int GetMainObjectID() {
		return m_nObjectID;
	}
	
	/**
	 * Add an object to the list of dependent objects
	 * @param ptME object to add to the list of dependent objects
	 */
	public void AddDependentObject(IPTMigrationElement ptME) {
		m_xparDependencies.Add(ptME);
		String strUUID = ptME.GetUUID();
		m_xphtUUIDs.PutElement(strUUID, ptME);
	}
	
	/**
	 * Returns true if an item with the provided UUID exists in the dependency bundle...
	 * @param strUUID the UUID to check for
	 * @return true if an item with the provided UUID exists in the dependency bundle...
	 */
	public boolean DependencyExistsInBundle(String strUUID) {
		IPTMigrationElement ptME = (IPTMigrationElement) m_xphtUUIDs.GetElement(strUUID);
		if (null == ptME)
			return false;			
		return true;
	}
	
}
