package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Creates the Outgoing Network Search UI
 */
public class MainDP extends EditorDP
{
   // **************************
   // *       String consts    *
   // **************************
   public static final String STR_MVC_CLASS_NAME = "OutgoingNSMain";
   
   // ------------------------------------------------------------------
   // Name - the name of the class that this is a display page for. 
   //
   // Returns - Returns the name of the class that this is a display page for.
   // ------------------------------------------------------------------
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
      
   // ------------------------------------------------------------------
   // GetLeftNavString - Returns the left navigation string for pages that 
   // are not registered as view options, but are accessed specifically 
   // from the display of other page, and therefore will
   // not appear in the top box for the page.
   //
   // Returns - Returns the left navigation string for pages that 
   // are not registered as view options, but are accessed specifically 
   // from the display of other page, and therefore will
   // not appear in the top box for the page.
   // ------------------------------------------------------------------
   public String GetLeftNavString()
   {
      // The left nav label is message 0 of the outgoing network search bundle.
      return m_asOwner.GetString(0, "ptmsgs_provUIOutgoingNetworkSearch");
   }
   
   // ------------------------------------------------------------------
   // PageDisplay - Creates the HTML for this display page
   //
   // Return - a handle to the HTML for this display page.
   // ------------------------------------------------------------------
   public HTMLElement PageDisplay() throws HTMLException
   {   
      // The base page HTML comes first, then the editor views wrapped in the left nav bar. The
      // views appear in the order they are added: web service selection, settings, then the group
      // picker between spacers. Each name looked up here must match one registered in
      // OutgoingNSEditorAS.Init, and the result is cast to EditorView.
      HTMLElementCollection result = new HTMLElementCollection();
      result.AddInnerHTMLElement(super.PageDisplay());
      //Create an HTMLElementCollection to use for viewing inside the intermediate table for the editor
      HTMLElementCollection views = new HTMLElementCollection();
      views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("OutgoingNSSelectWebServiceView")).Display());
      views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("OutgoingNSSettings")).Display());
      views.AddInnerHTMLElement(EditorView.GetSpacerTable());   
      // The group picker is looked up by its storage name STR_MVC_STORAGE_NAME_PLUG_IN, not by its
      // class name PTMultiColumnListView.
      views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(OutgoingNSEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN)).Display());   
      views.AddInnerHTMLElement(EditorView.GetSpacerTable());           
      result.AddInnerHTMLElement(this.CreateLeftNavBar(views));
      return result;
   }
   
   // ------------------------------------------------------------------
   // DisplayJavaScriptFromChild - 
   //       Gets HTMLScript from display pages contained within this display page and
   //    returns them.  This is meant to be called by PageDisplay to collect java
   //    script from all of its children.  
   //
   // Returns - HTMLScriptCollection containing the java script.  
   //           If no java script is found, the HTMLScriptCollection is emtpy but
   //              not null.
   // Throws -  HTMLException if any component of java script fails to be built.  
   // ------------------------------------------------------------------  
   protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException
   {
      // Keeps the base scripts and adds the group picker's script, because PageDisplay shows that
      // view on this page.
      HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
      myScripts.AddInnerHTMLElement(m_asOwner.GetView(OutgoingNSEditorAS.STR_MVC_STORAGE_NAME_PLUG_IN).DisplayJavascript());                  
      return myScripts;
   }
   
   protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
   {             
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3, "ptmsgs_provUIIncomingNetworkSearch"),
                                               m_asOwner);
   }
}
