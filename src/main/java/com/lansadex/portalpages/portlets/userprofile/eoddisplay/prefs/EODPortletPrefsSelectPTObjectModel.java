package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Select model that accepts an object only if its ID is in the property ID list loaded in
 * InitializeSelectPTObject.
 */
public class EODPortletPrefsSelectPTObjectModel extends SelectPTObjectModel implements ISelectPTObjectModelRO
	{
	//Constants
	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsSelectPTObject";

	//Instance Variables
	private XPArrayList m_propMapList;
	
	/**
	 * Creates the object.
	 *
	 * @return A reference to the newly constructed object
	 */
	public Object Create()
	   {
	   	  return new EODPortletPrefsSelectPTObjectModel();
	   }

	public String GetName()
	   {
	   return STR_MVC_CLASS_NAME;
	   }


	/* ******************************************************
	 * @return  a value indicating the error state of the process.
	 
	****************************************************** */
	
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	    {
		// Returns 1 when the row's ID is in the list, or 2 after raising a friendly error for the
		// current user; InitializeSelectPTObject must run first, or m_propMapList is null.
		Object addedID= _saData.GetItem(_nRowIndex, 2);
		// Contains matches with equals against boxed Integers, so an ID stored as any other
		// numeric type is never found.
		if (m_propMapList.Contains(addedID))
		{
			return 1;
		}
		else
		{
	          String strErrorMsg = GetRowErrorMessage(_nRowIndex, m_asOwner.GetString(579, "ptmsgs_portalbrowsingmsgs"));
	          UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strErrorMsg, strErrorMsg);
	          UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	          return 2;
		}
	    }

	@Override
	public void InitializeSelectPTObject(String _sSectionTitle, String _sSectionSubTitle, PTImageType _imgAddIcon, String _sAddLabel, int[] _arrObjectClassIDs, int _nListKey)
	    {
		super.InitializeSelectPTObject(_sSectionTitle, _sSectionSubTitle, _imgAddIcon, _sAddLabel, _arrObjectClassIDs, _nListKey);
		
// here we want to get the list of property ID's which are store properties and add them to a list. 
		IPTObjectPropertyMap propMap = (IPTObjectPropertyMap) ((IPTSession) m_asOwner.GetUserSession()).OpenGlobalObject(4, false);
		// The list is rebuilt from scratch on every initialization, reading column 1 of each
		// result row as an int.
		IPTQueryResult results = propMap.QueryClassPropertyMappings(1, 1);
		m_propMapList = new XPArrayList();
		int nCount = results.RowCount();
		for (int i=0;i<nCount; i++)
		{
			int propID = results.ItemAsInt(i,1);
			m_propMapList.Add(new Integer(propID));
		}
	    }

	
	/* ******************************************************
		Function:		GetRowErrorMessage		
		parameters:		_nRowIndex = the row index of the entry in this model we're trying to save
		Purpose:		append the row name with the error message retrieved from the resource file.
	****************************************************** */
		protected String GetRowErrorMessage(int _nRowIndex, String strMessage)
				{
				XPStringBuilder sb = new XPStringBuilder(100); 
				String strPropertyName = GetRowName(_nRowIndex);
				// Produces "<row name>: <message>".
				sb.Append(strPropertyName).Append(": ");
				sb.Append(strMessage);
				return sb.ToString();
				}

	/**
	 * Column 3 holds the row's name and is cast to String, so any other type there throws
	 * ClassCastException.
	 */
	public String GetRowName(int _nRowIndex)
		{
//		 Get the property name.
				return (String) m_saData.GetItem(_nRowIndex, 3);
		}
  }
