/*
 * Renders the dynamic membership rules tab of the group editor. PageDisplay puts the parent editor
 * output first. The "DynamicRules" view, a spacer and the "DynamicMembersPreview" view follow,
 * wrapped in the left navigation bar. DisplayJavaScriptFromChild collects both views' scripts plus
 * the date picker component. Both view names are the ones GroupEditorAS.Init registers against the
 * group model.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Dynamic rules tab for group editor
 */
public class GroupDynamicRulesDP extends EditorDP
{

   /**
    * Gets the name of DP
    */
   public String GetName()
   {
        return STR_MVC_CLASS_NAME;
   }
   
   /**
    * Gets the HTML element that is displayed before form
    */
   public HTMLElementCollection DisplayHTMLBeforeForm()
   {
       // Content ahead of the form comes from the shared search FilterView helper, given this
       // page's activity space.
       return FilterView.GetPagePreFormContent(m_asOwner);
   }
   
   /**
    * Gets the name of display string shown in left navigation column
    */
   public String GetLeftNavString()
   {
      return m_asOwner.GetString(2711,"ptmsgs_portaladminmsgs");
   }
   
   /**
    * Gets HTML that should be rendered right below the SubHeader
    */
   protected HTMLElement GetHTMLBelowSubHeader()
   {
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2712, "ptmsgs_portaladminmsgs"),
                                                m_asOwner);
   }  
   

   /**
    * Creates the object page
    */
   public HTMLElement PageDisplay()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      // Parent editor output goes first, outside the navigation bar that wraps the two views
      // below.
      result.AddInnerHTMLElement(super.PageDisplay());

      HTMLElementCollection views = new HTMLElementCollection();

      views.AddInnerHTMLElement(m_asOwner.GetView("DynamicRules").Display());

      views.AddInnerHTMLElement(EditorView.GetSpacerTable());

      views.AddInnerHTMLElement(m_asOwner.GetView("DynamicMembersPreview").Display());

      // CreateLeftNavBar wraps the stacked rules and preview views together with the left
      // navigation column.
      result.AddInnerHTMLElement(CreateLeftNavBar(views));
      return(result);
   }
   
   /**
    * Displays the Javascript needed by the child
    * 
    */
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
       // Starting from the parent's collection keeps the editor's own scripts; the two view
       // scripts are appended in the same order as their HTML.
       HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

       myScripts.AddInnerHTMLElement(m_asOwner.GetView("DynamicRules").DisplayJavascript());
       
       myScripts.AddInnerHTMLElement(m_asOwner.GetView("DynamicMembersPreview").DisplayJavascript());
       
       String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", GetOwner());
       // Adds the include for the "jsdatepicker" component, resolved through ConfigHelper for this
       // activity space.
       myScripts.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsdatepicker", GetOwner()));
       return myScripts;
   }
   
	/**
	 * GroupEditorAS uses this name to link the page from its menu and to pick the dynamic
	 * membership help topic.
	 */
	public static final String STR_MVC_CLASS_NAME = "GroupDynamicRules";
	public static final String UPDATE_ALERT_JS    = "UpdateAlert";
}
