/*
 * Abstract editor display page that renders the base editor page followed by a left navigation bar
 * wrapping the ObjectLockManagerView display, and appends that view's JavaScript to the base
 * scripts. Subclasses supply GetChildClassID, which the model reads by casting the new or current
 * page to MainDP.
 */
package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

////
//  MainDP.java
//
//  Description:
//
//  Display page used by ObjectLockManagerAS.java.
//
abstract public class MainDP extends EditorDP
{
	protected int CLASS_ID;
	
	/**
	 * Called on page change and at edit start to choose whose locks the model loads, so each
	 * subclass must return the class it shows.
	 */
	abstract public int GetChildClassID();

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ObjectLockManagerView")).Display());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
		return result;
   	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1655,"ptmsgs_portaladminmsgs"),m_asOwner);
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts=super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("ObjectLockManagerView").DisplayJavascript());	

		return myScripts;
	}
}
