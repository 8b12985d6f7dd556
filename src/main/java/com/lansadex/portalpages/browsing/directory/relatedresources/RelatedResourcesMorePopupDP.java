package com.lansadex.portalpages.browsing.directory.relatedresources;

import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Displays a list of related resources in the specified category.
 */
public class RelatedResourcesMorePopupDP extends AFormDP
{
    /**
     * MVC class name used by ActivitySpace.
     */
    public static final String STR_MVC_CLASS_NAME = "RelatedResourcesMorePopupDP";

    /**
     * The help topic is set on the owning space after the base initialisation has run.
     */
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
        parent.SetHelpTopic("PT_Folder_RelatedResources");
    }
       
    /** Retrieves the title of a form for use by its HTML display.
     */
    	public String GetFormTitle()
    	{
        	return m_asOwner.GetString(126, "ptmsgs_portalbrowsingmsgs");
    	}

    /**
     * Returns the MVC name of this class, used by ActivitySpace.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Renders HTML to be displayed by the <code>ActivitySpace</code> that calls
     * SetContentHTML() on us.
     */
	
	public HTMLElement PageDisplay()
    {
        // The view is looked up by its MVC name, which must stay equal to
        // RelatedResourcesMorePopupView.STR_MVC_CLASS_NAME.
        return m_asOwner.GetView("RelatedResourcesMorePopupView").Display();
    }

	/** Gets any inline/onload JavaScript from the current view and all children.
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The view's links are built with PTOpenerLinks, so the opener script is emitted ahead of
		// the view's own script.
		myScripts.AddInnerHTMLElement(PTOpenerLinks.GetOpenerJavascript(m_asOwner));
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("RelatedResourcesMorePopupView").
									DisplayJavascript());
		return myScripts;		
	}	
}
