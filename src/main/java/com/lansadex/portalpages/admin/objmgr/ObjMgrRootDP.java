/*
 * Builds the object manager's admin page body by stacking four parts: the search form, a line
 * break, the header view and the folder view. Each view is fetched by name from the owning
 * activity space. The header view's script is supplied as this page's only JavaScript. Both
 * methods depend on those views being registered with the owner under the exact names used here.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class ObjMgrRootDP extends LansadexDP
{
    private static OpenLogger log = OpenLogService.GetLogger (OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.objmgr.ObjMgrRootDP");

    public ObjMgrRootDP()
    {
    }

    public String GetName() { return STR_MVC_CLASS_NAME; }    

    public static final String STR_MVC_CLASS_NAME = "ObjMgrRoot";

	protected boolean GetRepostTypeIsPost() { return false; }

    public String GetSubtitleForBanner() { return ""; }
	public String GetTitleForBanner() 
	{
		// The banner title is a localized message looked up by ID in the admin message bundle, and
		// the subtitle is left empty.
		return m_asOwner.GetString(1266,"ptmsgs_portaladminmsgs");
	}

    //----------------page display--------------------------------------------
    public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// If any view's Display throws HTMLException, the parts added before the failure stay in
		// the collection, so a partial page is returned rather than an empty one.
		try
		{
			result.AddInnerHTMLElement(  m_asOwner.GetView("ObjMgrSearchView").Display() );
			result.AddInnerHTMLElement(  new HTMLBr());
			result.AddInnerHTMLElement(	 m_asOwner.GetView("ObjMgrHeader").Display());
			result.AddInnerHTMLElement(	 m_asOwner.GetView("FolderView").Display()   );
		}catch(HTMLException he)
		{
			log.Error(he, "Unable to build HTML for admin directory. ");
		}

		return result;
	} //PageDisplay

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        scripts.AddInnerHTMLElement( m_asOwner.GetView("ObjMgrHeader").DisplayJavascript() );        
        return scripts;
    }
}
