package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTDataSource;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public abstract class DSModel extends ObjEditorModel implements IDSModelRO
{
	/**
	 * The constructor sets this to 1, so a new source starts out dynamic.
	 */
	protected int m_intURLType; 		// 1 = Dynamic Source, 0 = Static Source
	protected int m_intWebServiceID = 0;
    /**
     * Stays -1 when the query string has no "webServiceID" value.
     */
    private int m_nCreatorID = -1; // ID of the web service to use as the creator.
    
    public static final int PMODE_INVALID = -1;
    public static final int PMODE_CREATE = 0;
    public static final int PMODE_EDIT = 1;
    private int m_nPMode = PMODE_INVALID;
	
	public DSModel()
	{
		super();

		m_intURLType = 1;
	}
	
	@Override
	public void DoTaskAfterStore()
	{
	}

	@Override
	public void DoTaskBeforeStore()
	{
		// Save whether this is a static or dynamic source to the property collection
		try
		{
			((IPTDataSource)m_ptObject).SetURLType(m_intURLType);
		}
		catch (Exception e)
		{
            throw new XPException(m_asOwner.GetString(281, "ptmsgs_portaladminmsgs"), e);
		}
    	    	
		// Save whether there is an associated WebService ElementID
		try
		{
			((IPTDataSource)m_ptObject).SetWebServiceID(m_intWebServiceID);
		}
		catch (Exception e)
		{
            throw new XPException(m_asOwner.GetString(70, "ptmsgs_provUIWWW"), e);
		}

	}

	@Override
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		// Editor type 2 loads the stored values (edit mode). Any other type is create mode and
		// keeps the defaults: URL type 1, web service ID 0.
		if (2 == GetEditorType())
		{
            m_nPMode = PMODE_EDIT;
			// If we're editing an existing object, fill in our model data
			try
			{
				m_intURLType = ((IPTDataSource)m_ptObject).GetURLType();
			}
			catch (Exception e)
			{
                throw new XPException(m_asOwner.GetString(282, "ptmsgs_portaladminmsgs"), e);
			}

			try
			{
				m_intWebServiceID = ((IPTDataSource)m_ptObject).GetWebServiceID();
			}
			catch(Exception e)
			{
                throw new XPException(m_asOwner.GetString(85, "ptmsgs_provUIWWW"), e);
			}
		}
        else
        {
            m_nPMode = PMODE_CREATE;
        }
        // This runs in both modes and after the fields above are loaded, so the selection model
        // starts from the stored object.
        DataSourceSelectWebServiceModel wsModel = (DataSourceSelectWebServiceModel) m_asOwner.GetModel(DSEditorAS.strSelectWSModel);
        wsModel.InitPModel((IPTDataSource)m_ptObject);

        // Only editor type 1 hides the security and migration links.
        if (1 == GetEditorType())
        {
            // Hide menu items for pages that don't apply to objects not yet created
            ( (EditorAS)m_asOwner ).GetLeftMenu().HideLink(true, "ObjectSecurity");
            ( (EditorAS)m_asOwner ).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }
		
	}

	public int GetURLType()
	{
		return m_intURLType;
	}
	
	public void SetURLType(int _intURLType)
	{
		m_intURLType = _intURLType;
	}

	public int GetWebServiceID()
	{
		return m_intWebServiceID;
	}
	
	public void SetWebServiceID(int _intWebServiceID)
	{
		m_intWebServiceID = _intWebServiceID;
	}
	
	/**
	 * Returns 1, or 2 when a dynamic source has no web service. In the second case a friendly
	 * error is also raised for the current user.
	 */
	public int SaveMainPage(XPHashtable _htFormData)
	{
		int nPageStatus = 1;
		
		// Save static vs. dynamic view
		try
		{
			String [] strPageType;
			// The return will be an array, the zeroth value of which is the value of the selected radio button.
			strPageType = (String [])_htFormData.GetElement(DSURLTypeView.HTMLRADIO_USEGATEWAY);
			// Don't change anything if there wasn't any input
			if (null != strPageType)
			{
				// Sanity check on the input
				if ( !(strPageType[0].equals("")) )
				{
					int nNewType = XPConvert.ToInteger(strPageType[0]);
					m_intURLType = nNewType;
					
				}
			}

		}
		catch (Exception e)
		{
            throw new XPException(m_asOwner.GetString(284, "ptmsgs_portaladminmsgs"), e);
		}

		// On a switch to static, the web service is cleared only if the subclass allows removal.
		// Otherwise the ID is kept.
		if(1 != this.GetURLType())
        {
            if(IsWebServiceRemovable())
            {
                ((DataSourceSelectWebServiceModel) m_asOwner.GetModel(DSEditorAS.strSelectWSModel)).ClearWebService();
                m_intWebServiceID = 0;
            }
        }
        else
        {
            ((DataSourceSelectWebServiceModel) m_asOwner.GetModel(DSEditorAS.strSelectWSModel)).SaveSection(_htFormData);
        }
    		
		// A dynamic source needs a web service.
		if (     (0 == m_intWebServiceID)
		      && (1 == this.GetURLType()))
		{
			nPageStatus = 2;

			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null,
			                             m_asOwner.GetString(104, "ptmsgs_provUIWWW"),
			                             m_asOwner.GetString(104, "ptmsgs_provUIWWW"));

			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}

		return nPageStatus;
	}
	
	@Override
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{

		//          Check for any general errors before we do anything else
		// **************************************************************************
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
		if (1 != nPageStatus)
		{
			return nPageStatus;
		}
		
		// Save whether this is a static or dynamic source
		nPageStatus = SaveMainPage(_htFormData);

		return nPageStatus;
	}

    @Override
    public void SetMemberVariablesFromQS(XPHashtable htReqFormData)
    {
        super.SetMemberVariablesFromQS(htReqFormData);
        m_nCreatorID = WSModelHelper.GetFormElementInt(htReqFormData, "webServiceID", -1);
    }

    public int GetPMode()
    {
        return m_nPMode;
    }

    public int GetCreatorID() {
        return m_nCreatorID;
    }

    public abstract boolean IsWebServiceChangeable();
    public abstract boolean IsWebServiceRemovable();
}
