package com.lansadex.portalpages.admin.serversettings.objectpropertymap;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * This page builder builds the object property map edit page. 
 *
 */
public class ObjPropMapDP extends EditorDP 
{
	//////////////////////////////////////
	// constant Definitions
	//////////////////////////////////////
	
	/** Name of the class. */
	public static final String STR_MVC_CLASS_NAME = "ObjPropMap";
	

    /**
     * Returns the name of the page, to be used in the left navigation area. 
     * @return the name of the page, to be used in the left navigation area.  
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(540, "ptmsgs_portaladminmsgs");
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }  
    
    public HTMLElement PageDisplay()
    {
      HTMLElementCollection rootElements = new HTMLElementCollection();
      rootElements.AddInnerHTMLElement(super.PageDisplay());
      //Display vector stores the views to be displayed on the page
      HTMLElementCollection displayVec = new HTMLElementCollection();
      // The view key must match the plugin key registered in ObjPropMapEditorAS.Init. The cast
      // assumes that view is an EditorView.
      displayVec.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("StorageObjPropMapPlugin")).Display());

      // The plugin view goes inside the left navigation bar, after the base editor display.
      rootElements.AddInnerHTMLElement(CreateLeftNavBar(displayVec));
      return rootElements;
    }
    
	/**
	 *	Return scripts that need to be run on the final page load.  These get run
	 *	when you call OnPageLoad. 
	 *  @return script
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		
		// The plugin's scripts are added after the base class scripts, so both sets run on page
		// load.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("StorageObjPropMapPlugin").DisplayJavascript());
		
		return myScripts;
	}
}
