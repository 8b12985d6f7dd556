package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * @exclude
 * Control that handles all reposts between the views of the Portal Browsing
 * Form Selection Wizard Page.  
 * 
 * @notintypicalapplication  */
public class ObjectSelectionRepostControl extends EditorRepostControl
{
    /**
     * Logging variables
     */
    private static OpenLogger log = com.lansadex.openlog.OpenLogService.GetLogger(com.lansadex.openlog.OpenLogService.GetComponent("Portal_Browsing"),ObjectSelectionRepostControl.class.getName());    
	
	/**
	 * The unique name by which this IControl is referred to.
	 */
	public static final String STR_MVC_CLASS_NAME = "ObjectSelectRepost";
	
    /**
     * The name of the Form element on the parent page.
     */
    public static final String strPARENT_FORM_NAME  = "Form";

    /**
     * The name of the element in the parent which will hold the spaceID.
     */
    public static final String strPARENT_FORM_SPACE_ID  = "Input";

    /**
     * The name of the function to call to submit the parent form.
     */
    public static final String strPARENT_SUBMIT_CALL  = "Submit";
    
	/**
	 * @exclude
	 */
	public    static final  int POSTTOSELF_ACTION_MISC                  = 10;
	

    /**
     * Identifies that an action will lead to views in the same activity space
     */
    public static final int POSTTOSELF_ACTION_ADDPORTLETS_FROMBUNDLE = 40;

    /**
     * Identifies that an action will lead to views in the same activity space
     */
    public static final int POSTTOSELF_ACTION_SELECT_BUNDLE = 41;

    /**
     * Identifies that an action will lead to views in the same activity space
     */
    public static final int POSTTOSELF_ACTION_OPENFOLDER = 42;
    
    /**
	 * @exclude
	 */
	public    static final  int POSTTOSELF_508_ACTION_ADDOBJECT                  = 43;
    
	/**
	 * @exclude
	 */
	public    static final  int POSTTOSELF_508_ACTION_REMOVEOBJECT                  = 44;    
	
    /**
    * @exclude
    */
    public    static final  int POSTTOSELF_508_ACTION_ADDBUNDLE                  = 45;
	
	
	
	/**
	 * Factory method to create a ObjectSelectionRepostControl.
	 * This method provides this object to the IControl manager.
	 *
	 * @return	A new, initialized ObjectSelectionRepostControl.
	 */
	public Object Create()
	{
		return new ObjectSelectionRepostControl();
	}
	
	/**
	 * Returns the name of this IControl which is used by the framework
	 * to identify this IControl.
	 *
	 * @return	The string "ObjectSelectRepost"
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * @exclude
	 * Method that is called from the base class to perform the 
     * class specific actions after the base class handling.
     * @param _nAction the index of the action
	 */	
	protected void PerformAction(int _nAction)
	{
        // The base class handles the action first; the model repost below runs only after that
        // handling.
        super.PerformAction(_nAction);
	    
		switch(_nAction)
		{
			
		    // Action -1 has no named constant here; it reposts to search.
		    case -1:
                ((ObjectSelectionModel)m_model).RepostToSearch();                
				break;	
				
			case POSTTOSELF_ACTION_ADDPORTLETS_FROMBUNDLE:
                ((ObjectSelectionModel)m_model).RepostAddPortletsFromBundle();
				break;
				
			case POSTTOSELF_ACTION_SELECT_BUNDLE:
                ((ObjectSelectionModel)m_model).RepostSelectPortletBundle();
				break;
			
			case POSTTOSELF_ACTION_OPENFOLDER:				
				 ((ObjectSelectionModel)m_model).RepostOpenFolder();
				break;
        

            case POSTTOSELF_508_ACTION_ADDOBJECT:               
                ((ObjectSelectionModel)m_model).RepostAddObject();
                break;
                
            case POSTTOSELF_508_ACTION_REMOVEOBJECT:
                ((ObjectSelectionModel)m_model).RepostRemoveObject();
                break;
                
			// Other actions, including POSTTOSELF_ACTION_MISC and POSTTOSELF_508_ACTION_ADDBUNDLE,
			// get only the base class handling.
			default:
			    break;
		}
	}
    
    /**
     * Sets the redirect to be a popup close.
     *
     */
    protected void SetRedirectToCloseSubEditor()
    {
        
        ((EditorModel)m_model).SetDeleteOnCancel(false); 
        
        // A null or empty opener function means the script only closes the popup.
        String strOpenerFunction = ((IObjectSelectionModelRO)m_model).GetParentFormSubmitFunction();
        
        // This is the initial capacity: "parent.close();\n" is 16 characters, so 20 covers it. The
        // extra 100 leaves room for the escaped opener call.
        int nSize = 20;
        if( strOpenerFunction != null && !"".equals(strOpenerFunction) )
        {
            nSize += 100;
        }
        
        XPStringBuilder sb = new XPStringBuilder(nSize);
        if( strOpenerFunction != null && !"".equals(strOpenerFunction) )
        {
            // The opener's function runs before parent.close(), so the parent form is submitted
            // while the popup still exists. The name is escaped because it is inserted into script
            // text.
            sb.Append("  parent.opener.").Append(
                    JSHelper.escapeJS(strOpenerFunction)).Append("();\n");
        }
        
        sb.Append("parent.close();\n");
        
        HTMLScript myScript  = new HTMLScript("text/javaScript");
        try
        {
            
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            // The failure is only logged. The redirect below still goes ahead with whatever script
            // was built.
            log.Error(he, "Error generating JS for ClosePopUpDP.");
        }
       
        // The ClosePopUp page is configured before the redirect. The redirect fetches the cached
        // space, so it shows this same page object.
        ClosePopUpDP myClosePopUp = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
        myClosePopUp.SetScript(myScript);
        Redirect myRedirect = new Redirect();
        myRedirect.SetLinkGetCachedSpace(m_asOwner);
        myRedirect.SetDisplayPage("ClosePopUp");
        SetRedirect(myRedirect);
    }
    
	/**
     * @exclude
     * Performs the Cancel action specific to ObjectSelectionRepostControl
     */
    protected void PerformCancelAction()
    {
        ((EditorModel)m_model).Cancel();        
       
        // Only a sub space closes as a popup. A top-level space falls back to the base cancel
        // handling.
        if(m_asOwner.IsSubSpace())
        {
        
            // The sub space is removed from its parent only while the delete-on-cancel flag is
            // set. SetRedirectToCloseSubEditor clears that flag.
            if(((EditorModel)m_model).GetDeleteOnCancel() == true)
            {
                m_asOwner.GetParentSpace().DeleteSubSpace(m_asOwner.GetSubSpaceKey());
            }
           
         
            Redirect myRedirect = new Redirect();
            myRedirect.SetLinkGetCachedSpace(m_asOwner);
            ClosePopUpDP myClosePopUpDP = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
			// GadgetSelection does not use the page's own close. It closes through an explicit
			// parent.close() script instead.
			if ( m_asOwner.GetName().equals("GadgetSelection") )
			{
				myClosePopUpDP.SetToClose(false);
	            HTMLScript script  = new HTMLScript("text/javaScript");
	            script.AddInnerHTMLString("parent.close();");
	            myClosePopUpDP.SetScript(script);
	        }
            else
            {
                 // The script is cleared so that no script from an earlier use of this page
                 // carries over.
                 myClosePopUpDP.SetToClose(true);
                 myClosePopUpDP.SetScript(null);
            }
            myRedirect.SetDisplayPage("ClosePopUp");  
            this.SetRedirect(myRedirect);    
            
        }
        else
        {
        	super.PerformCancelAction();
        }
    }    
}
