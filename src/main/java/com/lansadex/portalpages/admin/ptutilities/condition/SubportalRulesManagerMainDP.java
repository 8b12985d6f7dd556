package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Main page of the rules manager editor. It shows only the SubportalRulesList view inside the left
 * nav bar, plus the pagination inputs and scripts that list relies on.
 */
public class SubportalRulesManagerMainDP extends EditorDP 
{
	public static final String STR_MVC_CLASS_NAME = "SubportalRulesManagerMainDP";
	

	
	/////////////////////////////////////////////////////////////////////////////////////
	//CONSTRUCTION AND GENERAL METHODS
	/////////////////////////////////////////////////////////////////////////////////////	

	/**
	 * Gets the name of this MVC Class
	 * @return The name of this MVC Class
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
	
	////////////////////////////////////////////////////////////////////////////////////////
	//GETTERS AND SETTERS FOR PROPERTIES
	////////////////////////////////////////////////////////////////////////////////////////

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2850,"ptmsgs_portaladminmsgs");
	}
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	//PAGE CREATION METHODS
	/////////////////////////////////////////////////////////////////////////////////////
	
	//Display methods
	
	/**
	 * Method to get a sub header for the main list of Subportal Rules
	 * @return - an HTMLElement containing the desired subheader text
	 * @throws HTMLException if there is a problem creating the HTMLElements
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2884, "ptmsgs_portaladminmsgs"), this.m_asOwner);	
	}
	
	
	
	/**
	 * Override the page display to output a collection of information on the page. 
	 * @return The HTML element containing the output for this view.
	 */
	public HTMLElement PageDisplay() 
	{
		// The pagination inputs sit outside the left nav bar, between the base output and the nav
		// bar.
		HTMLElementCollection result = new HTMLElementCollection();

		//ALWAYS OUTPUT THE SUPER FIRST
		result.AddInnerHTMLElement(super.PageDisplay());
		
		
		//ADD ALL THE INPUTS THAT ARE NEEDED FOR OUR LIST'S PAGINATION ROUTINES
		result.AddInnerHTMLElement(ExpListView.GetHiddenInputsForPagination());

		//GET ALL THE HTML ELEMENTS FOR THE LEFT NAV BAR 
		HTMLElementCollection views = new HTMLElementCollection();
        // Any view added here should also have its DisplayJavascript added in
        // DisplayJavaScriptFromChild. The two sets of views are kept in step by hand.
        views.AddInnerHTMLElement(m_asOwner.GetView("SubportalRulesList").Display());
        //ADD ALL THE HTML ELEMENTS FOR THE LEFT NAV BAR
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
		return result;
	}
	
	
	/**
	 * Generate scripts for the views
	 * @return The collection of scripts
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
	    // The base scripts come first. The list's own scripts and the shared pagination scripts
	    // are appended after them.
	    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
	    //GET SCRIPTS FROM OUR ListViews
	    myScripts.AddInnerHTMLElement(m_asOwner.GetView("SubportalRulesList").DisplayJavascript());
	    //ADD ALL THE JAVASCRIPTS FROM THE LISTVIEWS THAT RELATE TO OUR LIST'S PAGINATION ROUTINES
	    myScripts.AddInnerHTMLElement(ExpListView.GetJavaScriptsForPagination(m_asOwner));
	    return myScripts;
    }
		

}
