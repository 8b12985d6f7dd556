package com.lansadex.portalpages.admin.editors.authsource.lansadex;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTAuthSource;

/**
 * This is the model of the LansadexAuthSourceEditor editor.
 */
public class LansadexAuthSourceEditorModel extends ObjEditorModel
{
	public static final String STR_MVC_CLASS_NAME = "LansadexAuthSourceModel";

	public LansadexAuthSourceEditorModel() {
		super();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME; 
	}

	public Object Create()
	{
		return (new LansadexAuthSourceEditorModel());
	}

	/** Grabs the list of possible authentication partner IDs **/
	public Object[][] authPartners(){
		PTObjectManagerQueryWrapper qw = new PTObjectManagerQueryWrapper(m_Session.GetAuthSources());
		// column mask for the ID (1) and display name (16) columns
		int nColumns = 17;
		// each column is one condition: field, operator, value
		Object[][] arrQueryParams = 
						{
			{new Integer(33554432), new Integer(524288), new Integer(1)},
			{new Integer(2), new Integer(2), new Integer(2)},
			{new Integer(3), new Integer(1), new Integer(this.GetObjectID())}
						}; 
		qw.Query(nColumns,-1,null,arrQueryParams);
		
		int iCount = qw.GetCount();
		
		// Row 0 holds IDs and row 1 holds display names. The extra column is for the no-partner
		// entry; for example, 3 query results give 4 columns, with the no-partner entry at index
		// 3.
		Object[][] possibleVals = new Object[2][iCount+1];
		int k = 0;
		// k is declared outside the loop so that afterwards it equals iCount, the spare last
		// column.
		for (k = 0; k < iCount; k++)
		{
			// Column 1 is converted to an int ID and column 16 is cast to String, matching the
			// column mask above.
			int checkboxVal = XPConvert.ToInteger(qw.GetItem(k,1));
			String itemDispName = (String)qw.GetItem(k,16);
			possibleVals[0][k] = new Integer(checkboxVal);
			possibleVals[1][k] = itemDispName;
		}
		
		//add the no partner option
		possibleVals[0][k] = new Integer(3);
		possibleVals[1][k] =   m_asOwner.GetString(3064,"ptmsgs_portaladminmsgs");
		return possibleVals;
	}
	
	/** accessor for the selected authentication partner ID **/
	public int selectedPartnerId(){
		// Assumes the edited object is an IPTAuthSource; any other type fails this cast.
		IPTAuthSource ptAS = (IPTAuthSource)GetObject();
		return(ptAS.GetAuthPartnerID());
	}
	
	/**
     * Saves the form data of the given page.
     * Parses form data and sets the model value.
     * 
     * @param _sPageName String - Name of the page we're parsing form data for
     * @param _htFormData XPHashtable - the form data of the page
     * @return nPageStatus: 1 = valid, 2 = invalid
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
    	int nPageStatus = 1;
    	//Call the base class
    	nPageStatus = super.SavePage(_sPageName, _htFormData);
    	
        // then call the function which validates and sets these fields
        if ( _sPageName.equals("LansadexAuthSourceMain") )
        {
            // For the main page, SaveMainPage's status replaces the base class status.
            nPageStatus = SaveMainPage(_htFormData);
        }
	    return nPageStatus;
	}
    
    /**
	 * Parses form data and sets the model values.
	 *
	 * @param _htFormData XPHashtable - the form data of the page
	 * @return nPageStatus: 1 = valid, 2 = invalid
	 */
	protected int SaveMainPage(XPHashtable _htFormData)
	{
		int nPageStatus = 1;
		// An empty string is passed as the default. Only a null result falls through to partner ID
		// 0.
		String strPartner = ModelHelper.GetFormElementString(_htFormData, "in_se_Partners", "");
		IPTAuthSource ptAS = (IPTAuthSource)GetObject();
		if (strPartner != null)
		{
			ptAS.SetAuthPartnerID(XPConvert.ToInteger(strPartner));
		}
		else
		{
			ptAS.SetAuthPartnerID(0);
		}

		// This page always reports valid (1).
		return nPageStatus;
	}
}
