/*
 * Builds the editor page for a page template's default page name. PageDisplay puts the inherited
 * editor output first, then a left nav layout holding the primary name view and, when localization
 * applies, the localized names view. DisplayJavaScriptFromChild adds the matching scripts. Both
 * methods read the localized-names model registered under PLUGIN_DEFAULT_PAGE_NAME in the owning
 * activity space and fetch views from the same place by constant name.
 */
package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.ILocNamesModelRO;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class PageTemplateDefaultPageNameDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "PageTemplateDefaultPageName";
	
	public String GetLeftNavString() 
	{
		return m_asOwner.GetString(2725, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	protected  HTMLElement GetHTMLBelowSubHeader()
	    throws HTMLException
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2726, "ptmsgs_portaladminmsgs"),m_asOwner);
	}
	
	public HTMLElement PageDisplay() 
		throws HTMLException
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The inherited editor output is added before the nav bar, so it renders above the name
		// views.
		result.AddInnerHTMLElement(super.PageDisplay());
		// Create a column of HTMLElements to display in a PageNavBar,
	    // and display it with a 2 column fixed layout
		HTMLElementCollection views = new HTMLElementCollection();
		//Display the primary name view
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_PRIMARY_NAME_VIEW)).Display());
		
		//Display the Localized names view - if enabled
        ILocNamesModelRO locNamesModel = (ILocNamesModelRO) m_asOwner.GetModel(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_NAME);
        // Both checks must pass: a model that supports localization but has it turned off shows
        // only the primary name view.
        if (locNamesModel.SupportsLocalization() && locNamesModel.GetIsLocalized())
        {
            views.AddInnerHTMLElement(new HTMLBr());
            views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_NAME_VIEW)).Display());
        }
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;	
	}

	
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
		throws HTMLException
	{
		HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild();
		scripts.AddInnerHTMLElement(m_asOwner.GetView(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_PRIMARY_NAME_VIEW).DisplayJavascript());
		//Grab locname model to determine if Localized Names is on
		ILocNamesModelRO model = (ILocNamesModelRO)m_asOwner.GetModel(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_NAME);
        // Only GetIsLocalized is tested here, while PageDisplay also tests SupportsLocalization,
        // so the two methods can differ in which views they cover.
        if (model.GetIsLocalized()) //if Localized names is on, grab the default page name view display
        	scripts.AddInnerHTMLElement(m_asOwner.GetView(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_NAME_VIEW).DisplayJavascript());
		return scripts;
	}

}
