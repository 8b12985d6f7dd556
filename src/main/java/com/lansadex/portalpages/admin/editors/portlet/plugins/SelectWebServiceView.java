/*
 * Builds the HTML block of the portlet editor that shows which web service the portlet calls, its
 * path and, when the model supplies one, a button for the plugin's admin preferences, plus the
 * JavaScript behind the chooser button. Display reads everything from an ISelectWebServiceModelRO
 * and writes two hidden inputs that carry the tree space id and the current selection through each
 * form post. The button calls frmSetDataWebServiceChosen with the space input, which opens a new
 * tree window when the input is empty and otherwise reopens the existing tree space by its id. The
 * tree is told to submit through frmRepostWebServiceChosen, which reposts the page with
 * postToSelf(10). Init must run before DisplayJavascript, because the tree URLs are built under
 * the parent activity space that Init stores.
 */
package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This plugin allows the user to choose a web service to invoke within a portlet.
 */
public class SelectWebServiceView extends EditorView {
   
   ////////////////////////////////////////////////////////////////
   // Constants & Data Members
   ////////////////////////////////////////////////////////////////
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.portlet.plugins.SelectWebServiceView"); 
   
   /**
    * Returned by GetName, so it is the name this view is known by.
    */
   public static final String STR_MVC_CLASS_NAME = "PortletSelectWebServiceView";
   /**
    * Named as the tree's Submit argument in DisplayJavascript, which also defines it to call
    * postToSelf(10).
    */
   private static final String JSREPOST_WEBSERVICE_FUNC = "frmRepostWebServiceChosen";
   /**
    * The chooser button's onclick calls this function with the hidden space input; it is defined
    * in DisplayJavascript.
    */
   private static final String JSREPOST_WEBSERVICE_FUNC_INPUT = "frmSetDataWebServiceChosen";
   /**
    * Read back from the model through GetData, written as a hidden input, and passed to the tree
    * as its Input argument.
    */
   public static final String HTMLHIDDEN_WEBSERVICE_SPACE = "in_hi_WebServiceSpace";
   /**
    * Its value comes from the model through GetData and is rewritten as a hidden input on every
    * Display, so it survives reposts.
    */
   public static final String HTMLHIDDEN_WEBSERVICE_SELECTED = "in_hi_WebServiceSelected";

   /**
    * Set only in Init; DisplayJavascript passes it as the parent when creating the tree space
    * URLs.
    */
   private AActivitySpace m_asasParent;

   ////////////////////////////////////////////////////////////////
   // Construction and Factory
   ////////////////////////////////////////////////////////////////
   
   public Object Create()
   {
      // Only constructs the view; the model and parent arrive later through Init.
      return new SelectWebServiceView();
   }

   ////////////////////////////////////////////////////////////////
   // MVC - In and Out Methods
   ////////////////////////////////////////////////////////////////
   public HTMLElement Display() {
      HTMLElementCollection result = new HTMLElementCollection();
      
      try {
         // Any exception from here to the end of the try block is logged and rethrown as an
         // XPException with message 596.
         result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(595, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = PortletViewHelper.AddTable(result);
         
            // If the model does not implement ISelectWebServiceModelRO, the ClassCastException is
            // caught below and wrapped.
            ISelectWebServiceModelRO mModel = (ISelectWebServiceModelRO)super.m_model;
            String strWebServiceName = mModel.GetWebServiceName();
            HTMLTableRow myRow = PortletViewHelper.AddEmptyRow(myTable, "5");
            myRow = PortletViewHelper.AddRow(myTable);
            PortletViewHelper.AddLeftMargin(myRow, 5);
            // myCell is reassigned below, and the hidden inputs and the change button go into
            // whichever cell it last holds: the link cell or the sub-label cell.
            HTMLTableCell myCell = PortletViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(600, "ptmsgs_portaladminmsgs"));

            //  If we have already selected a Web Service then display its name and a button so the 
            //  user can choose another.
            if ((null != strWebServiceName) && (0 < strWebServiceName.length()))
            {
               // Display Name
               HTMLAnchor wsLink = (HTMLAnchor)WSViewHelper.MakeEditObjectLink(47,
                                                                                mModel.GetWebServiceID(),
                                                                                mModel.GetWebServiceName(),
                                                                                m_asOwner);

               // The link is only built for a non-empty name, so an empty name never produces an
               // empty anchor.
               myCell = PortletViewHelper.AddCell(myRow, "1");
               HTMLSpan wsOpenerSpan = PortletViewHelper.AddSpanToCell(myCell);
               wsOpenerSpan.AddInnerHTMLElement(wsLink);
            }
            else
            {
               // If we don't have a valid webservice then display a message
               if ((-1) == mModel.GetWebServiceID())
               {
                  // With no name, an ID of -1 selects message 2634; any other ID, for example 12,
                  // selects message 597.
                  strWebServiceName = m_asOwner.GetString(2634, "ptmsgs_portaladminmsgs");
               }
               else
               {
                  strWebServiceName = m_asOwner.GetString(597, "ptmsgs_portaladminmsgs");
               }
               // This sub-label cell becomes myCell, so the hidden inputs follow the message text.
               myCell = PortletViewHelper.AddSubLabelCell(myRow, "1", strWebServiceName);
            }

            // Save off webServiceSpaceID and webServiceSelected as hidden elements
            String strWebServiceSpaceID = ((ISelectWebServiceModelRO)m_model).GetData(HTMLHIDDEN_WEBSERVICE_SPACE);
            // The model's "Default Data" value is treated as no space, which leaves the input
            // empty so the button opens a new tree.
            if (strWebServiceSpaceID.equals("Default Data")) {
               strWebServiceSpaceID = "";
            }
            // Inputs are written on every Display, even in read-only mode, so the values post back
            // unchanged.
            myCell.AddInnerHTMLElement(PortletViewHelper.MakeHiddenInput(HTMLHIDDEN_WEBSERVICE_SPACE, strWebServiceSpaceID));
            myCell.AddInnerHTMLElement(PortletViewHelper.MakeHiddenInput(HTMLHIDDEN_WEBSERVICE_SELECTED, ((ISelectWebServiceModelRO)m_model).GetData(HTMLHIDDEN_WEBSERVICE_SELECTED)));
            
            // If we are not in read only mode and have a valid web service, then display a button
            if (!(((ISelectWebServiceModelRO)m_model).IsReadOnly()) && (((ISelectWebServiceModelRO)m_model).GetWebServiceID() != -1)) {
               // Display button to get at different webservice
               HTMLSpan mySpan = PortletViewHelper.AddSpanToCell(myCell);
               // Separates the button from the name or message in the same cell.
               mySpan.AddInnerHTMLString("&nbsp;");

               // Refers to the input through document.mainform, so it depends on the form being
               // named "mainform"; return false stops the button's own default action.
               String strOnClick = (JSREPOST_WEBSERVICE_FUNC_INPUT + "(document.mainform." + HTMLHIDDEN_WEBSERVICE_SPACE + "); return false;");
               mySpan.AddInnerHTMLElement(PortletViewHelper.MakeSimpleButton(m_asOwner.GetString(598, "ptmsgs_portaladminmsgs"), strOnClick));
            }
            PortletViewHelper.AddRightMargin(myRow, 5);
            
            // Display the Web Service path
            myRow = PortletViewHelper.AddRow(myTable);
            PortletViewHelper.AddLeftMargin(myRow, 5);
            PortletViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(599, "ptmsgs_portaladminmsgs"));
            
            // A null path is shown as an empty cell rather than failing.
            String strWebServicePath = ((ISelectWebServiceModelRO)m_model).GetWebServicePath();
            if (null == strWebServicePath)
            {
               strWebServicePath = "";
            }               
            PortletViewHelper.AddSubLabelCell(myRow, "1", strWebServicePath);
            PortletViewHelper.AddRightMargin(myRow, 5);

            // If we have a plugin admin url then display the link to configure the admin piece of the plugin
            String strAdminPrefsURL = ((ISelectWebServiceModelRO)m_model).GetAdminPrefsURL();
            // The admin preferences row is only added when the model supplies a non-empty URL.
            if ((null != strAdminPrefsURL) && (strAdminPrefsURL.length() > 0))
            {
               // Display button to configure the plugins administrative preferences.
               myRow = PortletViewHelper.AddEmptyRow(myTable, "5");
               myRow = PortletViewHelper.AddRow(myTable);
               PortletViewHelper.AddLeftMargin(myRow, 5);
               myCell = PortletViewHelper.AddLabelCell(myRow, "2", m_asOwner.GetString(603, "ptmsgs_portaladminmsgs"));

               // Read-only here is taken from the parent Portlet model, not from this model's
               // IsReadOnly, and assumes a "Portlet" model of type PortletModel is registered.
               PortletModel parentModel = (PortletModel)m_asOwner.GetModel("Portlet");
               if (!(parentModel.GetIsEditorReadOnly()))
               {
                  // The URL is placed inside single quotes in the onclick script; the fixed window
                  // name means repeated clicks reuse one 800 by 480 window.
                  String strOnClickAdmin = "window.open('" + strAdminPrefsURL + "', 'blank66', 'resizable=1,status=0,toolbar=0,menubar=0,scrollbars=1,location=0,height=480,width=800')";
                  myCell.AddInnerHTMLElement(PortletViewHelper.MakeSimpleButton(m_asOwner.GetString(604, "ptmsgs_portaladminmsgs"), strOnClickAdmin));
               }
               else
               {
                  // In read-only mode the button is replaced by message 2511 styled as error text.
                  HTMLSpan mySpan = PortletViewHelper.AddSpanToCell(myCell);
                  mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
                  mySpan.AddInnerHTMLEncodedString(m_asOwner.GetString(2511, "ptmsgs_portaladminmsgs"));
               }
               PortletViewHelper.AddRightMargin(myRow,5);
            }
            
         // Get rid of the extra space at the bottom of the table
         PortletViewHelper.AddEmptyRow(myTable, "5");

      } catch (Exception e) {
         // The view does not return partial HTML; the caller receives the wrapped exception.
         log.Error(e, "SelectWebServiceView::Display The following error occured when trying to display the HTML: " + e.getMessage());
         throw new XPException(m_asOwner.GetString(596, "ptmsgs_portaladminmsgs"), e);
      }
      
      return result;
   }

   public HTMLScript DisplayJavascript()
   {
      // Must match the form referenced as document.mainform in the onclick built by Display.
      String strFormName = "mainform";

      // Opens a new "Tree" space under the stored parent with a sub-space key and the StartTree
      // control, configured by the arguments that follow.
      ASURL newTree = new ASURL(m_asOwner);
      newTree.SetLinkCreateNewSpace("Tree", m_asasParent);
      newTree.SetSubSpaceKey("WSTreeSubSpace");
      newTree.SetControl("StartTree");
      newTree.AddControlArgument("RootID", "1");
      // Multi false asks the tree for a single selection.
      newTree.AddControlArgument("Multi", XPConvert.ToString(false));
      newTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
      newTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
      newTree.AddControlArgument("Form", strFormName);
      // Form and Input name the page field given to the tree, the same hidden input Display
      // writes.
      newTree.AddControlArgument("Input", HTMLHIDDEN_WEBSERVICE_SPACE);
      // Submit names the function that reposts this page.
      newTree.AddControlArgument("Submit", JSREPOST_WEBSERVICE_FUNC);
      newTree.AddControlArgument("Class", XPConvert.ToString(47)); // WebServiceClass
      newTree.AddControlArgument("Filter", XPConvert.ToString(47) + "," +
                                           XPConvert.ToString(65536) + "," +
                                           XPConvert.ToString("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}") + "," +
                                           XPConvert.ToString("{61266621-F525-11D3-9BE3-0050DAC4C6FA}"));

      newTree.AddControlArgument("SubTitle", m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs"));
      newTree.AddControlArgument("Title", m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs"));
      
      // Only identifies the existing tree space; its id is appended in the browser from the hidden
      // input.
      ASURL oldTree = new ASURL(m_asOwner);
      oldTree.SetLinkCreateNewSpace("Tree", m_asasParent);
      oldTree.IsSubSpace();

      HTMLScript result = new HTMLScript("text/javaScript");

      try {
         // Javascript to submit the form when the web service has been selected
         XPStringBuilder sb = new XPStringBuilder(100);
         sb.Append("function ").Append(JSREPOST_WEBSERVICE_FUNC).Append("()\n");
         sb.Append("{\n");
         // The repost passes the fixed value 10 to postToSelf.
         sb.Append("  postToSelf(").Append(10).Append(");\n");
         sb.Append("}\n");
         result.AddInnerHTMLString(sb.ToString());

         // Javascript to pop up the appropriate Tree window depending on whether or not we have a selection
         sb = new XPStringBuilder(200);
         sb.Append("function ").Append(JSREPOST_WEBSERVICE_FUNC_INPUT).Append("(myInput)\n");
         sb.Append("{\n");
         sb.Append("  if (myInput.value == '') {\n");
         // The empty-input branch opens the new tree URL in the '_blank1' window.
         sb.Append("    window.open('").Append(newTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
         sb.Append("  } else {\n");
         // Builds script such as window.open('<url>&spaceID=' + myInput.value, '_blank1', ...), so
         // the space id is added at click time.
         sb.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
         sb.Append("  }\n");
         sb.Append("}\n");
         result.AddInnerHTMLString(sb.ToString());

      } catch (HTMLException he) {
         // The error is only logged; the script element is returned with whatever was added before
         // the failure.
         log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
      }
      return result;
   }

   public String GetName() {
      return STR_MVC_CLASS_NAME;
   }

   public void Init(IModelRO model, AActivitySpace parent)
   {
      super.Init(model, parent);
      // Stored after super.Init so DisplayJavascript can create the tree space under the same
      // parent.
      m_asasParent = parent;
   }

}
