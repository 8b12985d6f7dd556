package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The NavigationControl controls the updating of the NavigationModel
 * Currently, it works with collapse/expand events
 *     and reports them to the Model to change the states accordingly
 */
public class NavigationControl implements IControl
{
	
  public static final String STR_MVC_CLASS_NAME = "Navigation";
    
	//-----   various constants in URL QueryStrings ---------
  /**
   * the action for collapsing a section
   */
  public static final String ACTION_COLLAPSE  = "NavCol";
  /**
   * the action for expanding a section
   */
  public static final String ACTION_EXPAND    = "NavExp";
  /**
   * the query string parameter storing the URL - used to redirect back to an object after processing
   */
  public static final String PREV_PAGE_QSPARAM        = "RedirectControl";

	protected AActivitySpace m_asOwner;
	protected NavigationModel m_model;
 
 
  	
	/**
	 * Check If the operation is secure and call it if it is.
	 * @param arguments - the inputs to the operation
	 * @return a redirect object.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		//----------  collapse a section ---------------
    if(arguments.ContainsKey(ACTION_COLLAPSE))
    {
	    String strSectionID = 
				  ((String[])arguments.GetElement(ACTION_COLLAPSE))[0];
	    int nSectionID = XPConvert.ToInteger(strSectionID);
      m_model.SetSectionVisibility(nSectionID, false);
    }
    //----------  expand a section ---------------
		else if(arguments.ContainsKey(ACTION_EXPAND))
		{
			String strSectionID = 
				  ((String[])arguments.GetElement(ACTION_EXPAND))[0];
			int nSectionID = XPConvert.ToInteger(strSectionID);
      m_model.SetSectionVisibility(nSectionID, true);
		}
     
    Redirect redirect = new Redirect();
    String prevURL = 
      ((String[])arguments.GetElement(PREV_PAGE_QSPARAM))[0];
    // only a URL of this site is followed; any other goes back to this space
    if (NavigationCommonHelpers.GetIsURLOfThisSite(prevURL, m_asOwner))
      redirect.SetLinkToExternalURL(prevURL);
    else
      redirect.SetLinkGetCachedSpace(m_asOwner);
    redirect.SetIsHTTPRedirect(true);
    return redirect;
	}
    
  //Implementation of IControl  
	public Object Create() 
	{
		return new NavigationControl();
	}

  /**
   * This method returns the name of the control
   */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

  /**
   * This method is called to initialize the control.
   * @param model The model controlled by this control.
   * @param space The activity space owning the control.
   */
	public void Init(IModel model, AActivitySpace space) 
	{
		m_model = (NavigationModel)model;
		m_asOwner = space;		
	}

}
