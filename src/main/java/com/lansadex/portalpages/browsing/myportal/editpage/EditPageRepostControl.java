package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.editpage.PageLayoutControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * This is the RepostControl class for the MyPortal Editor.
 */
public class EditPageRepostControl extends EditorRepostControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), EditPageRepostControl.class.getName());

	/**  CLASS CONSTANTS  **/
	public static final String STR_MVC_CLASS_NAME = "EditPageRepost";
	
	/** END CLASS CONSTANTS  **/

    public Object Create()
    {
        return new EditPageRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	/**
     * Performs the 'refresh' or meta action
     * @param _nAction Action ID
     */
	protected void PerformAction(int _nAction)
	{
		// The base editor handles the action first. The PageLayout control then gets the same
		// action ID along with the posted form data.
		super.PerformAction(_nAction);
		
		((PageLayoutControl)m_asOwner.GetControl("PageLayout")).PerformRepostAction(_nAction, m_htFormData);

	}
    
    /**
     * For an innerpage editor we want to redirect to CLosePopUp page, with script for closing the window 
     * as well as the script that submits the form it was called from.  
     */
    protected void  SetRedirectToCloseSubEditor()
	{	
    	//we never delete the page on cancel when this is done with an inline page editor
    	((EditorModel)m_model).SetDeleteOnCancel(false);
    	
    	String strOpenerFunction = ((IEditMyPortalPageModelRO)m_model).GetParentFormSubmitFunction();
    	// This is only the starting capacity. 20 covers "window.close();\n" (16 characters), and
    	// another 100 is reserved when an opener call will be added.
    	int nSize = 20;
    	if (strOpenerFunction !=null && !("".equals(strOpenerFunction)))
    	{
    		nSize += 100;
    	}
		XPStringBuilder sb = new XPStringBuilder(nSize);
		// A null or empty function name skips the opener call entirely, so the popup only closes
		// itself.
		if (strOpenerFunction !=null && !("".equals(strOpenerFunction)))
		{
			// The name comes from the model and is escaped before it goes into script. For
			// submitForm this emits "  window.opener.submitForm();\n".
			sb.Append("  window.opener.").Append(JSHelper.escapeJS(strOpenerFunction)).Append("();\n");
		}
		sb.Append("window.close();\n");
        
        HTMLScript myScript = new HTMLScript("text/javaScript");
	    try
	    {
	       myScript.AddInnerHTMLString(sb.ToString()); 
	    }
	    catch (HTMLException he)
	    {
	        // On failure the error is only logged. The script is still attached and the redirect
	        // is still set.
	        log.Error(he, "Error generating JS for ClosePopUpDP.");
	    }

		ClosePopUpDP myClosePopUp = (ClosePopUpDP) m_asOwner.GetPage("ClosePopUp");

		myClosePopUp.SetScript(myScript);

		// The redirect goes to the ClosePopUp page of this cached space, which runs the script set
		// above.
		Redirect myRedirect = new Redirect();
		myRedirect.SetLinkGetCachedSpace(m_asOwner);
		myRedirect.SetDisplayPage("ClosePopUp");
		SetRedirect(myRedirect);
	}
    
    /**
     * Overridden so that, when this editor is not a subeditor and no redirect was set,
     * the user is sent back to the parent space, or to MyPage if there is none.
     */
    protected void PerformCancelAction()
    {
    	super.PerformCancelAction();
    	
        // The fallback applies only to a top-level editor whose base cancel chose no redirect.
        // Sub-editors keep the base behaviour.
        if (!m_asOwner.IsSubSpace() && null == m_rRedirect)
        {
            //not in a subeditor.  Send back to my page
            Redirect result = new Redirect();
        
            // Order of preference: the cached parent space, then a new space built from the parent
            // space name, then MyPage.
            if (null != m_asOwner.GetParentSpace())
            {
                //go back to the cached parent space.
                result.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
            }
            else if (null != m_asOwner.GetParentSpaceName() && !("".equals(m_asOwner.GetParentSpaceName())))
            {
            	//create the new parent
            	result.SetLinkCreateNewSpace(m_asOwner.GetParentSpaceName(), m_asOwner);
            }
            else
            {
                //go back to the mypage to be safe
                result.SetLinkGetSpaceIfCached("MyPage", m_asOwner);
            }

            SetRedirect(result);
        }
    }
}
