package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Used to populate Profile Section list.
 * The display of the list is taken care by SelectPTObjectModel.
 * EODPortletPrefsSelectPTObjectModel is used to populate the list's child table.
 */
public class EODPortletPrefsProfileSectionListModel extends SelectPTObjectModel implements ISelectPTObjectModelRO
{
	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsProfileSectionList";

	/**
	 * Rows have five columns: index, class code, object ID, localized name and the section object
	 * in column 4.
	 */
	public static final int EXPLIST_COL_MAX = 5;

	public static final int EXPLIST_COL_PROFILESECTION = 4;

	private XPArrayList m_listOfGlobalUserProps;

	private String m_propsDisplayString = "";

	public Object Create()
	{
		return new EODPortletPrefsProfileSectionListModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		int[] arrColumns = {
			0,
			1,
			2,
			3,
			EXPLIST_COL_PROFILESECTION
		};
		int[][] arrSort = new int[1][2];
		// sort ascending by object name
		arrSort[0][0] = 3;
		arrSort[0][1] = 1;
		_saData.Initialize(arrColumns, null, arrSort, true, 50);
	}
	
	/**
	 * Load the Profile section RO list.
	 */
	@SuppressWarnings("unchecked")
	public void LoadProfileSections(IPTProfilePage _ptProfilePage)
	{
		IPTObjectPropertyMap propMap = (IPTObjectPropertyMap) ( (IPTSession) m_asOwner.GetUserSession()).OpenGlobalObject(4, false);
		// get global properties to display 
		IPTQueryResult results = propMap.QueryClassPropertyMappings(1, 1);
		int nCount = results.RowCount();
		// With no global properties the list stays empty and m_propsDisplayString stays "", so
		// every section ends up with no properties.
		m_listOfGlobalUserProps = new XPArrayList(nCount);
		if ( nCount > 0 )
		{
			/* Create a string representation of the global property list
			 * This string format will be 36,100,36,110,36,120,36,140.... where
			 * the 36 is the PTObjectClass for each object.
			 */
			XPStringBuilder displayString = new XPStringBuilder(nCount * 8);
			String sClass = "36,";
			for (int i = 0; i < nCount; i++)
			{
				if(i > 0)
					displayString.Append(',');
				int propID = results.ItemAsInt(i,1);
				m_listOfGlobalUserProps.Add(Integer.valueOf(propID));
				displayString.Append(sClass).Append(propID);
			}
			m_propsDisplayString = displayString.toString();
		}

		Object[] arProfileSectionIDs = _ptProfilePage.GetChildSections();
		int cnt = arProfileSectionIDs.length;
		Object[][] oRows = new Object[cnt][EXPLIST_COL_MAX];
		// Get the PTObjectManager to open the child profile sections
		IPTObjectManager profileSectionMgr = ( (IPTSession) m_asOwner.GetUserSession()).GetProfileSections();

		for (int i = 0; i < cnt; i++)
		{
			int nSectionID = XPConvert.ToInteger(arProfileSectionIDs[i]);
			IPTProfileSection ptProfileSection = (IPTProfileSection) profileSectionMgr.Open(nSectionID, false);
			//save values for page load
			oRows[i][0] = Integer.valueOf(m_nNextIndex);
			m_nNextIndex++;
			oRows[i][1] = Integer.valueOf(60);
			oRows[i][2] = Integer.valueOf(ptProfileSection.GetObjectID());
			oRows[i][3] = ptProfileSection.GetLocalizedName();
			oRows[i][EXPLIST_COL_PROFILESECTION] = ptProfileSection;
			// The section number passed on is 1-based.
			StartCtgSelectPTObject(ptProfileSection, i+1);
		}
		SetDefaultObjects(oRows);
	}

	/**
	 * Populate the selectPTObject table for a Profile Section.
	 */
	@SuppressWarnings("unchecked")
	public void StartCtgSelectPTObject(IPTProfileSection _ptProfileSection, int _id)
	{
		String strProfileSectionKey = EODPortletPrefsModel.GetProfileSectionKey(_ptProfileSection.GetObjectID());			
		EODPortletPrefsSelectPTObjectModel profileSectionModel = (EODPortletPrefsSelectPTObjectModel) m_asOwner.GetModel(strProfileSectionKey);

		profileSectionModel.InitializeSelectPTObject(
			XPHttpUtility.HtmlEncode(_ptProfileSection.GetLocalizedName()),
			m_asOwner.GetString(990, "ptmsgs_portaladminmsgs"),
                        PTImageType.ICON_PROPERTY,
			m_asOwner.GetString(989, "ptmsgs_portaladminmsgs"),
			new int[] { 36 },
			_id);
		profileSectionModel.SetTreeTitle(m_asOwner.GetString(2446, "ptmsgs_portaladminmsgs"));
		profileSectionModel.SetTreeSubTitle(m_asOwner.GetString(990, "ptmsgs_portaladminmsgs"));

		Object[] arPropertyIDs = _ptProfileSection.GetChildProperties();
		int cntProp = arPropertyIDs.length;

		/* clean up the lists of properties:
		 * keep only the profile section properties that are in the global user property list
		 */
		XPArrayList xpalPropsToKeep = new XPArrayList();
		// Keeps only IDs that are in the global list, in the section's own order.
		for (int iPos = 0; iPos < cntProp; iPos++)
		{
			if (m_listOfGlobalUserProps.Contains(arPropertyIDs[iPos]))
				xpalPropsToKeep.Add(arPropertyIDs[iPos]);
		}
		//reset the profile section properties for this section
		_ptProfileSection.SetChildProperties(xpalPropsToKeep.ToArray());
		cntProp = xpalPropsToKeep.GetSize();

		// Property rows have four columns, with no object column.
		Object[][] oRows = new Object[cntProp][EXPLIST_COL_MAX - 1];

		// Get the PTObjectManager to open the properties
		IPTObjectManager propertyMgr = ( (IPTSession) m_asOwner.GetUserSession()).GetProperties();

		for (int iPos = 0; iPos < cntProp; iPos++)
		{
			oRows[iPos][0] = Integer.valueOf(profileSectionModel.m_nNextIndex);
			profileSectionModel.m_nNextIndex++;
			IPTProperty property = (IPTProperty) propertyMgr.Open(XPConvert.ToInteger(xpalPropsToKeep.GetElement(iPos)), false);
			String name = property.GetLocalizedName();
			oRows[iPos][1] = Integer.valueOf(36);
			oRows[iPos][2] = Integer.valueOf(property.GetObjectID());
			oRows[iPos][3] = name;
		}
		// Each property row takes the next index from the section model's counter, not this
		// model's.
		profileSectionModel.SetDefaultObjects(oRows);

		//Set display objects for this object
		profileSectionModel.SetDisplayObjects(m_propsDisplayString);

		//instructions in addition to the basic instructions
		if (_ptProfileSection.GetDescription().equals(""))
			profileSectionModel.SetTableInstructions(m_asOwner.GetString(2153, "ptmsgs_portaladminmsgs"));
		else
			profileSectionModel.SetTableInstructions(XPHttpUtility.HtmlEncode(_ptProfileSection.GetDescription()));

		//text for when list is empty (when list is selected objects!)
		profileSectionModel.SetEmptyListMessages(m_asOwner.GetString(991, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(992, "ptmsgs_portaladminmsgs"));

		profileSectionModel.SetEnableMoveRowActions(true);
	}
}
