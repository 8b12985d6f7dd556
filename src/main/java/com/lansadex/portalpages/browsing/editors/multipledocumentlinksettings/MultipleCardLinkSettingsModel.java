package com.lansadex.portalpages.browsing.editors.multipledocumentlinksettings;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.linksettings.LinkSettingsPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCardRefreshAgent;
import com.lansadex.server.IPTCardRefreshInfo;
import com.lansadex.server.IPTPersist;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * This class is responsible for the MVC Model associated with the UI display of the Multiple Card Link Settings Editor.
 *
 */
public class MultipleCardLinkSettingsModel extends ObjEditorModel implements IMultipleCardLinkSettingsModelRO
{			
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.multipledocumentlinksettings.MultipleCardLinkSettingsModel");

	/**
	 * The Internal Name for this Editor Page
	 */
	public final static String STR_MVC_CLASS_NAME = "MultipleCardLinkSettings"; //MultipleCardLinkSettings

	public IPTCardRefreshAgent m_ptCardRefreshAgent = null;
	public IPTSession m_ptSession = null;
	public String m_strCardNames = "";
	/**
	 * Set to an empty array when the CardIDs parameter is absent. Otherwise it holds one entry per
	 * comma-separated value in the first CardIDs element.
	 */
	public int[] m_arCardIDs;
	
	public final static String QS_CARD_IDS = "CardIDs";
	

	/**
	 * {@inheritDoc}
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		//this has to change if CardIDs is suppose to be an array
		//      instead of just a comma separated list of card ids
		String[] data = (String[]) _htFormData.GetElement(QS_CARD_IDS);
		if((null != data) && (0 != data.length))
		{
			//get string of cardids from query string
			String strCardIDs = data[0];

			//find number of cards in list
			int nCardCount = 1;
                        int nPos = 0;
			// N commas mean N+1 IDs. The search starts at index 1, so a comma at index 0 is not
			// counted. For "12,34,56" the commas at 2 and 5 give a count of 3.
			while(-1 != (nPos = strCardIDs.indexOf(",", nPos + 1)))
			{
				++nCardCount;
			}

			//create array of card ids
                        nPos = 0;
			m_arCardIDs = new int[nCardCount];
			// For "12,34,56": substring(0,2)="12", then from 3 substring(3,5)="34", then no comma
			// after 6 so substring(6)="56".
			for(int nCardIndex = 0; nCardIndex < nCardCount; nCardIndex++)
			{
                                int nLastPos = nPos;
                                nPos = strCardIDs.indexOf(",", nLastPos + 1);
                                if (-1 == nPos)
                                {
                                    // The last ID takes the rest of the string.
                                    String strCardID = strCardIDs.substring(nLastPos);
                                    m_arCardIDs[nCardIndex] = XPConvert.ToInteger(strCardID);
                                }
                                else
                                {
                                    String strCardID = strCardIDs.substring(nLastPos, nPos);
                                    m_arCardIDs[nCardIndex] = XPConvert.ToInteger(strCardID);
                                    // Step past the comma so the next ID does not start with it.
                                    ++nPos;
                                }
			}
		}
		else
		{
			log.Warn("MultipleCardLinkSettingsModel::StartEditor CardIDs not found in Query String.");
			m_arCardIDs = new int[0];
		}

		// The base check runs whether or not any card IDs were found.
		return super.CheckEditorAccessAndStart(_htFormData);
	}

	/**
	 * @return  A new Model for this ActivitySpace
	 *
	 * @see   IListener#Create
	 */
	public Object Create()
	{
		return new MultipleCardLinkSettingsModel();
	}

	/**
	 * Retrieves the Card Refresh Information from the plugin model and stores it for every card in this editor
	 */	
	public void DoTaskBeforeStore()
	{			
		// One refresh setting from the plugin is written to every selected card.
		IPTCardRefreshInfo ptCardRefreshInfo = ((LinkSettingsPlugInModel)m_asOwner.GetModel("MultipleCardLinkSettingsPlugIn")).GetCardRefreshInfo();
		IPTPersist ptCardRefreshInfoPersist = (IPTPersist)ptCardRefreshInfo.GetInterfaces("IPTPersist");

		for(int i = 0; i < m_arCardIDs.length; i++)
		{
			int nObjectID = m_arCardIDs[i];

			try
			{
				// A failure on one card is logged and the loop continues with the remaining cards.
				m_ptCardRefreshAgent.SetCardRefreshInfo(nObjectID, ptCardRefreshInfoPersist.SaveToXML(0));
			}
			catch(XPException xpe)
			{
				log.Error(xpe,"MultipleCardLinkSettings::DoTaskBeforeStore(): Unable to store link settings for Card " + nObjectID);
			}
		}
	}	

	/**
	 * Gets an IPTCardRefreshInfo from IPTCardRefreshAgent and initializes the plugin with this Card Refresh information.
	 * @param _htFormData The posted form data.
	 */	
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		try
		{
			//the appended "..." is not counted in the card names limit
			int nCardNamesCharLimit = 50;

			for(int i = 0; i < m_arCardIDs.length; i++)
			{
				IPTCard ptCard;
				try
				{
                                        ptCard = m_ptSession.GetCatalog().OpenCard(m_arCardIDs[i], false);
				}
				catch(XPException xpe)
				{
					log.Warn(xpe, "MultipleCardLinkSettings::DoTaskOnStartEditor Unable to open card  " + m_arCardIDs[i]);
					// Stops listing names at the first card that cannot be opened. This is a break
					// rather than a throw, so the refresh settings below are still loaded.
					break;
				}

				// The separator goes before every name except the first.
				if((i > 0) )
				{
					m_strCardNames += ", ";
				}
				m_strCardNames += ptCard.GetLocalizedName();

				//check to see if the string has reached its character count limit
				if((m_strCardNames.length() > nCardNamesCharLimit))
				{
					m_strCardNames = m_strCardNames.substring(0, nCardNamesCharLimit);
					m_strCardNames += "...";
					break;
				}
			}

			//open the card refresh agent global object
			m_ptCardRefreshAgent = (IPTCardRefreshAgent)m_ptSession.OpenGlobalObject(10, false);		

			// The settings shown are read from m_nObjectID only, not from each card ID. On store
			// they are copied to every card.
			IPTCardRefreshInfo ptCardRefreshInfo = m_ptCardRefreshAgent.GetCardRefreshInfo(m_nObjectID);

			((LinkSettingsPlugInModel)m_asOwner.GetModel("MultipleCardLinkSettingsPlugIn")).InitializePlugIn(true, ptCardRefreshInfo);
		}
		catch(XPException xpe)
		{
			log.Error(xpe, "MultipleCardLinkSettings::DoTaskOnStartEditor Unable to retrieve Card Refresh Settings for card " + m_nObjectID);
		}
	}

	/**
	 * @return   A comma separated string of Card Names
	 */
	public String GetCardNames()
	{
		return m_strCardNames;
	}

	/**
	 * @return  The Name of this ActivitySpace
	 *
	 * @see   IRegistry#RegisterActivitySpace
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Stores the user session of the parent ActivitySpace.
	 * @see   AActivitySpace#Init
	 */
	public void Init(AActivitySpace parent)
	{
	    super.Init(parent);
		// DoTaskOnStartEditor opens cards and the refresh agent through this session, so Init has
		// to run first.
		m_ptSession = (IPTSession) parent.GetUserSession();
	}
	
    /**
	* Runs the SavePage method of the super class, and then retrieves the Plugin model and saves the plugin section on the 
	* Main Page (MultipleCardLinkSettings).
	* @see   ObjEditorModel#SavePage
	*/
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
    	int nPageStatus = super.SavePage(_sPageName, _htFormData);
    	
    	// The plugin section is saved only for the main page, after the base save. The base status
    	// is returned unchanged.
    	if (_sPageName.equals(STR_MVC_CLASS_NAME))
    	{
	    	LinkSettingsPlugInModel ptPlugInModel = (LinkSettingsPlugInModel)m_asOwner.GetModel("MultipleCardLinkSettingsPlugIn");
    	
	    	ptPlugInModel.SaveSection(_htFormData);
    	}
    	
    	return nPageStatus;
    }
    
	public Redirect GetRedirectAfterFinish()
	{
		Redirect redirect = super.GetRedirectAfterFinish();
		// Finishing back into the "Dir" space is routed through the DirEditorRedirect display
		// page.
		if (redirect.GetSpaceName().equals("Dir")) 
		{
			redirect.SetDisplayPage("DirEditorRedirect");
		}
		return redirect;
	}
}
