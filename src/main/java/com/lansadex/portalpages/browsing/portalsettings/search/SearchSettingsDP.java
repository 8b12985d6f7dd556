/*
 * Renders the search settings editor page: first the base editor top, then the SearchSettings
 * view's output wrapped in the left navigation bar. A localized subheader is added, and the base
 * and view scripts are included for the standard access style only.
 */
package com.lansadex.portalpages.browsing.portalsettings.search;

import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchSettingsDP extends EditorDP {
	public static final String STR_MVC_CLASS_NAME = "SearchSettings";
	
	public String GetLeftNavString() {
		return m_asOwner.GetString(1033,"ptmsgs_portalbrowsingmsgs"); 
	}

	@Override
	public String GetName() { 
		return SearchSettingsDP.STR_MVC_CLASS_NAME; 
	}
	
	@Override
	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();

		// Add the top part of the page...
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(STR_MVC_CLASS_NAME)).Display());
		
		// The view's HTML goes inside the left nav bar, so it follows the top part in the output.
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

  @Override
  protected HTMLScriptCollection DisplayJavaScriptFromChild() {
    // Init the javascript
    HTMLScriptCollection myScripts = null;
    // For any access style other than STANDARD, no scripts are built and the method returns null.
    if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
      myScripts = super.DisplayJavaScriptFromChild();
      myScripts.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).DisplayJavascript());
    }

    return myScripts;
  }
  
	@Override
	protected HTMLElement GetHTMLBelowSubHeader() {
		// The subheader text is message 1450 from the portal browsing message set.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1450, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
	}
	

}
