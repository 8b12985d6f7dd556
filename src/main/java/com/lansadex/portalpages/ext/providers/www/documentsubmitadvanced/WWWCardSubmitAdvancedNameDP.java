package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Editor page for the card's name and description. The model routes this page's form data to
 * SaveNamePage by STR_MVC_CLASS_NAME.
 */
public class WWWCardSubmitAdvancedNameDP extends EditorDP
{

	/**
	 * Must match the page name the model's SavePage compares and the view key used below.
	 */
	public static final String STR_MVC_CLASS_NAME = "WWWCardSubmitAdvancedName";

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(11,
				"ptmsgs_provUIWWW");
	}

	/** 
	 *  Returns the name of this DP.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Call the Display on the view and add the left nav bar to the page.
	 */
	public HTMLElement PageDisplay() throws HTMLException
	{
		//create the final list of elements.
		HTMLElementCollection result = new HTMLElementCollection();
		// The base page output comes first, then the view and left nav bar.
		result.AddInnerHTMLElement(super.PageDisplay());
		//display the view   
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView) m_asOwner
				.GetView(WWWCardSubmitAdvancedNameDP.STR_MVC_CLASS_NAME))
				.Display());
		//add the left nav bar to the list of elements. 
		//It must add the nav bar after calling display so it can see what sections are active.
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
	
		return result;
	}

	/**
	 * Adds the JavaScript of the view to the page scripts.
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
			throws HTMLException
	{
		// The base scripts are kept, and the view's JavaScript is appended after them.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts
				.AddInnerHTMLElement(m_asOwner
						.GetView(
								WWWCardSubmitAdvancedNameDP.STR_MVC_CLASS_NAME)
						.DisplayJavascript());

		return myScripts;
	}

	/**
	 * Returns the sub header of this page.
	 */
	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(
				12,
				"ptmsgs_provUIWWW"), m_asOwner);

	}
}
