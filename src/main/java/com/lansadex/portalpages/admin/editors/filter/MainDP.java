/*
 * Main display page of the filter editor. It supplies the left-navigation label and subheader. Its
 * body shows the test-filter report above the settings view inside the left navigation bar. It
 * also adds the shared filter pre-form content and the scripts the settings view needs plus a date
 * picker include. It depends on the "TestFilterView" and "FilSettings" views that
 * `FilterEditorAS.Init` registers.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "FilMain";
    
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(377, "ptmsgs_portaladminmsgs");
	}
    
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
    
	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(
			m_asOwner.GetString(1679, "ptmsgs_portaladminmsgs"),
			m_asOwner);
	}
    
    @Override
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection views = new HTMLElementCollection();
        
        // The report is added before the settings, so test results appear above the filter
        // settings.
        HTMLElement report = m_asOwner.GetView("TestFilterView").Display();
        views.AddInnerHTMLElement(report);
        
        views.AddInnerHTMLElement(m_asOwner.GetView("FilSettings").Display());
        
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        
        return result;
    }
    
    @Override
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        return FilterView.GetPagePreFormContent(m_asOwner);
    }
    
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // The settings view's script is appended after the base page scripts, followed by the date
        // picker component include.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("FilSettings").DisplayJavascript());
        myScripts.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsdatepicker", GetOwner()));
        return myScripts;
    }
}
