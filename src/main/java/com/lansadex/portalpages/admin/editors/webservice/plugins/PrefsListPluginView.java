package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListView;
import com.lansadex.xpshared.htmlelements.HTMLTable;

/**
 *  This is the view class for the &lt;PW>PrefsListPlugin&lt;/P> MVC Class.
 *   
 *  The purpose of this view is to provide the appropriate sub view for the different
 *  types of preferences needed.
 *   
 */
public class PrefsListPluginView extends GrowableListView 
{
 	/**
	 * MVC Class name for this view.
	 */
	 public static final String STR_MVC_CLASS_NAME = "PrefsListView" ;
	

	/**
	 * MVC class instance creator
	 * 
	 * @return  A new instance of the PrefsListPluginView class.
	 */	
	 public Object Create()
	{
     	return new PrefsListPluginView();
     }
	/**
	* See {@link ApplicationComponent#GetName}
    * 
    * {@inheritDoc}
    */
    public String GetName()
    {
        return( STR_MVC_CLASS_NAME );
    }
    /**
    * See {@link GrowableListView#GetHTMLBelowActionBar}
    * 
    * {@inheritDoc}
    */
    protected HTMLTable GetHTMLBelowActionBar()
    {
		String strViewToGet = "" ;
    
		// Modes 0, 4, 5 and 6 show no sub view below the action bar. Any other mode picks a view
		// by preference type.
		switch (((IPrefsListPluginModelRO) m_model).GetWSMode())
		{
			//  These web service modes show no preference sub view.
			case 0:
			case 4:
			case 5:
			case 6:
				return null;
			default:
				//  If the model that we are associated with has the property type USER_PREF,
				//  we display the USER_PREF box - Otherwise the COMMUNITY_PREF box or SESSION_PREF box.
				switch((( IPrefsListPluginModelRO) m_model).GetPrefMode())
				{
					case PrefsListPluginModel.PLPM_PREFMODE_USERPREFS:
						strViewToGet = "STOR_UserPrefsPluginView";
						break;
					case PrefsListPluginModel.PLPM_PREFMODE_COMMUNITYPREFS:
						strViewToGet = "STOR_CommunityPrefsPluginView";
						break;
					case PrefsListPluginModel.PLPM_PREFMODE_SESSIONPREFS:
						strViewToGet = "STOR_SessionPrefsPluginView";
						break;
					default:
						break;
				}
				// All three names are cast to UserPrefsPluginView, so the view registered under
				// each must be of that type. An unknown preference mode leaves the name empty.
				return ((UserPrefsPluginView)m_asOwner.GetView(strViewToGet)).GetDisplayAsTable();
		}
	}	
}
