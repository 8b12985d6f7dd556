/*
 * Builds the link-settings editor page: the base page output followed by a left navigation bar.
 * The bar holds the LinkSettingsCrawlerEditor view and, unless the model's editor type is 1, a
 * spacer and the CrExistingCardsView view.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class LinkSettingsDP extends EditorDP
{
   public static final String STR_MVC_CLASS_NAME = "CrLinkSettings";

   /**
    * Label taken from localized string 267.
    */
   public String GetLeftNavString()
   {
      return m_asOwner.GetString(267, "ptmsgs_portaladminmsgs");
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Subheader built from localized string 2468.
    */
   protected HTMLElement GetHTMLBelowSubHeader()
   {
      return HTMLConstructHelpers.GetSubHeader( m_asOwner.GetString( 2468, "ptmsgs_portaladminmsgs"),m_asOwner) ;
   }

   public HTMLElement PageDisplay()
   {
      HTMLElementCollection      result = new HTMLElementCollection();

      // The base page output is added first, so the navigation bar follows it.
      result.AddInnerHTMLElement( super.PageDisplay() );

      // Views shown inside the left navigation bar
      HTMLElementCollection views = new HTMLElementCollection();
      // The view is looked up by name on the owner and cast to EditorView before Display is
      // called.
      views.AddInnerHTMLElement(((EditorView)(m_asOwner.GetView("LinkSettingsCrawlerEditor"))).Display());

      // The model is looked up through the owner's current model name; anything that is not a
      // CrawlerModel would fail this cast.
      CrawlerModel myModel = (CrawlerModel) m_asOwner.GetModel(m_asOwner.m_strModelName);
      if(myModel.GetEditorType() != 1)
      {
         views.AddInnerHTMLElement(EditorView.GetSpacerTable());
         views.AddInnerHTMLElement(((EditorView)(m_asOwner.GetView("CrExistingCardsView"))).Display());
      }

      result.AddInnerHTMLElement(CreateLeftNavBar(views));
      return result;
   }
}
