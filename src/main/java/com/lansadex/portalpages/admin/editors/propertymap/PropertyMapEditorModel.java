/*
 * Edits the mapping of properties held by global object 2 and keeps the changes in memory until
 * Finish writes them back. On start, it checks the user's rights, opens the object, and loads each
 * mapped property id into m_properties. On each page submit, SaveMainPage reads the form into
 * m_ActionData or into property attributes, according to the action number the repost control has
 * copied into m_nAction. The control then calls OnAdd, OnDel, OnSort or OnEdit. Deletes only set a
 * flag. Finish removes the flagged entries from the map, writes the added or modified ones, and
 * stores the object under a lock.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portalpages.common.helpers.TreeHelper;
import com.lansadex.portaluiinfrastructure.editor.GbObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.IMigrationHistoryModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTPropertyMap;
import com.lansadex.server.IPTServerContext;

public class PropertyMapEditorModel extends GbObjEditorModel implements IPropertyMapEditorModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.propertymap.PropertyMapEditorModel");	
	public static final String STR_MVC_CLASS_NAME = "PropertyMapEditor";
	
	/**
	 * Shared by all instances and guarded by the class lock. 0 means it has not been looked up
	 * yet, 1 means it was looked up and nothing was found, and any other value is the cached id.
	 */
	static int s_wherePropertiesLive = 0;
	public String m_lastTreeSpaceId = null;
	public int m_nAction;
	/**
	 * The global object that CheckEditorAccessAndStart opens and that GetMap later casts to
	 * IPTPropertyMap.
	 */
	protected int m_nGlobalObjectID;				
	/**
	 * Ids taken from the last submit, which OnAdd and OnDel consume. It is created lazily by
	 * ClearActionData.
	 */
	protected XPArrayList m_ActionData = null; 
	/**
	 * Keyed by property id. Deleted entries stay here with their flag set, so they can be restored
	 * or removed from the map in Finish.
	 */
	protected XPHashtable m_properties;
	protected boolean m_sortAscending = true;   

	public PropertyMapEditorModel()
	{
		// -1 is below every action that SaveMainPage handles, so a save before any action reads
		// nothing.
		m_nAction = -1;
		m_nGlobalObjectID = 2;
		m_properties = new XPHashtable();
	}

	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData) 
	{
		// If either check fails, it returns false before anything is opened or loaded.
		if (!m_Session.GetSessionInfo().CheckForActivityRight(31))
			return false;
		if ( !m_Session.GetSessionInfo().CheckCurrentUserIsAdmin()) {
			return false;
		}

		SetMemberVariablesFromQS(_htFormData);
		try
		{			
			// An open failure is logged and rethrown with message 152, so the editor never starts
			// without its object.
			m_ptGlobalObject = m_Session.OpenGlobalObject(m_nGlobalObjectID, false);
		}
		catch (Exception e)
		{
			log.Error(e, "GbObjEditorModel::CheckEditorAccessAndStart " +
					"Unable to create Global Object with ID: " + m_nGlobalObjectID + ". The following exception occured: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(152, "ptmsgs_portalinfrastructure"), e);
		}
		StartMigrationHistory();
		// Runs last because it reads the map through GetMap, which needs the object opened above.
		DoTaskOnStartEditor(_htFormData);
		return true;

	}				

	public String GetLastTreeSpaceId() 
	{
		return m_lastTreeSpaceId;
	}

	public int GetNumProperties()
	{
		return m_properties.GetSize();
	}

	public boolean IsPropertyAdded(int propId) {
		return GetProperty(propId).IsAdded();
	}	

	public String GetPropertyAttribute(int propId, int index) {
		return GetProperty(propId).GetAttribute(index);
	}	

	public boolean IsPropertyDeleted(int propId) {
		return GetProperty(propId).IsDeleted();
	}	

	public Object[] GetPropertyIDs() {
		// Two passes are made: the first counts the entries that are not deleted so the array can
		// be sized exactly.
		int count = 0;
		IXPEnumerator values = m_properties.GetElements();
		while (values.MoveNext()) {
			Property p = (Property) values.GetCurrent();
			if (!p.IsDeleted()) {
				++count;
			}
		}
		Object visibleIds[] = new Object[count];
		int index = 0;
		values = m_properties.GetElements();
		// Keys and values are advanced in step, so this relies on both enumerators visiting the
		// entries in the same order.
		IXPEnumerator keys = m_properties.GetKeys();
		while (keys.MoveNext()) {
			values.MoveNext();
			Property p = (Property) values.GetCurrent();
			if (!p.IsDeleted()) {
				visibleIds[index] = keys.GetCurrent();
				++index;
			}
		}
		return visibleIds;
	}

	public boolean IsPropertyInEditMode(int propId) {
		return GetProperty(propId).IsInEditMode();
	}	

	public boolean IsPropertyMandatory(int propId) {
		return GetProperty(propId).IsMandatory();
	}	

	public boolean IsPropertyModified(int propId) {
		return GetProperty(propId).IsModified();
	}	

	public int GetPropertyNumberOfAttributes(int propId) {
		return GetProperty(propId).GetNumberOfAttributes();
	}	

	public boolean GetSortAscending() {
		return m_sortAscending;
	}	

	public Object Create() 
	{
		return new PropertyMapEditorModel();
	}

	@Override
	public void DoTaskOnStartEditor(XPHashtable _htFormData) 
	{
		IPTPropertyMap ptMap = GetMap();
		// Returns an array of id arrays, which is flattened into m_properties. A repeated id
		// replaces its earlier entry.
		Object mappedIds[] = (Object[]) ptMap.GetMappedProperties();
		for (int i=0; i<mappedIds.length; ++i) {
			Object[] innerIds = (Object[]) mappedIds[i];
			for (int j=0; j<innerIds.length; ++j) {
				int id = XPConvert.ToInteger(innerIds[j]);
				m_properties.PutElement(innerIds[j], new Property(ptMap, id, m_Session));
			}
		}
	}

	public void Finish()
	{
		try
		{
			IPTPropertyMap ptMap = GetMap();
			IXPEnumerator values = m_properties.GetElements();
			while (values.MoveNext()) {
				Property p = (Property) values.GetCurrent();
				// An entry that was both added and deleted was never in the map, so it is skipped.
				if (p.IsDeleted()) {
					if (!p.IsAdded()) {
						ptMap.RemovePropertyFromMap(p.GetId());
					}
				} else if (p.IsAdded() || p.IsModified()) {
					ptMap.SetMappedFieldNames(p.GetId(), p.GetAttributes());
				}
			}

			//save migration history status to the global object
			((IMigrationHistoryModel) m_asOwner.GetModel("MigrationHistoryPlugin")).StoreMigrationStatus(0, m_nGlobalObjectID);

			IPTServerContext ptSC = (IPTServerContext) ptMap.GetInterfaces("IPTServerContext");
			// Unlocking in finally releases the lock even when Store throws. Any failure in this
			// method is rethrown with message 718.
			ptSC.LockObject();
			try {
				ptSC.Store();
			} finally {
				ptSC.UnlockObject();
			}
		}
		catch (Exception e)
		{
			log.Error(e, "PropertyMapEditorModel::Finish Unable to store the object. The following exception occured: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(718, "ptmsgs_portaladminmsgs"), e);
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * Command action: Add
	 */
	public void OnAdd()
	{
		IXPEnumerator i = m_ActionData.GetEnumerator();
		while (i.MoveNext()) {
			int id = XPConvert.ToInteger(i.GetCurrent());
			AddProperty(id);
		}
	}	

	/**
	 * Command action: Delete
	 */
	public void OnDel()
	{
		IXPEnumerator i = m_ActionData.GetEnumerator();
		while (i.MoveNext()) {
			int id = XPConvert.ToInteger(i.GetCurrent());
			DeleteProperty(id);
			// -1 means "all". DeleteProperty has already flagged every entry, so the remaining ids
			// are ignored.
			if (id == -1) {
				break;
			}
		}
	}	

	/**
	 * Command action: Edit a property
	 * 
	 * @param propId The DCID of the property to edit
	 */
	public void OnEdit(final int propId)
	{
		Property p = GetProperty(propId);
		// Assumes propId is loaded, because GetProperty returns null for an unknown id.
		p.edited = !p.edited;
	}	

	/**
	 * Command action: Sort
	 */
	public void OnSort()
	{
		m_sortAscending = !m_sortAscending;
	}	

	/**
	 * The event fired due to the submit of the page
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		TraceHelper.Trace("SavePage(" + _sPageName + ")");
		TraceHelper.TraceQueryString(_htFormData);

		int nStoreResult = 1;
		/* Support for more then one page */
		if (_sPageName.equals("PropertyMapEditorMain"))
			nStoreResult = SaveMainPage(_htFormData);
		else if( _sPageName.equals("MigrationHistoryPlugin") )
			nStoreResult = ((MigrationHistoryPluginModel)m_asOwner.GetModel("MigrationHistoryPlugin")).SaveSection(_htFormData);

		return nStoreResult;
	}	

	/**
	 * @return The DC id shared by all properties, cached after the first lookup.
	 */
	public int WherePropertiesLive()
	{
		synchronized (PropertyMapEditorModel.class) {
		// Setting 1 before the query means a query that finds nothing is not repeated by later
		// calls.
		if (s_wherePropertiesLive == 0) {
			s_wherePropertiesLive = 1;
			PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(m_Session.GetProperties());
			omqr.SimpleQuery();
			int liveId = 0;
			for (int i = 0; i < omqr.GetCount(); ++i) {
				int id = XPConvert.ToInteger(omqr.GetFields(i, 2048));
				int candidate = id;
				// Keeps the first non-zero id and stops at the first row that differs. For ids 5,
				// 5, 7 it caches 5.
				if (liveId == 0) {
					liveId = candidate;
				} else if (liveId != candidate) {
					break;
				}
			}
			if (liveId != 0) {
				s_wherePropertiesLive = liveId;
			}
		}
		return s_wherePropertiesLive;
		}
	}

	protected int GetAction() 
	{
		return m_nAction;
	}

	protected Property GetProperty(int propId) {
		// Returns null when the id was never loaded or added.
		return (Property) m_properties.GetElement(new Integer(propId));
	}	
	
	protected void AddProperty(int id)
	{
		try
		{
			Object key = new Integer(id);
			// A new id gets a Property built with the extra true flag. An id already present is
			// only restored from a soft delete.
			if (!m_properties.ContainsKey(key)) {
				m_properties.PutElement(key, new Property(GetMap(), id, m_Session, true));
			} else {
				Property p = GetProperty(id);
				p.deleted = false;
			}
		} 
		catch (Exception e)
		{
			log.Error(e, GetName() + ": Failed to add property - " + e.getMessage());
			// The digit 3 is appended to message 717 here, and the digit 4 in DeleteProperty.
			throw new XPException(m_asOwner.GetString(717, "ptmsgs_portaladminmsgs") + 3, e);
		}
	}
	
	protected void ClearActionData()
	{
		if (m_ActionData == null) {
			m_ActionData = new XPArrayList();
		} else {
			m_ActionData.Clear();
		}
	}	
	
	protected void DeleteProperty(int id)
	{
		try
		{
			// Ids that are not loaded are ignored rather than treated as errors.
			if (id == -1) {
				IXPEnumerator i = m_properties.GetElements();
				while (i.MoveNext()) {
					Property p = (Property) i.GetCurrent();
					if (p != null) {
						p.deleted = true;
					}
				}
			} else {
				Property p = (Property) m_properties.GetElement(new Integer(id));
				if (p != null) {
					p.deleted = true;
				}				
			}
		} 
		catch (Exception e)
		{
			log.Error(e, GetName() + ": Failed to remove property - " + e.getMessage());
			throw new XPException(m_asOwner.GetString(717, "ptmsgs_portaladminmsgs") + 4, e);
		}
	}
	
	protected void ExtractActionData_AttributesFromInputs(XPHashtable _htFormData)
	{
		ClearActionData();
		IXPEnumerator keys = _htFormData.GetKeys();
		IXPEnumerator values = _htFormData.GetElements();
		while (keys.MoveNext()) {
			values.MoveNext();
			String key = (String) keys.GetCurrent();
			// An input named in_tx_propedit_42 replaces the attributes of property 42 with its
			// first value. Inputs for unknown ids are skipped.
			if (key.startsWith("in_tx_propedit_")) {
				String sHtmlText_PropEdit = "in_tx_propedit_";
				String propIdText = key.substring(sHtmlText_PropEdit.length());
				int propId = XPConvert.ToInteger(propIdText);
				Property p = GetProperty(propId);
				if (p != null) {
					Object o = values.GetCurrent();
					String val[] = (String[]) o;
					p.ReplaceAttributes(val[0]);
				}
			}
		}
	}	
	
	protected void ExtractActionData_PropertiesFromCheckboxes(Object o)
	{
		ClearActionData();
		String strings[] = (String[]) o;
		// A null value yields an empty list, and entries that fail to parse are dropped.
		for (int i=0; strings != null && i<strings.length; ++i) {
			int id;
			try {
				id = XPConvert.ToInteger(strings[i]);				
			} catch (Exception e) {
				continue;
			}
			m_ActionData.Add(new Integer(id));
		}
	}	
	
	protected void ExtractActionData_PropertiesFromTree()
	{
		ClearActionData();
		XPArrayList lst = TreeHelper.GetSelection(m_asOwner, "PropertyTree");
		// adjust 'lst' elements to Ints and add to m_ActionData
		IXPEnumerator i = lst.GetEnumerator();
		while (i.MoveNext()) {			
			int id = XPConvert.ToInteger(i.GetCurrent());
			m_ActionData.Add(new Integer(id));			
		}
	}

	protected boolean ExtractOneBoolElement(Object o) 
	{
		String strings[] = (String[]) o;
		// True only when the first string starts with '1'. A null or empty array gives false.
		return (strings != null && strings.length >= 1 && strings[0].charAt(0) == '1');
	}	
	
	protected String ExtractOneElement(Object o) 
	{
		String strings[] = (String[]) o;
		return (strings != null && strings.length >= 1 ? strings[0] : null);
	}	
	
	protected IPTPropertyMap GetMap() 
	{
		return (IPTPropertyMap) GetGlobalObject();		
	}	
	
	protected int SaveMainPage(XPHashtable _htFormData)
	{
		switch (GetAction()) {
		// The default case is at the top so that numbers at or above ACTION_EDIT fall through into
		// case 2. For example, 1005 reads the attribute inputs, and -1 reads nothing.
		default:
			if (GetAction() < PropertyMapEditorRepostControl.ACTION_EDIT) {
				break;
			}
			// edit actions fall through and read the attribute inputs
		case 2:
			ExtractActionData_AttributesFromInputs(_htFormData);
			break;
		case PropertyMapEditorRepostControl.ACTION_ADD:
			ExtractActionData_PropertiesFromTree();
			// The parent space id is kept so the page can reopen the tree where the user was.
			m_lastTreeSpaceId = ExtractOneElement(_htFormData.GetElement("in_hi_TreeParentSpaceID")); 
			break;
		case PropertyMapEditorRepostControl.ACTION_DEL:
			ExtractActionData_PropertiesFromCheckboxes(_htFormData.GetElement("in_cb_property"));
			break;
		case PropertyMapEditorRepostControl.ACTION_SORT:
			ClearActionData();
			break;
		}
		// Always 1, because this step only collects input. The changes are applied by the repost
		// control's actions.
		return 1;
	}

	/**
	 * Computes the list identifier of the properties that are currently shown
	 * 
	 * @return The list identifier.
	 */
	public String makeListOfAlreadyShown() 
	{
		// Builds pairs of 36 and an id, followed by a final pair of 36 and 6. For ids 5 and 9 it
		// gives "36,5,36,9,36,6", and for no ids ",36,6".
		String clsid = XPConvert.ToString(36);
		Object[] ids = GetPropertyIDs();
		XPStringBuilder sb = new XPStringBuilder(100);
		char sep = (char) 0; // Do not add a separator in the first iteration
		for (int i=0; i < ids.length; ++i) {
			if (sep == 0) {
				sep = ','; // But add a separator starting with the second
			} else {
				sb.Append(sep);
			}
			// append the structure ",clsid,dcid"
			sb.Append(clsid).Append(',').Append(ids[i]);
		}
		sb.Append(',').Append(clsid).Append(',').Append(XPConvert.ToString(6));
		return sb.ToString();
	}	
}
